// Stand-in for the Adfurikun SDK core, which is not served here (the project copies only adapters): the
// movie reward callbacks.
package jp.tjkapp.adfurikunsdk.moviereward;

public interface AdfurikunMovieRewardListener {

    void onPrepareSuccess(boolean isManualMode);

    void onPrepareFailure(AdfurikunMovieError error);

    void onStartPlaying(MovieRewardData data);

    void onFinishedPlaying(MovieRewardData data);

    void onFailedPlaying(MovieRewardData data);

    void onAdClose(MovieRewardData data);
}
