/*
 * Robolectric tests for ShellStatLog, whose content is Base64 text of AES-encrypted JSON that
 * mixes device fields with the keyed fields of a given log. setUp installs the app context, a game
 * id of 7 and debug off on the shared SdkConfig instance, which otherwise carries its values from
 * one test to the next. The tests decrypt the content with the same cipher settings as
 * LogEncryptor and check the JSON keys. They also read log lines under the shellstat tag to check
 * the debug dump.
 */
package cn.uc.gamesdk.log.params;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.util.Base64;

import cn.uc.gamesdk.AppContext;
import cn.uc.gamesdk.network.params.Params;
import cn.uc.gamesdk.network.params.SdkConfig;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ShellStatLogTest {

    /**
     * Two keyed fields, one of them private to show that private fields are read, and one field
     * without a key that must not be sent.
     */
    static class GameLog extends Params {
        @Key("tm") String time = "game-time";
        @Key("act") private final String action = "login";
        String notSent = "x";
    }

    @Before
    public void setUp() {
        AppContext.set(RuntimeEnvironment.getApplication());
        SdkConfig.INSTANCE.setGameId(7);
        SdkConfig.INSTANCE.setDebugMode(false);
    }

    private static JSONObject decode(ShellStatLog log) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // Uses the same key bytes and transformation as LogEncryptor, so the content decrypts back
        // to JSON.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("uc-gamesdk-log-k".getBytes(), "AES"));
        return new JSONObject(new String(cipher.doFinal(Base64.decode(log.getContent(), Base64.NO_WRAP))));
    }

    @Test
    public void contentIsEncryptedDeviceInfoWithLogFieldsWinning() throws Exception {
        JSONObject json = decode(new ShellStatLog(new GameLog()));
        assertEquals("android", json.getString("os"));
        assertEquals(7, json.getInt("gameId"));
        assertEquals(Build.VERSION.SDK_INT, json.getInt("api"));
        assertFalse(json.getString("installId").isEmpty());
        assertEquals("login", json.getString("act"));
        assertEquals("game-time", json.getString("tm"));
        assertFalse(json.has("notSent"));
        // With debug off, nothing is logged under the shellstat tag.
        assertTrue(ShadowLog.getLogsForTag("shellstat").isEmpty());
    }

    @Test
    public void nullLogGivesDeviceFieldsOnly() throws Exception {
        // The cast selects the Params constructor. A null log still yields device fields such as
        // tm and utdid, and no log fields.
        JSONObject json = decode(new ShellStatLog((Params) null));
        assertTrue(json.has("tm"));
        assertTrue(json.has("utdid"));
        assertFalse(json.has("act"));
    }

    @Test
    public void debugModeDumpsLogFieldsWithoutTrailingApostrophe() {
        // Debug is turned on after setUp, so only this test expects a dump.
        SdkConfig.INSTANCE.setDebugMode(true);
        new ShellStatLog(new GameLog());
        // Pairs are written as key=value, with an apostrophe between them and none at the end. The
        // test expects tm before act.
        assertEquals("tm=game-time'act=login", ShadowLog.getLogsForTag("shellstat").get(0).msg);
    }
}
