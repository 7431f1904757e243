/*
 * Reports the device's active network as a small pair of type name and type code, read from
 * Android's connectivity service.
 */
package cn.uc.gamesdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.uc.gamesdk.AppContext;

public class ApnUtil {

    public static class Apn {
        private final String name;
        private final int code;

        Apn(String name, int code) {
            this.name = name;
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public int getCode() {
            return code;
        }
    }

    /** The active network, or null when there is none. */
    public static Apn getCurrentApn() {
        // Needs AppContext.set to have run first, because get returns whatever context was stored,
        // possibly null.
        ConnectivityManager cm = (ConnectivityManager) AppContext.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null)
            return null;
        // The code holds the ConnectivityManager type constant, such as TYPE_WIFI, and the name
        // holds that type's name, such as WIFI.
        return new Apn(info.getTypeName(), info.getType());
    }
}
