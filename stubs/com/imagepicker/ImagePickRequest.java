// Stand-in for react-native-image-picker's module, a React Native community module: one pick's options, context and JS callback.
package com.imagepicker;

import com.facebook.react.bridge.Callback;

public class ImagePickRequest {
    public Object options;
    public Object context;
    public Callback callback;

    public ImagePickRequest(Object options, Object context, Callback callback) {
        this.options = options;
        this.context = context;
        this.callback = callback;
    }
}
