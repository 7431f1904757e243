/*
 * Robolectric tests for the request headers that NetWorkComUtil builds and for FileLoader's cache
 * path. Each header test decrypts ENCODE_DATA with the same decrypt the local update server uses,
 * then reads its fields. The form variant is split as key=value pairs and the JSON variant is
 * parsed with fastjson. The FileLoader test shows that a cache hit is delivered synchronously,
 * inside get.
 */
package com.weltaria.app.common.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.weltaria.app.common.AppBaseInfoParent;
import com.weltaria.server.H5UpdateServer;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetWorkComUtilTest {
    private Application app;
    private AppBaseInfoParent appInfo;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The ids "1001" and "v1" given here reappear below as the appid field and as the version
        // header value.
        appInfo = new AppBaseInfoParent(app, "1001", "official", "1", "v1");
    }

    @Test
    public void httpHeaderCarriesEncryptedParamsWithExtraParamsWinning() throws Exception {
        HashMap<String, String> extra = new HashMap<>();
        extra.put("lastupver", "3");
        extra.put("chnl", "beta");
        // chnl is also set on appInfo as "official", so the later "beta" assertion shows the extra
        // map overriding the built-in value.
        HashMap<String, String> header = NetWorkComUtil.getHttpHeard(app, appInfo, extra);
        assertEquals("v1", header.get("ENVER"));

        Map<String, String> params = new HashMap<>();
        for (String pair : H5UpdateServer.decrypt(header.get("ENCODE_DATA")).split("&")) {
            // A limit of 2 keeps any '=' inside a value, but a pair without '=' would throw
            // ArrayIndexOutOfBounds on kv[1].
            String[] kv = pair.split("=", 2);
            params.put(kv[0], kv[1]);
        }
        // The count is taken after merging, so the overlapping chnl key is counted once.
        assertEquals(10, params.size());
        assertEquals("1001", params.get("appid"));
        assertEquals("beta", params.get("chnl"));
        assertEquals("3", params.get("lastupver"));
        assertEquals("1.0", params.get("appver"));
        assertEquals(Build.MODEL, params.get("model"));
    }

    @Test
    public void httpHeaderToJsonUsesGivenVersionKey() throws Exception {
        // The version key is passed in, so the header holds it under VER and the test also checks
        // that no ENVER key appears.
        HashMap<String, String> header = NetWorkComUtil.getHttpHeardToJson(app, appInfo, Collections.singletonMap("uid", "42"), "VER");
        assertEquals("v1", header.get("VER"));
        assertFalse(header.containsKey("ENVER"));
        JSONObject json = JSON.parseObject(H5UpdateServer.decrypt(header.get("ENCODE_DATA")));
        assertEquals("42", json.getString("uid"));
        assertEquals(app.getPackageName(), json.getString("pkg"));
    }

    @Test
    public void fileLoaderCacheHitAnswersAtOnceWithoutNetwork() {
        final byte[] cached = "zip".getBytes();
        // A one-element array lets the anonymous listener write a result that the test reads after
        // get returns.
        final boolean[] immediate = new boolean[1];
        // No queue: a request to the network would fail at once.
        FileLoader loader = new FileLoader(null, new FileLoader.FileCache() {
            @Override
            public byte[] getData(String url) {
                return cached;
            }

            @Override
            public void putData(String url, byte[] data) {
            }
        });
        loader.get("http://localhost/h5.zip", new FileLoader.FileListener() {
            @Override
            public void onResponse(FileLoader.FileContainer fileContainer, boolean isImmediate) {
                assertArrayEquals(cached, fileContainer.getData());
                immediate[0] = isImmediate;
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // This passes only if onResponse ran before get returned with isImmediate true; an
        // asynchronous or missing callback leaves false here.
        assertTrue(immediate[0]);
    }
}
