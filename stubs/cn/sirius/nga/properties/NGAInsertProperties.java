/*
 * Stand-in for the NGA ad SDK, which can't be had here: ads load and show as plain views.
 */
package cn.sirius.nga.properties;

import android.app.Activity;
import android.view.ViewGroup;

public class NGAInsertProperties extends NGAProperties {
    public NGAInsertProperties(Activity activity, String appId, String slotId, ViewGroup container) {
        super(activity, appId, slotId, container);
    }

    @Override
    NGAdController newController() {
        return new NGAInsertController(this);
    }
}
