/*
 * Reads device identifiers through the context held by AppContext and returns an empty string
 * instead of null when a value is missing. The IMEI and IMSI also return an empty string when the
 * permission is denied. The install id is a random UUID kept in shared preferences through
 * PrefsUtil, so repeated calls return the same value until the app's data is cleared.
 */
package cn.uc.gamesdk.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import cn.uc.gamesdk.AppContext;

import java.util.UUID;

public class DeviceUtil {
    private static final String INSTALL_ID_KEY = "cn.uc.gamesdk.installId";

    private static TelephonyManager getTelephony() {
        return (TelephonyManager) AppContext.get().getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    public static String getImei() {
        try {
            // getDeviceId throws SecurityException when the phone-state permission is missing.
            // That case, like a null result, becomes an empty string.
            return orEmpty(getTelephony().getDeviceId());
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getImsi() {
        try {
            return orEmpty(getTelephony().getSubscriberId());
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getMac() {
        WifiManager wifi = (WifiManager) AppContext.get().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // getConnectionInfo describes the current Wi-Fi connection, and a missing MAC becomes an
        // empty string.
        return orEmpty(wifi.getConnectionInfo().getMacAddress());
    }

    public static String getAndroidId() {
        return orEmpty(Settings.Secure.getString(AppContext.get().getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    /** A random id made on the first call and kept from then on. */
    public static String getInstallId() {
        String installId = PrefsUtil.getString(INSTALL_ID_KEY, "");
        // The empty default marks a missing id. Only then is a new UUID made and stored, and later
        // calls read it back.
        if (installId.isEmpty()) {
            installId = UUID.randomUUID().toString();
            PrefsUtil.putString(INSTALL_ID_KEY, installId);
        }
        return installId;
    }
}
