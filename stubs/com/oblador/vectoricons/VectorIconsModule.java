// Stand-in for react-native-vector-icons' module, a React Native community module: registers under its JS name; its native work is not part of this app.
package com.oblador.vectoricons;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;

@ReactModule(name = VectorIconsModule.NAME)
public class VectorIconsModule extends ReactContextBaseJavaModule {
    public static final String NAME = "RNVectorIcons";

    public VectorIconsModule(ReactApplicationContext reactContext) { super(reactContext); }

    @Override
    public String getName() { return NAME; }
}
