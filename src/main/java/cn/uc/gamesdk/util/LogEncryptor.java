/*
 * Encrypts bytes with AES in ECB mode with PKCS5 padding under a fixed key. Any cipher setup
 * failure becomes an unchecked IllegalStateException.
 */
package cn.uc.gamesdk.util;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Encrypts stat logs with the SDK's AES key before upload. */
public class LogEncryptor {
    private static final byte[] KEY = "uc-gamesdk-log-k".getBytes();

    public static byte[] encrypt(byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            // Padding rounds the output up to a whole 16-byte block. For example, 20 bytes in
            // gives 32 bytes out, and 16 bytes in gives 32.
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
