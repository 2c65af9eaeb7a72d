/*
 * Declares an abstract media player API plus the callback interfaces its events are delivered
 * through. LineMediaPlayer implements it by forwarding to another MMPlayer, and
 * MMConfig.createPlayer picks the concrete subclass from the URI scheme. Each listener setter
 * takes one listener of its kind, and setPlayPositionListener combines a listener with an array of
 * positions and an interval.
 */
package com.linecorp.multimedia;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer.TrackInfo;
import com.google.android.exoplayer.upstream.DataSpec;

import java.io.IOException;
import java.net.HttpURLConnection;

public abstract class MMPlayer {
    public abstract int getCurrentPosition();

    public abstract int getDuration();

    public abstract int getVideoHeight();

    public abstract int getVideoWidth();

    public abstract boolean isPlaying();

    public abstract boolean isReleased();

    public abstract void pause();

    /**
     * Begins preparing the source; the prepared listener reports the end.
     */
    public abstract void prepare();

    /**
     * Starts or resumes playback of a prepared source.
     */
    public abstract void prepareAsync();

    public abstract void release();

    public abstract void seekTo(int position);

    public abstract void setAutoPlay(boolean autoPlay);

    /**
     * LineMediaPlayer turns an IllegalArgumentException from creating the player or from this call
     * into IllegalStateException, so callers only deal with the two declared types.
     */
    public abstract void setDataSource(Context context, Uri uri, String userAgent) throws IllegalStateException, IOException;

    public abstract void setOnBufferingUpdateListener(OnBufferingUpdateListener onBufferingUpdateListener);

    public abstract void setOnCompletionListener(OnCompletionListener onCompletionListener);

    public abstract void setOnErrorListener(OnErrorListener onErrorListener);

    public abstract void setOnHttpConnectionListener(OnHttpConnectionListener onHttpConnectionListener);

    public abstract void setOnInfoListener(OnInfoListener onInfoListener);

    public abstract void setOnPreparedListener(OnPreparedListener onPreparedListener);

    public abstract void setOnSeekCompleteListener(OnSeekCompleteListener onSeekCompleteListener);

    public abstract void setOnTracksLoadedListener(@Nullable OnTracksLoadedListener onTracksLoadedListener);

    public abstract void setOnVideoSizeChangedListener(OnVideoSizeChangedListener onVideoSizeChangedListener);

    /**
     * Positions and interval are long, while seekTo and getCurrentPosition use int.
     */
    public abstract void setPlayPositionListener(long[] positions, long interval, OnPlayPositionListener onPlayPositionListener);

    public abstract void setSurface(Surface surface);

    public abstract void setVolume(float volume);

    /**
     * Resets the player to idle; setDataSource must follow.
     */
    public abstract void start();

    public abstract void stop();

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MMPlayer player, int percent);
    }

    public interface OnCompletionListener {
        void onCompletion(MMPlayer player);
    }

    public interface OnErrorListener {
        /**
         * Receives the failure as an Exception and returns a boolean to the code that raised the
         * callback.
         */
        boolean onError(MMPlayer player, Exception error);
    }

    public interface OnHttpConnectionListener {
        /**
         * Declared to throw Exception, so code that invokes it must catch or propagate it; it
         * receives the live HttpURLConnection along with the DataSpec.
         */
        void onHttpConnection(MMPlayer player, int index, HttpURLConnection connection, DataSpec dataSpec) throws Exception;
    }

    /**
     * Declares no methods, so any object can be registered through setOnInfoListener but there is
     * nothing to call on it.
     */
    public interface OnInfoListener {
    }

    public interface OnPlayPositionListener {
        void onPlayPosition(MMPlayer player, long position);
    }

    public interface OnPreparedListener {
        void onPrepared(MMPlayer player);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(MMPlayer player);
    }

    public interface OnTracksLoadedListener {
        /**
         * Unlike the other callbacks, it gets no player argument, only a non-null TrackInfo array.
         */
        void onTracksLoaded(@NonNull TrackInfo[] tracks);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(MMPlayer player, int width, int height);
    }
}
