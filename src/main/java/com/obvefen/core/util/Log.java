package com.obvefen.core.util;

/**
 * The SDK's log: android.util.Log under the SDK's tags, plus a check whether a tag logs debug output.
 */
public class Log {

    public static boolean isDebugLoggable(String tag) {
        try {
            return android.util.Log.isLoggable(tag, android.util.Log.DEBUG);
        } catch (IllegalArgumentException e) {
            // Tags longer than the platform allows are never debug loggable.
            return false;
        }
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        android.util.Log.e(tag, String.valueOf(msg), tr);
    }

    public static String getStackTraceString(Throwable tr) {
        return android.util.Log.getStackTraceString(tr);
    }
}
