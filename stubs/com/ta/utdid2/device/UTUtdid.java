/*
 * Stand-in for UTDID's UTUtdid, which no served utdid package holds: it hands on to
 * UTDevice of the served com.umeng.umsdk:utdid.
 */
package com.ta.utdid2.device;

import android.content.Context;

import com.ut.device.UTDevice;

public class UTUtdid {
    private final Context context;

    private UTUtdid(Context context) {
        this.context = context;
    }

    public static UTUtdid instance(Context context) {
        return new UTUtdid(context);
    }

    public String getValue() {
        return UTDevice.getUtdid(context);
    }
}
