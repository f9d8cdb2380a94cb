package referrer;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The Play install-referrer client, reached by reflection: the classes are null when the
 * install-referrer library is not in the app. The referrer read goes to preferences.
 */
public class InstallReferrerClient {
    public static Class<?> referrerClientClass;
    public static Class<?> referrerDetailsClass;
    public static Class<?> listenerClass;

    static {
        try {
            referrerClientClass = Class.forName("com.android.installreferrer.api.InstallReferrerClient");
            referrerDetailsClass = Class.forName("com.android.installreferrer.api.ReferrerDetails");
            listenerClass = Class.forName("com.android.installreferrer.api.InstallReferrerStateListener");
        } catch (Exception e) {
            System.err.println("Install referrer library missing: " + e.getMessage());
        }
    }

    public Object referrerClient;
    public Object listenerProxy;
    public final SharedPreferences preferences;

    public InstallReferrerClient(Context context) {
        preferences = context.getSharedPreferences("react-native-device-info", Context.MODE_PRIVATE);
    }
}
