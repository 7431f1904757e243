/*
 * Holds process-wide SDK settings, a game id and a debug flag, in one shared mutable instance that
 * callers fill in before the SDK reads it.
 */
package cn.uc.gamesdk.network.params;

/** Settings that the SDK's caller fills in. */
public class SdkConfig {
    public static final SdkConfig INSTANCE = new SdkConfig();

    private int gameId;
    private boolean debugMode;

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }
}
