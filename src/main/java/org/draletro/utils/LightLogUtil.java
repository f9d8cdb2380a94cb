package org.draletro.utils;

/**
 * The engine classes' logger: the same calls as TELog, which does the logging.
 */
public class LightLogUtil {
    public static void d(String tag, String info) {
        TELog.d(tag, info);
    }

    public static void i(String tag, String info) {
        TELog.i(tag, info);
    }

    public static void w(String tag, String info) {
        TELog.w(tag, info);
    }

    public static void e(String tag, String info) {
        TELog.e(tag, info);
    }

    public static void e(String tag, String info, Throwable err) {
        TELog.e(tag, info, err);
    }
}
