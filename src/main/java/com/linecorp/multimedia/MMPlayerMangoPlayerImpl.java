/*
 * Adapts MangoPlayerLib, which takes MediaPlayer-style listeners, to the MMPlayer interface. The
 * constructor configures the library object, logs device details and creates eventHandler. Each
 * listener setter records the listener on eventHandler and registers a MediaPlayer listener that
 * posts the matching numbered message, so callers are notified through eventHandler's looper;
 * passing null unregisters on both sides. prepare maps to the library's prepareAsync, prepareAsync
 * maps to start, and start maps to reset. HTTP, info, tracks-loaded and auto-play settings are
 * ignored.
 */
package com.linecorp.multimedia;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import com.linecorp.multimedia.exceptions.MMPlayErrorException;
import com.linecorp.multimedia.util.MMPlayerEventHandler;

import java.io.IOException;

import net.dreamtobe.app.media.MangoPlayerLib;
import net.dreamtobe.common.log.DtbLog;

public class MMPlayerMangoPlayerImpl extends MMPlayer {

    public final MMPlayerEventHandler eventHandler;
    public final MangoPlayerLib mangoPlayer;
    public boolean released = false;

    public MMPlayerMangoPlayerImpl(Looper looper) {
        // The library instance is fully configured before it is stored in mangoPlayer; U starts at
        // 0, so the model check below can only add its lowest bit.
        MangoPlayerLib player = new MangoPlayerLib();
        player.N = null;
        player.O = null;
        player.P = null;
        player.T = null;
        player.Q = false;
        player.S = true;
        player.V = null;
        player.U = 0L;
        // Log device details
        String modelName = Build.MODEL;
        DtbLog.a("modelName is : %s", 16, modelName);
        DtbLog.a("device is : %s", 16, Build.DEVICE);
        DtbLog.a("ProductName is : %s", 16, Build.PRODUCT);
        DtbLog.a("SDK version is : %d", 16, Build.VERSION.SDK_INT);
        // Device-specific flag for MB861 models
        if (modelName.indexOf("MB861") == 0) {
            player.U |= 1L;
        }
        mangoPlayer = player;
        mangoPlayer.S = true;
        DtbLog.a = 7;
        eventHandler = new MMPlayerEventHandler(this, looper);
    }

    @Override
    public final void stop() {
        mangoPlayer.stop();
    }

    @Override
    public final int getCurrentPosition() {
        return mangoPlayer.getCurrentPosition();
    }

    @Override
    public final int getDuration() {
        return mangoPlayer.getDuration();
    }

    /**
     * Returns 0 when the library is absent or throws; getVideoHeight behaves the same way.
     */
    @Override
    public final int getVideoWidth() {
        try {
            if (mangoPlayer != null) {
                return mangoPlayer.getVideoWidth();
            }
        } catch (Exception ignore) {
        }
        return 0;
    }

    @Override
    public final int getVideoHeight() {
        try {
            if (mangoPlayer != null) {
                return mangoPlayer.getVideoHeight();
            }
        } catch (Exception ignore) {
        }
        return 0;
    }

    @Override
    public final boolean isPlaying() {
        return mangoPlayer.isPlaying();
    }

    @Override
    public final boolean isReleased() {
        return released;
    }

    @Override
    public final void pause() {
        mangoPlayer.pause();
    }

    @Override
    public final void prepare() {
        // Maps to the library's asynchronous prepare, so readiness is reported later through the
        // prepared listener.
        mangoPlayer.prepareAsync();
    }

    @Override
    public final void release() {
        // Marks the instance released and clears eventHandler's listeners before releasing the
        // library.
        released = true;
        eventHandler.clearListeners();
        mangoPlayer.release();
    }

    @Override
    public final void start() {
        // After release this does nothing; otherwise it resets the library rather than starting
        // playback, which is begun by prepareAsync.
        if (released) {
            return;
        }
        mangoPlayer.reset();
    }

    @Override
    public final void seekTo(int msec) {
        // The position is passed through unchanged, with no clamping.
        mangoPlayer.seekTo(msec);
    }

    @Override
    public final void setDataSource(Context context, Uri uri, String url) throws IllegalStateException, IOException {
        // Only uri is used; the url argument is ignored.
        mangoPlayer.setDataSource(context, uri);
    }

