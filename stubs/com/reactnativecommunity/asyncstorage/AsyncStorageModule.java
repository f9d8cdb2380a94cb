// Stand-in for @react-native-async-storage/async-storage's module, a React Native community module: registers under its JS name; its native work is not part of this app.
package com.reactnativecommunity.asyncstorage;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;

@ReactModule(name = AsyncStorageModule.NAME)
public class AsyncStorageModule extends ReactContextBaseJavaModule {
    public static final String NAME = "RNCAsyncStorage";

    public AsyncStorageModule(ReactApplicationContext reactContext) { super(reactContext); }

    @Override
    public String getName() { return NAME; }
}
