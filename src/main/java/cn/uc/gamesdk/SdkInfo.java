/*
 * Exposes the SDK's fixed version string through one static getter.
 */
package cn.uc.gamesdk;

public class SdkInfo {
    private static final String VERSION = "1.0.0";

    public static String getVersion() {
        return VERSION;
    }
}
