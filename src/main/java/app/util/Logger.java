/*
 * Sends messages to android.util.Log only while the static debug flag is true. The flag starts
 * false, so every call is silent until something sets it. The one-argument forms derive the tag
 * from the calling file's name.
 */
package app.util;

import android.util.Log;

public class Logger {

    public static boolean debug=false;

    public static String getCallerTag(StackTraceElement[] stackTraces) {
        // Index 0 is the frame of the logging method that built the trace, and index 1 is its
        // caller. The tag is that caller's file name without its extension, so MainActivity.java
        // becomes MainActivity.
        return stackTraces[1].getFileName().substring(0, stackTraces[1].getFileName().lastIndexOf('.'));
    }

    public static void logInfo(String msg) {
        if (debug) {
            StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
            Log.i(getCallerTag(stackTraceElements), msg);
        }
    }

    public static void logDebug(String msg) {
        if (debug) {
            StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
            Log.d(getCallerTag(stackTraceElements), msg);
        }
    }

    public static void logInfo(String tag, String msg) {
        if (debug) {
            Log.i(tag, msg);
        }
    }

    public static void logDebug(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }

    public static void logError(String tag, String msg, Throwable stackTraces) {
        if (debug) {
            Log.e(tag, msg, stackTraces);
        }
    }
}
