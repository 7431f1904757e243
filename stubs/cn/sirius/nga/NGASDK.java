/*
 * Stand-in for the NGA ad SDK, which can't be had here: ads load and show as plain views.
 */
package cn.sirius.nga;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.sirius.nga.properties.NGAProperties;

import java.util.Map;

public class NGASDK {

    public interface InitCallback {
        void success();

        void fail(Throwable throwable);
    }

    public void init(Activity activity, Map<String, Object> args, final InitCallback callback) {
        final String appId = (String) args.get("appId");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(appId))
                callback.fail(new IllegalArgumentException("empty app id"));
            else
                callback.success();
        });
    }

    public void loadAd(NGAProperties properties) {
        properties.load();
    }
}
