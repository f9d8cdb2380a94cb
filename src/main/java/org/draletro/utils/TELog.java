/*
 * Static logging front end over a native logger. Each setter stores its option in a static field
 * and, once init has run, also pushes it to the native side; init then applies all stored options
 * in one pass. Every log call runs init lazily. Init loads native libraries through
 * XmagicLibHelper, finds the application context by reflection and picks default directories, and
 * the message then goes to the native logger and to an optional listener. Changing the directory
 * or the compression flag closes and reopens the native log.
 */
package org.draletro.utils;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;

public class TELog {
    /**
     * An empty value tells init to fill in "<external files dir>/log/xmagic"; a path set before
     * init is kept instead.
     */
    public static String mLogDir = "";
    public static final String TAG = "TELog";
    public static final int LOG_NONE = 6;
    public static final int LOG_FATAL = 5;
    public static final int LOG_ERROR = 4;
    public static final int LOG_WARNING = 3;
    public static final int LOG_INFO = 2;
    public static final int LOG_DEBUG = 1;
    public static final int LOG_VERBOSE = 0;
    /**
     * 0 表示异步。
     */
    public static final int LOG_ASYNC = 0;
    /**
     * 1 表示同步。
     */
    public static final int LOG_SYNC = 1;
    /**
     * 日志文件前缀。
     */
    public static final String LOG_FILE_PREFIX = "XMagic";
    /**
     * Kept so that a level set before init is still applied when init runs.
     */
    private static int mLogLevel = LOG_WARNING;
    private static boolean mEnableConsole = false;
    private static boolean mEnableCallback = false;
    private static boolean mEnableLogToFile = true;
    private static boolean mEnableCompress = true;
    private static ITELogListenerInner mListener;
    /**
     * Set only as init's last step and read outside the lock, so setters called earlier just
     * record their value for init to apply.
     */
    private static boolean mHasInit = false;
    /**
     * Filled by init from the internal files directory; it stays empty until then, and reopen
     * calls only happen after init.
     */
    private static String mLogCacheDir = "";
    private static final Object mLogLock = new Object();

    public static void setLogDirPath(String logFilePath) {
        if (TextUtils.isEmpty(logFilePath)) {
            return;
        }
        // A path equal to the current one returns early so the log is not closed and reopened for
        // nothing.
        if (logFilePath.equals(mLogDir)) {
            return;
        }
        // Stored even before init, so init's empty check skips the default directory.
        mLogDir = logFilePath;
        if (mHasInit) {
            Log.i(TAG, "TELog setLogDirPath " + logFilePath);
            nativeLogClose();
            nativeLogOpen(LOG_ASYNC, mLogDir, mLogCacheDir, LOG_FILE_PREFIX, mEnableCompress);
        }
    }

    public static void setLevel(int level) {
        mLogLevel = level;
        if (mHasInit) {
            nativeLogSetLevel(level);
        }
    }

    public static void setConsoleEnabled(boolean enabled) {
        mEnableConsole = enabled;
        if (mHasInit) {
            nativeLogSetConsole(mEnableConsole);
        }
    }

    public static void setLogToFileEnabled(boolean enabled) {
        mEnableLogToFile = enabled;
        if (mHasInit) {
            nativeLogToFileEnabled(enabled);
        }
    }

    /**
     * Equal values return early, avoiding a needless close and reopen of the native log.
     */
    public static void setLogCompressEnabled(boolean enabled) {
        if (mEnableCompress == enabled) {
            return;
        }
        mEnableCompress = enabled;
        if (mHasInit) {
            nativeLogClose();
            nativeLogOpen(LOG_ASYNC, mLogDir, mLogCacheDir, LOG_FILE_PREFIX, mEnableCompress);
        }
    }

    public static void v(String tag, String format, Object... args) {
        // The message is formatted before log runs, whatever level is set; a format that does not
        // match its args throws here.
        log(LOG_VERBOSE, tag, String.format(format, args));
    }

    public static void d(String tag, String format, Object... args) {
        log(LOG_DEBUG, tag, String.format(format, args));
    }

    public static void i(String tag, String format, Object... args) {
        log(LOG_INFO, tag, String.format(format, args));
    }

    public static void w(String tag, String format, Object... args) {
        log(LOG_WARNING, tag, String.format(format, args));
    }

    public static void e(String tag, String format, Object... args) {
        log(LOG_ERROR, tag, String.format(format, args));
    }

    public static void v(String tag, String info) {
        log(LOG_VERBOSE, tag, info);
    }

    public static void d(String tag, String info) {
        log(LOG_DEBUG, tag, info);
    }

    public static void i(String tag, String info) {
        log(LOG_INFO, tag, info);
    }

    public static void w(String tag, String info) {
        log(LOG_WARNING, tag, info);
    }

    public static void e(String tag, String info) {
        log(LOG_ERROR, tag, info);
    }

    /**
     * err must not be null. Its full trace is written first, then getCause is followed until null
     * and each cause's trace is appended, all sent as one error message after info and a newline.
     */
    public static void e(String tag, String info, Throwable err) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        err.printStackTrace(pw);          // captured exception stack trace

