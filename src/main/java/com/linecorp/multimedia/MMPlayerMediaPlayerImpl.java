/*
 * Adapts Android's MediaPlayer to the MMPlayer API. Each listener setter stores the caller's
 * listener on eventHandler and registers a MediaPlayer callback that only sends a numbered message
 * to eventHandler: 1 prepared, 2 seek complete, 3 completion, 4 buffering, 5 error, 6 video size.
 * Passing null detaches both the callback and the stored listener. The auto-play, HTTP connection,
 * info and tracks-loaded hooks are empty here. The released flag set by release() makes later
 * start() calls return early.
 */
package com.linecorp.multimedia;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import com.linecorp.multimedia.exceptions.MMPlayErrorException;
import com.linecorp.multimedia.util.MMPlayerEventHandler;

import java.io.IOException;

public class MMPlayerMediaPlayerImpl extends MMPlayer {
    public final MediaPlayer mediaPlayer;
    public final MMPlayerEventHandler eventHandler;
    /**
     * Set only by release(). Once true, isReleased() reports it and start() returns without
     * touching the MediaPlayer.
     */
    public boolean released = false;

    /**
     * The platform player is created right away. The looper is handed only to eventHandler,
     * together with this player.
     */
    public MMPlayerMediaPlayerImpl(Looper looper) {
        this.mediaPlayer = new MediaPlayer();
        this.eventHandler = new MMPlayerEventHandler(this, looper);
    }

    @Override
    public final void stop() {
        mediaPlayer.stop();
    }

    @Override
    public final int getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public final int getDuration() {
        return mediaPlayer.getDuration();
    }

    @Override
    public final int getVideoWidth() {
        // Any exception thrown by the query is swallowed and reported as width 0, so callers
        // always get a plain int.
        try {
            return mediaPlayer != null ? mediaPlayer.getVideoWidth() : 0;
        }
        catch (Exception ignore) { }

        return 0;
    }

    @Override
    public final int getVideoHeight() {
        // Same rule as getVideoWidth: any exception during the query becomes height 0.
        try {
            return mediaPlayer != null ? mediaPlayer.getVideoHeight() : 0;
        }
        catch (Exception ignore) { }

        return 0;
    }

    @Override
    public final boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public final boolean isReleased() {
        return released;
    }

    @Override
    public final void pause() {
        mediaPlayer.pause();
    }

    @Override
    public final void prepare() {
        mediaPlayer.prepareAsync();
    }

    @Override
    public final void release() {
        // The flag is set before listeners are cleared and the player is torn down. reset() runs
        // before release(), and the MediaPlayer cannot be used again afterwards.
        released = true;
        eventHandler.clearListeners();

        mediaPlayer.reset();
        mediaPlayer.release();
    }

    @Override
    public final void start() {
        if (released) {
            return;
        }

        mediaPlayer.reset();
    }

    @Override
    public final void seekTo(int msec) {
        mediaPlayer.seekTo(msec);
    }

    /**
     * Passing null as the header map sends the request without extra HTTP headers.
     */
    @Override
    public final void setDataSource(Context context, Uri uri, String cacheKey) throws IllegalStateException, IOException {
        // cacheKey is not used by MediaPlayer
        mediaPlayer.setDataSource(context, uri, null);
    }

    @Override
    public final void setAutoPlay(boolean autoPlay) {
        // no-op for media player
    }

