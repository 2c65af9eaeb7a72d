/*
 * Presents one MMPlayer that stays usable across sources by delegating to an inner MMPlayer, which
 * setDataSource replaces with a new one from MMConfig.createPlayer on every call. Setters for
 * listeners, volume, auto-play and surface store the value in a field and also pass it to the
 * current inner player when one exists; setOnTracksLoadedListener only stores it. setDataSource
 * then copies every stored value onto each new inner player before handing it the source. Getters
 * return 0 or false while there is no inner player. release sets the released flag and, when an
 * inner player exists, releases it and drops it together with the surface and listeners.
 */
package com.linecorp.multimedia;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.view.Surface;

import androidx.annotation.Nullable;

import java.io.IOException;

public class LineMediaPlayer extends MMPlayer {

    /**
     * Starts true; like volume, this stored value is what each new inner player receives in
     * setDataSource, so calling setAutoPlay before setDataSource still takes effect.
     */
    public boolean autoPlay = true;
    /**
     * Fixed at construction and handed to every inner player built in setDataSource, so they all
     * get the same Looper no matter which thread later calls setDataSource.
     */
    public final Looper looper;
    public MMPlayer.OnBufferingUpdateListener onBufferingUpdateListener;
    public MMPlayer.OnCompletionListener onCompletionListener;
    @Nullable
    public MMPlayer.OnTracksLoadedListener onTracksLoadedListener;
    public MMPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener;
    public MMPlayer.OnErrorListener onErrorListener;
    public MMPlayer.OnPreparedListener onPreparedListener;
    public MMPlayer.OnSeekCompleteListener onSeekCompleteListener;
    public MMPlayer.OnInfoListener onInfoListener;
    public MMPlayer.OnPlayPositionListener onPlayPositionListener;
    public MMPlayer.OnHttpConnectionListener onHttpConnectionListener;
    /**
     * Null until the first setDataSource and again after release. stop, prepare, pause, seekTo and
     * prepareAsync dereference it without a check, so they need setDataSource to have run and
     * release not to have run.
     */
    public MMPlayer player;
    /**
     * Kept together with playPositionInterval and onPlayPositionListener so all three can go to
     * each new inner player in one setPlayPositionListener call; the array is held as the same
     * reference the caller passed, not a copy.
     */
    public long[] playPositions;
    public long playPositionInterval;
    /**
     * Set by release and never cleared; start checks it and does nothing once it is set, and
     * isReleased reports it.
     */
    public boolean released = false;
    public Surface surface;
    public float volume = 1.0f;
    public float speed = 1.0f;
    public boolean looping;

    /**
     * Takes the calling thread's Looper if it has one, else the main Looper, so a wrapper built on
     * a worker thread without a Looper still gets one.
     */
    public LineMediaPlayer() {
        Looper currentLooper;
        if (Looper.myLooper() != null) {
            currentLooper = Looper.myLooper();
        } else {
            currentLooper = Looper.getMainLooper();
        }
        this.looper = currentLooper;
    }

    @Override
    public final void release() {
        // The flag is set first so start becomes a no-op even when no inner player exists yet.
        this.released = true;
        MMPlayer current = this.player;
        if (current != null) {
            current.release();
        } else {
            return;
        }

        // After this the wrapper holds none of these objects, and every getter returns 0 or false.
        this.player = null;
        this.surface = null;
        this.onPreparedListener = null;
        this.onErrorListener = null;
        this.onBufferingUpdateListener = null;
        this.onCompletionListener = null;
        this.onVideoSizeChangedListener = null;
        this.onSeekCompleteListener = null;
        this.onInfoListener = null;
        this.onHttpConnectionListener = null;
        this.onTracksLoadedListener = null;
    }

    @Override
    public final void stop() {
        this.player.stop();
    }

    @Override
    public final void prepare() {
        this.player.prepare();
    }

    @Override
    public final void start() {
        // Unlike pause or stop, this checks both the released flag and a missing inner player, and
        // silently returns in either case.
        if (!this.released) {
            MMPlayer current = this.player;
            if (current != null) {
                current.start();
            }
        }
    }

    @Override
    public final void pause() {
        this.player.pause();
    }

    @Override
    public final int getDuration() {
        // Before setDataSource or after release there is no inner player to ask, so 0 is reported.
        MMPlayer current = this.player;
        if (current == null) {
            return 0;
        }
        return current.getDuration();
    }

    @Override
    public final int getCurrentPosition() {
        MMPlayer current = this.player;
        if (current == null) {
            return 0;
        }
        return current.getCurrentPosition();
    }

    @Override
    public final void seekTo(int position) {
        this.player.seekTo(position);
    }

    @Override
    public final boolean isPlaying() {
        MMPlayer current = this.player;
        if (current == null) {
            return false;
        }
        return current.isPlaying();
    }

    @Override
    public final void setOnPreparedListener(MMPlayer.OnPreparedListener listener) {
        // The stored value is reapplied to each later inner player; forwarding it here covers the
        // one already in use.
        this.onPreparedListener = listener;
        MMPlayer current = this.player;
        if (current != null) {
            current.setOnPreparedListener(listener);
        }
    }

    @Override
    public final void setOnErrorListener(MMPlayer.OnErrorListener listener) {
        this.onErrorListener = listener;
        MMPlayer current = this.player;
        if (current != null) {
            current.setOnErrorListener(listener);
        }
    }

