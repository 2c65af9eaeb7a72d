// Stand-in for the Adfurikun SDK core, which is not served here: a movie reward ad unit. Loading starts on
// creation and always ends in onPrepareFailure (no ad) on the main thread, 1 s later like a request round trip
// (the app reloads on every failure after the first, so an instant answer would spin the main looper). It is
// never prepared, so play answers onFailedPlaying; nothing is shown or paid.
package jp.tjkapp.adfurikunsdk.moviereward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class AdfurikunMovieReward {

    private static final long LOAD_ANSWER_DELAY_MS = 1000;

    private final String appId;
    private final boolean manualMode;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdfurikunMovieRewardListener listener;

    public AdfurikunMovieReward(String appId, Activity activity, boolean manualMode) {
        this.appId = appId;
        this.manualMode = manualMode;
        AdfurikunSdk.currentActivity = activity;
        if (activity != null) AdfurikunSdk.appContext = activity.getApplicationContext();
        load();
    }

    public void setAdfurikunMovieRewardListener(AdfurikunMovieRewardListener listener) {
        this.listener = listener;
    }

    public boolean isPrepared() {
        return false;
    }

    public void load() {
        mainHandler.postDelayed(() -> {
            AdfurikunMovieRewardListener l = listener;
            if (l != null) {
                l.onPrepareFailure(new AdfurikunMovieError(AdfurikunMovieError.MovieErrorType.NO_AD, null));
            }
        }, LOAD_ANSWER_DELAY_MS);
    }

    public void play(Map<String, String> customParams) {
        mainHandler.post(() -> {
            AdfurikunMovieRewardListener l = listener;
            if (l != null) {
                l.onFailedPlaying(new MovieRewardData("", ""));
            }
        });
    }

    public void rewardCompleted(boolean completed) {
        // no playback is ever in progress, so there is nothing to complete
    }
}
