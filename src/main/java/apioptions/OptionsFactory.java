/*
 * Hands out one shared default ApiCallOptions, created when the class loads.
 */
package apioptions;

import com.google.android.gms.common.api.ApiCallOptions;

public final class OptionsFactory {
    private static final ApiCallOptions DEFAULT = new ApiCallOptions();

    public static ApiCallOptions defaultOptions() {
        return DEFAULT;
    }
}
