// Stand-in for react-native-share's module, a React Native community module: registers under its JS name; its native work is not part of this app.
package cl.json;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;

@ReactModule(name = RNShare.NAME)
public class RNShare extends ReactContextBaseJavaModule {
    public static final String NAME = "RNShare";

    public RNShare(ReactApplicationContext reactContext) { super(reactContext); }

    @Override
    public String getName() { return NAME; }
}
