/*
 * Callbacks that report a video ad's playback lifecycle, play position, errors and viewability to
 * whatever owns the video view.
 */
package com.linecorp.advertise.family.view.video;

/**
 * 動画状態変化通知Listener
 */
public interface OnVideoStatusChangeListener {

    void onStart(int trackingSeq);

    void onFinish(int trackingSeq);

    void onChangeStartPosition(int totalTimeMillis);

    /** フルスクリーン完了 */
    void onFullScreenFinish();

    void onPrepare(int firstPlayTimeMillis);

    void onResume(int currentPadding);

    void onPause(int currentPlayTimeMillis);

    void onError(int videoId);

    void onPlayTime(int currentPlayTimeMillis);

    void onViewable100p();

    void onViewable();
}
