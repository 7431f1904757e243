package com.weltaria.common;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Bridge to the app's native helper library, which this source doesn't hold; command "3"
 * (encrypt request data) is done here in Java.
 */
public class UserAppEnv
{
	private static final byte[] KEY = "weltaria-h5-key!".getBytes();
	private static UserAppEnv appEnv;

	public static UserAppEnv getAppEnv() {
		if (null == appEnv) {
			appEnv = new UserAppEnv();
		}
		return appEnv;
	}

	/**
	 * Only command "3" does anything. Any other command returns null, and so does a failure,
	 * including null data.
	 */
	public String jniCall(String cmd, String data) {
		if (!"3".equals(cmd)) {
			return null;
		}
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
			// The data is encoded as UTF-8 before encryption, and the result is Base64 on a single
			// line.
			return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			UserApp.LogD("jniCall " + cmd + " fail=" + e);
			return null;
		}
	}
}
