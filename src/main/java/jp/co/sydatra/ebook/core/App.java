package jp.co.sydatra.ebook.core;

import android.content.Context;

/**
 * Holds the application context for the viewer SDK.
 */
public final class App {
    private static Context sContext;

    private App() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
