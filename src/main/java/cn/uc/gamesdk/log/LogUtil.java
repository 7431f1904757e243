/*
 * Logs an error at Android's error level, with the method name and a colon placed before the
 * message.
 */
package cn.uc.gamesdk.log;

import android.util.Log;

public class LogUtil {
    public static void error(String tag, String method, String msg, Throwable e) {
        Log.e(tag, method + ": " + msg, e);
    }
}
