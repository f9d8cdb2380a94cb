// Stand-in for react-native-gesture-handler, a React Native community module: the handler state only.
package com.swmansion.gesturehandler.core;

public class GestureHandler {
    public static final int STATE_UNDETERMINED = 0;
    public static final int STATE_FAILED = 1;
    public static final int STATE_ACTIVE = 4;
    public static final int STATE_END = 5;

    public int state = STATE_UNDETERMINED;

    public void activate() {
        state = STATE_ACTIVE;
    }

    public void fail() {
        state = STATE_FAILED;
    }

    public void end() {
        state = STATE_END;
    }
}
