/*
 * Reads and writes strings in one private shared-preferences file, which is opened through
 * AppContext on each call.
 */
package cn.uc.gamesdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.uc.gamesdk.AppContext;

public class PrefsUtil {
    private static final String PREFS_NAME = "cn.uc.gamesdk";

    private static SharedPreferences getPrefs() {
        return AppContext.get().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String def) {
        return getPrefs().getString(key, def);
    }

    public static void putString(String key, String value) {
        // apply writes to disk in the background, but a getString made right afterwards already
        // sees the new value in memory.
        getPrefs().edit().putString(key, value).apply();
    }
}
