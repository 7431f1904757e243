/*
 * Base64-encodes bytes as a single line, with no line breaks inserted.
 */
package cn.uc.gamesdk.util;

import android.util.Base64;

public class Base64Util {
    public static byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }
}