        // also print the stack trace of every cause in the chain
        Throwable cause = err.getCause();
        while (cause != null) {
            cause.printStackTrace(pw);
            cause = cause.getCause();
        }
        pw.close();
        String errStr = sw.toString();
        e(tag, info + "\n" + errStr);
    }

    /**
     * Does nothing before init; otherwise it calls open again with the current settings, without
     * closing first.
     */
    public static void sliceLogFile() {
        if (!mHasInit) {
            return;
        }
        Log.i(TAG, "TELog sliceLogFile");
        nativeLogOpen(LOG_ASYNC, mLogDir, mLogCacheDir, LOG_FILE_PREFIX, mEnableCompress);
    }

    /**
     * 把缓存内日志文件拷贝过来
     */
    public static void copyLogFile() {
        // Uses the same open call with the same arguments as sliceLogFile.
        if (!mHasInit) {
            return;
        }
        Log.i(TAG, "TELog copyLogFile");
        nativeLogOpen(LOG_ASYNC, mLogDir, mLogCacheDir, LOG_FILE_PREFIX, mEnableCompress);
    }

    public static void flush() {
        if (!mHasInit) {
            return;
        }
        Log.i(TAG, "TELog flush");
        nativeLogFlush();
    }

    /**
     * The unlocked check is a fast path; the check inside the lock stops two threads from both
     * running native setup.
     */
    public static boolean init() {
        if (mHasInit) {
            return true;
        }
        synchronized (mLogLock) {
            if (mHasInit) {
                return true;
            }
            Context context;
            try {
                // Reaches ActivityThread.currentApplication by reflection, so no context has to be
                // passed in. If that returns null, getApplicationContext throws, and the catch
                // below returns false.
                final Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
                final Method method = activityThreadClass.getMethod("currentApplication");
                Application application = (Application) method.invoke(null, (Object[]) null);
                context = application.getApplicationContext();
            } catch (Exception e) {
                e.printStackTrace();
                // A false result leaves mHasInit unset, so every later log call tries init again.
                return false;
            }
            // If library loading failed once, XmagicLibHelper keeps returning that cached result,
            // so init keeps failing here.
            if (!XmagicLibHelper.setLibraryPathAndLoad() || null == context) {
                return false;
            }
            // If getExternalFilesDir returns null, mLogDir stays empty and the empty directory is
            // passed to open.
            if (TextUtils.isEmpty(mLogDir)) {
                File file = context.getExternalFilesDir(null);
                if (null != file) {
                    mLogDir = file.getAbsolutePath() + "/log/xmagic";
                }
            }
            mLogCacheDir = context.getFilesDir().getAbsolutePath() + "/log/xmagic";
            Log.i(TAG, "TELog init log file path : " + mLogDir + ", cache : " + mLogCacheDir);
            // Native init runs before any other native call; level and console are set before
            // open, and callback and file output after it.
            nativeLogInit();
            nativeLogSetLevel(mLogLevel);
            nativeLogSetConsole(mEnableConsole);
            nativeLogOpen(LOG_ASYNC, mLogDir, mLogCacheDir, LOG_FILE_PREFIX, mEnableCompress);
            nativeEnableCallback(mEnableCallback);
            nativeLogToFileEnabled(mEnableLogToFile);
            // Set only after every native call has run, so the fast path never sees a
            // half-configured logger.
            mHasInit = true;
            return true;
        }
    }

    public static void log(int level, String tag, String info) {
        if (init()) {
            nativeLog(level, tag, "", 0, "", info);
        }
        // The listener gets the message even if init failed and nothing was logged natively.
        log_callback(level, tag, info);
    }

    /**
     * Unlike log, this never triggers init, so nothing is logged until someone else has
     * initialised.
     */
    public static void logIfInited(int level, String tag, String info) {
        if (mHasInit) {
            log(level, tag, info);
        }
    }

    public static interface ITELogListenerInner {
        void OnLog(int logLevel, String tag, String logContent);
    }

    public static void setListener(ITELogListenerInner listener) {
        mListener = listener;
        // Passing null removes the listener and turns the native callback off.
        mEnableCallback = mListener != null;
        if (mHasInit) {
            nativeEnableCallback(mEnableCallback);
        }
    }

    private static void log_callback(int level, String tag, String info) {
        // Read into a local once, so a setListener(null) between the check and the call cannot
        // make the call hit null.
        ITELogListenerInner listener = mListener;
        if (null != listener) {
            listener.OnLog(level, tag, info);
        }
    }

    private static native void nativeEnableCallback(boolean enabled);

    private static native void nativeLog(int level, String tag, String file, int line, String function, String info);

    private static native void nativeLogInit();

    private static native void nativeLogOpen(int sync, String dirPath, String cacheDirPath, String namePrifix, boolean compress);

    private static native void nativeLogClose();

    private static native void nativeLogSetLevel(int level);

    private static native void nativeLogSetConsole(boolean enable);

    private static native void nativeLogToFileEnabled(boolean enabled);

    private static native void nativeLogFlush();
}
