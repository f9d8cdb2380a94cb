// Stand-in for Google Sign-In's React Native module (a sign-in service), a React Native community module: registers under its JS name; its native work is not part of this app.
package com.reactnativegooglesignin;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;

@ReactModule(name = RNGoogleSigninModule.NAME)
public class RNGoogleSigninModule extends ReactContextBaseJavaModule {
    public static final String NAME = "RNGoogleSignin";

    public RNGoogleSigninModule(ReactApplicationContext reactContext) { super(reactContext); }

    @Override
    public String getName() { return NAME; }

    // A sign-in task completed: the service's answer is not part of this app.
    public static void c(RNGoogleSigninModule module, Object task) {
    }

    // Sign-in client ready: nothing to set up in this stand-in.
    public static void d(RNGoogleSigninModule module) {
    }

    // Sign-in started from the activity: the service is not part of this app.
    public static void b(RNGoogleSigninModule module, android.app.Activity activity) {
    }
}
