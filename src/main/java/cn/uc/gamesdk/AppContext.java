package cn.uc.gamesdk;

import android.content.Context;

/** The Context that the SDK's caller hands in. */
public class AppContext {
    private static Context context;

    /**
     * Null until set is called; every util that reads the context needs set to have run first.
     */
    public static Context get() {
        return context;
    }

    /**
     * Later calls replace the context that every util reads.
     */
    public static void set(Context ctx) {
        context = ctx;
    }
}
