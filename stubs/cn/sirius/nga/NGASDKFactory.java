/*
 * Stand-in for the NGA ad SDK, which can't be had here: ads load and show as plain views.
 */
package cn.sirius.nga;

public class NGASDKFactory {
    private static final NGASDK SDK = new NGASDK();

    public static NGASDK getNGASDK() {
        return SDK;
    }
}
