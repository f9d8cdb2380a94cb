// Stand-in for react-native-image-picker's module, a React Native community module: registers under its JS name; its native work is not part of this app.
package com.imagepicker;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;

@ReactModule(name = ImagePickerModule.NAME)
public class ImagePickerModule extends ReactContextBaseJavaModule {
    public static final String NAME = "ImagePicker";

    public ImagePickerModule(ReactApplicationContext reactContext) { super(reactContext); }

    @Override
    public String getName() { return NAME; }
}
