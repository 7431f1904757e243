/*
 * Stand-in for the NGA ad SDK, which can't be had here: ads load and show as plain views.
 */
package cn.sirius.nga.properties;

import android.app.Activity;
import android.view.ViewGroup;

/** A splash ad: shown as soon as it is ready, closed a few seconds later. */
public class NGAWelcomeProperties extends NGAProperties {
    static final int SHOW_MILLIS = 3000;

    public NGAWelcomeProperties(Activity activity, String appId, String slotId, ViewGroup container) {
        super(activity, appId, slotId, container);
    }

    @Override
    void onReady(NGAdController controller) {
        controller.showAd();
        handler.postDelayed(controller::closeAd, SHOW_MILLIS);
    }
}
