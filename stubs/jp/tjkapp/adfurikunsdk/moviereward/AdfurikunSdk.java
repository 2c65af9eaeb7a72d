// Stand-in for the Adfurikun SDK core, which is not served here: process-wide SDK settings.
package jp.tjkapp.adfurikunsdk.moviereward;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

/**
 * Keeps process-wide SDK state in static fields: the context and activity are stored when a movie
 * reward unit is built, the sound flag starts true, test mode is fixed at false, and isConnected
 * and getAppInfo answer false and null until a context is stored.
 */
public final class AdfurikunSdk {

    public enum Gender { MALE, FEMALE, OTHER }

    public enum Sound { ENABLE, DISABLE }

    public static Context appContext;
    public static Activity currentActivity;
    public static final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    private static boolean movieSoundState = true;

    private AdfurikunSdk() {
    }

    public static void setAdfurikunMovieSoundState(boolean enabled) {
        movieSoundState = enabled;
    }

    public static boolean getAdfurikunMovieSoundState() {
        return movieSoundState;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static String getCurrentActivityName() {
        return currentActivity == null ? null : currentActivity.getClass().getName();
    }

    public static Handler getMainThreadHandler() {
        return mainThreadHandler;
    }

    public static boolean isAdNetworkTestMode() {
        return false;
    }

    public static boolean isConnected() {
        if (appContext == null) return false;
        ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static AppInfo getAppInfo() {
        return appContext == null ? null : new AppInfo(appContext);
    }

    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainThreadHandler.post(runnable);
        }
    }

    public static final class AppInfo {
        private final Context context;

        AppInfo(Context context) {
            this.context = context;
        }

        public String getFilesPath() {
            return context.getFilesDir().getPath();
        }

        public String getCachePath() {
            return context.getCacheDir().getPath();
        }
    }
}
