/*
 * Stand-in for the NGA ad SDK, which can't be had here: ads load and show as plain views.
 */
package cn.sirius.nga.properties;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

/** One ad request: loading posts its callbacks to the main looper, never inside loadAd. */
public class NGAProperties {
    final Activity activity;
    final String slotId;
    final ViewGroup container;
    final Handler handler = new Handler(Looper.getMainLooper());
    private final String appId;
    NGAdListener listener;

    NGAProperties(Activity activity, String appId, String slotId, ViewGroup container) {
        this.activity = activity;
        this.appId = appId;
        this.slotId = slotId;
        this.container = container;
    }

    public void setListener(NGAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(slotId)) {
            handler.post(() -> listener.onErrorAd(1, "empty app id or slot id"));
            return;
        }
        handler.post(listener::onRequestAd);
        handler.post(() -> {
            NGAdController controller = newController();
            listener.onReadyAd(controller);
            onReady(controller);
        });
    }

    NGAdController newController() {
        return new NGAdController(this);
    }

    void onReady(NGAdController controller) {
    }
}
