package apioptions;

import com.google.android.gms.common.api.k_2;

public final class OptionsFactory {
    private static final k_2 DEFAULT = new k_2();

    public static k_2 defaultOptions() {
        return DEFAULT;
    }
}
