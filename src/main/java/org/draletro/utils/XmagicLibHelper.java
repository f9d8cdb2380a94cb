/*
 * Loads native libraries in one of two ways. With no path, it loads only light-sdk from the
 * default search path; with a directory, it loads a fixed sequence and stops at the first required
 * library that fails. setLibraryPathAndLoad loads only if no path has been set yet, and otherwise
 * returns the cached result in mLibLoaded.
 */
package org.draletro.utils;

import app.core.AudioFocusHelper;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;

public class XmagicLibHelper {
    private static final String TAG = "XmagicLibHelper";
    private static final boolean LOAD_LIB_3D = true;
    private static final String ENTERPRISE_COMBO_TYPE = "DEFAULT";
    private static final boolean LOAD_LIB_TECODEC = true;

    /**
     * Tries an absolute file first: path "/x/" and name "pag" give "/x/libpag.so". If that throws,
     * it falls back to System.loadLibrary(name). It returns false only when both attempts throw,
     * and path must already end with a separator.
     */
    private static boolean loadLib(String libPath, String libName) {
        Log.w(TAG, "loadLib: path=" + libPath + ",libName=" + libName);
        try {
            System.load(libPath + "lib" + libName + ".so");

            Log.w(TAG, "loadLib: try 1 success");
            return true;
        } catch (UnsatisfiedLinkError e) {
            Log.w(TAG, "loadLib try 1: error=" + e.toString());
        }

        try {
            System.loadLibrary(libName);
            Log.w(TAG, "loadLib: try 2 success");
            return true;
        } catch (UnsatisfiedLinkError e) {
            Log.w(TAG, "loadLib try 2: error=" + e.toString());
        }
        return false;
    }

    private static boolean mLibPathSet = false;
    private static boolean mLibLoaded = false;

    /**
     * 设定 so 文件的路径，并加载。
     *
     * @param path 表示 so 文件的路径。
     * @return 是否加载成功。
     */
    public static boolean setLibPathAndLoad(String path) {
        // The flag is set before loading and even if loading fails, so a later
        // setLibraryPathAndLoad returns this result without retrying.
        mLibPathSet = true;
        Log.w(TAG, "setLibPath: path=" + path);
        if (TextUtils.isEmpty(path)) {
            try {
                System.loadLibrary("light-sdk");
                Log.w(TAG, "setLibPathAndLoad,light-sdk,success");
                return mLibLoaded = true;
            } catch (UnsatisfiedLinkError e) {
                Log.e(TAG, "setLibPathAndLoad,light-sdk,error=" + e.toString());
            }
            return false;
        }
        // Appends a separator when missing, so loadLib can put "lib<name>.so" directly after the
        // path.
        if (!path.endsWith(File.separator)) {
            path = AudioFocusHelper.withSeparator(path, File.separator);
        }
        // Its result is ignored, so a failure here does not stop the later libraries from loading.
        loadLib(path, "YTCommonXMagic");
        if (!loadLib(path, "v8jni")) {
            return false;
        }
        if (!loadLib(path, "ace_zplan")) {
            return false;
        }
        if (LOAD_LIB_TECODEC) {
            if (!loadLib(path, "tecodec")) {
                return false;
            }
        }
        // Loaded in array order after the required libraries above; any failure returns false and
        // leaves mLibLoaded false.
        String[] libs = new String[]{"pag", "light-sdk"};
        for (String lib : libs) {
            if (!loadLib(path, lib)) {
                return false;
            }
        }
        // Reached only when every required library has loaded.
        return mLibLoaded = true;
    }

    public static boolean setLibraryPathAndLoad() {
        Log.w(TAG, "XmagicLibHelper constructor，" + " mLibPathSet=" + mLibPathSet);
        if (!mLibPathSet) {
            return setLibPathAndLoad(null);
        }
        return mLibLoaded;
    }
}