    @Override
    public final void setOnBufferingUpdateListener(final OnBufferingUpdateListener listener) {
        // null unregisters the library callback and clears the stored listener. Otherwise each
        // library buffering update is posted as message 4 with the percent as the first argument.
        if (listener == null) {
            mangoPlayer.setOnBufferingUpdateListener(null);
            eventHandler.bufferingUpdateListener = null;
        } else {
            eventHandler.bufferingUpdateListener = listener;
            mangoPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public final void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    Message msg = eventHandler.obtainMessage(4, percent, 0); // buffering update
                    eventHandler.sendMessage(msg);
                }
            });
        }
    }

    @Override
    public final void setOnCompletionListener(final OnCompletionListener listener) {
        if (listener == null) {
            mangoPlayer.setOnCompletionListener(null);
            eventHandler.completionListener = null;
        } else {
            eventHandler.completionListener = listener;
            mangoPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public final void onCompletion(MediaPlayer mp) {
                    eventHandler.sendEmptyMessage(3); // completed
                }
            });
        }
    }

    @Override
    public final void setOnErrorListener(final OnErrorListener listener) {
        // Clearing also drops the server-disconnect listener in V, so neither error path posts
        // anything afterwards.
        if (listener == null) {
            mangoPlayer.setOnErrorListener(null);
            mangoPlayer.V = null;
            eventHandler.errorListener = null;
        } else {
            eventHandler.errorListener = listener;
            mangoPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public final boolean onError(MediaPlayer mp, int what, int extra) {
                    Message msg = eventHandler.obtainMessage(5, new MMPlayErrorException(what, extra)); // error
                    eventHandler.sendMessage(msg);
                    // Returning true marks the error as handled under the MediaPlayer listener
                    // contract.
                    return true;
                }
            });
            // Server disconnects are reported as errors too, with what fixed at 1 and the
            // disconnect code as extra.
            mangoPlayer.V = new MangoPlayerLib.OnMangoPlayerServerDisconnectListener() {
                @Override
                public final void a(int what) {
                    Message msg = eventHandler.obtainMessage(5, new MMPlayErrorException(1, what)); // error
                    eventHandler.sendMessage(msg);
                }
            };
        }
    }

    @Override
    public final void setOnHttpConnectionListener(OnHttpConnectionListener listener) {
        // Do nothing
    }

    @Override
    public final void setOnInfoListener(OnInfoListener listener) {

    }

    @Override
    public final void setPlayPositionListener(long[] playPositionsInMs, long trackingInterval, OnPlayPositionListener listener) {
        eventHandler.startPositionTracking(playPositionsInMs, trackingInterval, listener);
    }

    @Override
    public final void setOnPreparedListener(final OnPreparedListener listener) {
        // Prepared, seek-complete and completion setters follow the same pattern: null unregisters
        // on both sides, otherwise the library callback posts the matching message.
        if (listener == null) {
            mangoPlayer.setOnPreparedListener(null);
            eventHandler.preparedListener = null;
        } else {
            eventHandler.preparedListener = listener;
            mangoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public final void onPrepared(MediaPlayer mp) {
                    eventHandler.sendEmptyMessage(1); // prepared
                }
            });
        }
    }

    @Override
    public final void setOnSeekCompleteListener(final OnSeekCompleteListener listener) {
        if (listener == null) {
            mangoPlayer.setOnSeekCompleteListener(null);
            eventHandler.seekCompleteListener = null;
        } else {
            eventHandler.seekCompleteListener = listener;
            mangoPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public final void onSeekComplete(MediaPlayer mediaPlayer) {
                    eventHandler.sendEmptyMessage(2); // seek complete
                }
            });
        }
    }

    @Override
    public final void setOnTracksLoadedListener(MMPlayer.OnTracksLoadedListener listener) {
        // Do nothing
    }

    @Override
    public final void setOnVideoSizeChangedListener(final OnVideoSizeChangedListener listener) {
        // Size changes are posted as message 6 with width and height as the two arguments.
        if (listener == null) {
            mangoPlayer.setOnVideoSizeChangedListener(null);
            eventHandler.videoSizeChangedListener = null;
        } else {
            eventHandler.videoSizeChangedListener = listener;
            mangoPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public final void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
                    Message msg = eventHandler.obtainMessage(6, width, height); // size changed
                    eventHandler.sendMessage(msg);
                }
            });
        }
    }

    @Override
    public final void setSurface(Surface surface) {
        mangoPlayer.setSurface(surface);
    }

    @Override
    public final void setVolume(float volume) {
        // The same volume is applied to the left and right channels.
        mangoPlayer.setVolume(volume, volume);
    }

    @Override
    public final void setAutoPlay(boolean autoPlay) {
        // Do nothing
    }

    @Override
    public final void prepareAsync() {
        // Starts library playback first, then asks eventHandler to dispatch play positions.
        mangoPlayer.start();
        eventHandler.dispatchPlayPosition();
    }

}
