package com.linecorp.multimedia.ui;

/**
 * Player events of the view a FullSizeVideoViewManager shows; key is the manager's saved state.
 * Prepared, pause and progress are optional.
 */
public interface VideoViewManagerListener<T> {
    void showPlaying(T key);

    void showCompletion(LineVideoView videoView, T key);

    void showError(T key, Exception error);

    default void onVideoPrepared() {
    }

    default void onVideoPause() {
    }

    default void onVideoProgress() {
    }
}
