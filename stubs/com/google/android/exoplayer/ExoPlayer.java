// Stand-in for ExoPlayer v1 (com.google.android.exoplayer), which is not served here: only the members the app's
// multimedia copy calls, under the names it calls them by. There is no playback engine: preparing (d) answers
// through Listener.b with an ExoPlaybackException, and the player stays idle.
package com.google.android.exoplayer;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

public interface ExoPlayer {
    int STATE_IDLE = 1;
    long UNKNOWN_TIME = -1;

    /** Adds a listener. */
    void a(Listener listener);

    /** Buffering percentage reported by the source. */
    void b(int percentage);

    /** Sends a message (surface, volume) to a renderer. */
    void c(TrackRenderer renderer, Object message);

    /** Prepares with the renderers. */
    void d(TrackRenderer... renderers);

    long getBufferedPosition();

    long getCurrentPosition();

    long getDuration();

    boolean getPlayWhenReady();

    int getPlaybackState();

    void release();

    void seekTo(long positionMs);

    void setPlayWhenReady(boolean playWhenReady);

    void stop();

    interface Listener {
        /** Playback state changed. */
        void a(int playbackState);

        /** Playback error. */
        void b(ExoPlaybackException error);
    }

    final class Factory {
        private Factory() {
        }

        public static ExoPlayer a(int minBufferMs, int minRebufferMs) {
            return new IdlePlayer();
        }
    }

    final class IdlePlayer implements ExoPlayer {
        private final Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
        private boolean playWhenReady;
        private long positionMs;
        private boolean released;

        @Override
        public void a(Listener listener) {
            listeners.add(listener);
        }

        @Override
        public void b(int percentage) {
        }

        @Override
        public void c(TrackRenderer renderer, Object message) {
        }

        @Override
        public void d(TrackRenderer... renderers) {
            handler.post(() -> {
                if (released) {
                    return;
                }
                ExoPlaybackException error = new ExoPlaybackException("No ExoPlayer v1 engine here: nothing can be played");
                for (Listener listener : listeners) {
                    listener.b(error);
                }
            });
        }

        @Override
        public long getBufferedPosition() {
            return UNKNOWN_TIME;
        }

        @Override
        public long getCurrentPosition() {
            return positionMs;
        }

        @Override
        public long getDuration() {
            return UNKNOWN_TIME;
        }

        @Override
        public boolean getPlayWhenReady() {
            return playWhenReady;
        }

        @Override
        public int getPlaybackState() {
            return STATE_IDLE;
        }

        @Override
        public void release() {
            released = true;
            listeners.clear();
            handler.removeCallbacksAndMessages(null);
        }

        @Override
        public void seekTo(long positionMs) {
            this.positionMs = positionMs;
        }

        @Override
        public void setPlayWhenReady(boolean playWhenReady) {
            this.playWhenReady = playWhenReady;
        }

        @Override
        public void stop() {
            playWhenReady = false;
        }
    }
}
