// Stand-in for the outside ML common library's logger: hands on to android.util.Log.
package com.huawei.hms.ml.common.utils;

import android.util.Log;

/**
 * the SmartLog class
 */
public final class SmartLog {
    private SmartLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
