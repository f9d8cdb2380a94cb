// Stand-in for react-native-image-picker's module, a React Native community module: one pick's options, context and JS callback.
package com.imagepicker;

import com.facebook.react.bridge.Callback;

public class ImagePickRequest {
    public Object d;
    public Object b;
    public Callback c;

    public ImagePickRequest(Object options, Object context, Callback callback) {
        this.d = options;
        this.b = context;
        this.c = callback;
    }
}
