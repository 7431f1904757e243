/*
 * Checks CommonParams' JSON: the SDK version, the OS, a device string ending in model-release, the
 * session id taken from preferences, and an ex field of extras. An active Wi-Fi network is faked
 * through Robolectric shadows so that the network extras have known values.
 */
package cn.uc.gamesdk.network.params;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import cn.uc.gamesdk.AppContext;
import cn.uc.gamesdk.SdkInfo;
import cn.uc.gamesdk.util.PrefsUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CommonParamsTest {

    @Test
    public void commonParamsCarryVersionSessionAndDeviceInfo() throws Exception {
        AppContext.set(RuntimeEnvironment.getApplication());
        // Stores a session id under CommonParams' key so that si can be checked against it.
        PrefsUtil.putString(CommonParams.SESSION_ID_KEY, "session-1");
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The type name is set by reflection so the net extra has a known value.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        // Makes the faked Wi-Fi info the connectivity service's active network.
        shadowOf(cm).setActiveNetworkInfo(wifi);

        JSONObject json = CommonParams.INSTANCE.toJsonObject();
        assertEquals(SdkInfo.getVersion(), json.getString("ve"));
        assertEquals("android", json.getString("os"));
        assertTrue(json.getString("fr").endsWith(Build.MODEL + "-" + Build.VERSION.RELEASE));
        assertEquals("session-1", json.getString("si"));

        Map<String, String> extra = new HashMap<>();
        // ex is a list of key:value pairs separated by pipes. A split limit of 2 keeps any further
        // colon inside the value, so net:WIFI gives the key net and the value WIFI.
        for (String pair : json.getString("ex").split("\\|")) {
            String[] kv = pair.split(":", 2);
            extra.put(kv[0], kv[1]);
        }
        assertEquals(Build.MODEL, extra.get("model"));
        // Only the presence of imei is checked, since its value may be empty.
        assertTrue(extra.containsKey("imei"));
        // netType holds the numeric type constant as text, which is 1 for Wi-Fi.
        assertEquals(String.valueOf(ConnectivityManager.TYPE_WIFI), extra.get("netType"));
        assertEquals("WIFI", extra.get("net"));
    }
}
