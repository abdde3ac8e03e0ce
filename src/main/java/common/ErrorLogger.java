package common;

import android.util.Log;

/**
 * The app's one logger. Every message goes to logcat under one tag; a source, when given, is
 * named by its class.
 */
public final class ErrorLogger {
    private static final String TAG = "HKM6";

    private ErrorLogger() {
    }

    private static String source(Object source) {
        return source == null ? "" : " [" + source.getClass().getSimpleName() + "]";
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    /** The detail is a value, a source object or an exception. */
    public static void log(String message, Object detail) {
        if (detail instanceof Throwable) {
            Log.w(TAG, message, (Throwable) detail);
        } else if (detail instanceof String) {
            Log.i(TAG, message + " " + detail);
        } else {
            Log.i(TAG, message + source(detail));
        }
    }

    public static void logError(String message, Object detail) {
        if (detail instanceof Throwable) {
            Log.e(TAG, message, (Throwable) detail);
        } else {
            Log.e(TAG, message + " " + detail);
        }
    }

    public static void d(String message, Throwable error) {
        Log.d(TAG, message, error);
    }

    public static void error(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void error(String message, Throwable error, Object source) {
        Log.e(TAG, message + source(source), error);
    }
}
