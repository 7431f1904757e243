/*
 * Stand-in for the NGA ad SDK, which can't be had here: ads load and show as plain views.
 */
package cn.sirius.nga.properties;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A loaded ad. Shown, it is a plain coloured view naming its slot, in the container or over the
 * activity; a tap closes it.
 */
public class NGAdController {
    private final NGAProperties properties;
    private TextView view;

    NGAdController(NGAProperties properties) {
        this.properties = properties;
    }

    public void showAd() {
        if (view != null)
            return;
        view = new TextView(properties.activity);
        view.setText("Ad " + properties.slotId);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.HSVToColor(new float[] { Math.abs(properties.slotId.hashCode()) % 360, 0.7f, 0.5f }));
        view.setOnClickListener(v -> closeAd());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (properties.container != null)
            properties.container.addView(view, params);
        else
            properties.activity.addContentView(view, params);
        properties.listener.onShowAd();
    }

    public void closeAd() {
        if (view == null)
            return;
        if (view.getParent() != null)
            ((ViewGroup) view.getParent()).removeView(view);
        view = null;
        properties.listener.onCloseAd();
    }

    /** Drops the callbacks still pending for this ad. */
    public void cancelAd() {
        properties.handler.removeCallbacksAndMessages(null);
    }
}