    @Override
    public final void setOnBufferingUpdateListener(final OnBufferingUpdateListener listener) {
        // Clearing detaches the platform callback and empties the handler field. Otherwise the
        // listener lives on eventHandler and the platform callback only forwards the event.
        if (listener == null) {
            mediaPlayer.setOnBufferingUpdateListener(null);
            this.eventHandler.bufferingUpdateListener = null;

        } else {
            this.eventHandler.bufferingUpdateListener = listener;
            mediaPlayer.setOnBufferingUpdateListener(new android.media.MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Code 4 carries the buffered percentage as the first int argument; the second
                    // is always 0.
                    Message message = eventHandler.obtainMessage(4, percent, 0);
                    eventHandler.sendMessage(message);
                }
            });
        }
    }

    @Override
    public final void setOnCompletionListener(final OnCompletionListener listener) {
        if (listener == null) {
            mediaPlayer.setOnCompletionListener(null);
            this.eventHandler.completionListener = null;

        } else {
            this.eventHandler.completionListener = listener;
            mediaPlayer.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Code 3 marks playback completion and needs no payload.
                    eventHandler.sendEmptyMessage(3);
                }
            });
        }
    }

    @Override
    public final void setOnErrorListener(final OnErrorListener listener) {
        if (listener == null) {
            mediaPlayer.setOnErrorListener(null);
            this.eventHandler.errorListener = null;

        } else {
            this.eventHandler.errorListener = listener;
            mediaPlayer.setOnErrorListener(new android.media.MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Code 5 wraps the platform what/extra pair in an MMPlayErrorException, giving
                    // a message such as "MMPlayer error what: 1 extra: -1004".
                    Message message = eventHandler.obtainMessage(5,
                            new MMPlayErrorException(what, extra));
                    eventHandler.sendMessage(message);

                    // Returning true tells MediaPlayer the error was handled, so it does not also
                    // call its completion callback.
                    return true;
                }
            });
        }
    }

    @Override
    public final void setOnHttpConnectionListener(OnHttpConnectionListener listener) {
        // no-op for media player
    }

    @Override
    public final void setOnInfoListener(OnInfoListener listener) {
        // no-op for media player
    }

    @Override
    public final void setPlayPositionListener(long[] checkpoints, long interval, OnPlayPositionListener listener) {
        // Checkpoints, interval and listener are passed to eventHandler unchanged; this player
        // keeps no tracking state of its own.
        this.eventHandler.startPositionTracking(checkpoints, interval, listener);
    }

    @Override
    public final void setOnPreparedListener(final OnPreparedListener listener) {
        if (listener == null) {
            mediaPlayer.setOnPreparedListener(null);
            this.eventHandler.preparedListener = null;

        } else {
            this.eventHandler.preparedListener = listener;
            mediaPlayer.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Code 1 signals that preparation has finished.
                    eventHandler.sendEmptyMessage(1);
                }
            });
        }
    }

    @Override
    public final void setOnSeekCompleteListener(final OnSeekCompleteListener listener) {
        if (listener == null) {
            mediaPlayer.setOnSeekCompleteListener(null);
            this.eventHandler.seekCompleteListener = null;

        } else {
            this.eventHandler.seekCompleteListener = listener;
            mediaPlayer.setOnSeekCompleteListener(new android.media.MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mp) {
                    // Code 2 signals that a seek has finished.
                    eventHandler.sendEmptyMessage(2);
                }
            });
        }
    }

    @Override
    public final void setOnTracksLoadedListener(OnTracksLoadedListener listener) {
        // no-op for media player
    }

    @Override
    public final void setOnVideoSizeChangedListener(final OnVideoSizeChangedListener listener) {
        if (listener == null) {
            mediaPlayer.setOnVideoSizeChangedListener(null);
            this.eventHandler.videoSizeChangedListener = null;

        } else {
            this.eventHandler.videoSizeChangedListener = listener;
            mediaPlayer.setOnVideoSizeChangedListener(new android.media.MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    // Code 6 carries the new width and height as the two int arguments.
                    Message message = eventHandler.obtainMessage(6, width, height);
                    eventHandler.sendMessage(message);
                }
            });
        }
    }

    @Override
    public final void setSurface(Surface surface) {
        mediaPlayer.setSurface(surface);
    }

    @Override
    public final void setVolume(float volume) {
        // The single volume value is applied to both the left and the right channel.
        mediaPlayer.setVolume(volume, volume);
    }

    @Override
    public final void prepareAsync() {
        mediaPlayer.start();

        this.eventHandler.dispatchPlayPosition();
    }
}
