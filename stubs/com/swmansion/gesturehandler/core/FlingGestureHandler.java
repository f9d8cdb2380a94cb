// Stand-in for react-native-gesture-handler, a React Native community module: the handler state only.
package com.swmansion.gesturehandler.core;

public class FlingGestureHandler extends GestureHandler {
    // The handler's delayed check ran.
    public static void b(FlingGestureHandler handler) {
        handler.fail();
    }
}