    @Override
    public final void setOnCompletionListener(MMPlayer.OnCompletionListener listener) {
        this.onCompletionListener = listener;
        MMPlayer current = this.player;
        if (current != null) {
            current.setOnCompletionListener(listener);
        }
    }

    @Override
    public final void setOnBufferingUpdateListener(MMPlayer.OnBufferingUpdateListener listener) {
        this.onBufferingUpdateListener = listener;
        MMPlayer current = this.player;
        if (current != null) {
            current.setOnBufferingUpdateListener(listener);
        }
    }

    @Override
    public final void setOnVideoSizeChangedListener(MMPlayer.OnVideoSizeChangedListener listener) {
        this.onVideoSizeChangedListener = listener;
        MMPlayer current = this.player;
        if (current != null) {
            current.setOnVideoSizeChangedListener(listener);
        }
    }

    @Override
    public final void setOnSeekCompleteListener(MMPlayer.OnSeekCompleteListener listener) {
        this.onSeekCompleteListener = listener;
        MMPlayer current = this.player;
        if (current != null) {
            current.setOnSeekCompleteListener(listener);
        }
    }

    @Override
    public final void setOnInfoListener(MMPlayer.OnInfoListener listener) {
        this.onInfoListener = listener;
        MMPlayer current = this.player;
        if (current != null) {
            current.setOnInfoListener(listener);
        }
    }

    @Override
    public final void setOnHttpConnectionListener(MMPlayer.OnHttpConnectionListener listener) {
        this.onHttpConnectionListener = listener;
        MMPlayer current = this.player;
        if (current != null) {
            current.setOnHttpConnectionListener(listener);
        }
    }

    @Override
    public final void setPlayPositionListener(long[] positions, long interval, MMPlayer.OnPlayPositionListener listener) {
        this.onPlayPositionListener = listener;
        this.playPositions = positions;
        this.playPositionInterval = interval;
        MMPlayer current = this.player;
        if (current != null) {
            current.setPlayPositionListener(positions, interval, listener);
        }
    }

    @Override
    public final void setSurface(Surface surface) {
        // Stored even when null, but setDataSource passes the surface to a new inner player only
        // when it is non-null.
        this.surface = surface;
        MMPlayer current = this.player;
        if (current != null) {
            current.setSurface(surface);
        }
    }

    @Override
    public final void prepareAsync() {
        this.player.prepareAsync();
    }

    @Override
    public final int getVideoWidth() {
        MMPlayer current = this.player;
        if (current == null) {
            return 0;
        }
        return current.getVideoWidth();
    }

    @Override
    public final int getVideoHeight() {
        MMPlayer current = this.player;
        if (current == null) {
            return 0;
        }
        return current.getVideoHeight();
    }

    @Override
    public final void setVolume(float volume) {
        this.volume = volume;
        MMPlayer current = this.player;
        if (current != null) {
            current.setVolume(volume);
        }
    }

    @Override
    public final boolean isReleased() {
        return this.released;
    }

    @Override
    public final void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        MMPlayer current = this.player;
        if (current != null) {
            current.setAutoPlay(autoPlay);
        }
    }

    @Override
    public final void setDataSource(Context context, Uri uri, final String userAgent) throws IllegalStateException, IOException {
        // The previous inner player is released before the replacement is built, so the wrapper
        // holds at most one inner player at a time.
        MMPlayer current = this.player;
        if (current != null) {
            current.release();
        }
        try {
            // Replace the underlying player and carry over all settings to it
            this.player = MMConfig.createPlayer(uri, MMConfig.getFileCache(context), this.looper);
            this.player.setOnPreparedListener(this.onPreparedListener);
            this.player.setOnErrorListener(this.onErrorListener);
            this.player.setOnBufferingUpdateListener(this.onBufferingUpdateListener);
            this.player.setOnCompletionListener(this.onCompletionListener);
            this.player.setOnVideoSizeChangedListener(this.onVideoSizeChangedListener);
            this.player.setOnSeekCompleteListener(this.onSeekCompleteListener);
            this.player.setOnInfoListener(this.onInfoListener);
            this.player.setPlayPositionListener(this.playPositions, this.playPositionInterval, this.onPlayPositionListener);
            this.player.setOnHttpConnectionListener(this.onHttpConnectionListener);
            this.player.setVolume(this.volume);
            this.player.setAutoPlay(this.autoPlay);
            this.player.setOnTracksLoadedListener(this.onTracksLoadedListener);
            if (this.surface != null) {
                this.player.setSurface(this.surface);
            }
            // Called last so every listener and setting above is already attached before the inner
            // player receives the source.
            this.player.setDataSource(context, uri, userAgent);
        } catch (IllegalArgumentException e) {
            // Keeps callers to the declared IllegalStateException and IOException while the
            // original exception stays available as the cause.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public final void setOnTracksLoadedListener(@Nullable MMPlayer.OnTracksLoadedListener onTracksLoadedListener) {
        // Not passed to the current inner player; it reaches an inner player on the next
        // setDataSource.
        this.onTracksLoadedListener = onTracksLoadedListener;
    }

    /**
     * Only kept: none of the inner players offers a playback speed.
     */
    public final void setSpeed(float speed) {
        this.speed = speed;
    }

    /**
     * Only kept: none of the inner players offers looping.
     */
    public final void setLooping(boolean looping) {
        this.looping = looping;
    }
}
