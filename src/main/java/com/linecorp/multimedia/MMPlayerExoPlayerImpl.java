/*
 * Adapts an ExoPlayer instance to the MMPlayer interface. setDataSource builds a cache-aware data
 * source, wraps it in an MMAdaptiveSampleSource and creates the video and audio renderers from it;
 * prepare hands those renderers to the player, so setDataSource has to run first. Player, video,
 * HTTP and buffering callbacks come in through four inner listener classes. These update shared
 * fields (video size, playbackState, pendingPrepare, pendingSeek) and post numbered messages to
 * eventHandler, which delivers them to the registered MMPlayer listeners on its looper. Surface
 * and volume are remembered so they can be applied once renderers exist, and errors of fatal types
 * clear the cached fragments for the current source URL.
 */
package com.linecorp.multimedia;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;

import androidx.annotation.Nullable;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.upstream.DataSpec;
import com.google.android.exoplayer.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;
import com.google.android.exoplayer.upstream.HttpDataSource;
import com.google.android.exoplayer.upstream.Loader;
import com.linecorp.multimedia.exceptions.MMCacheInvalidException;
import com.linecorp.multimedia.exceptions.MMUnknowFormatException;
import com.linecorp.multimedia.exocomponents.MMAdaptiveSampleSource;
import com.linecorp.multimedia.exocomponents.MMExtractorSampleSource;
import com.linecorp.multimedia.exocomponents.MMFileCache;
import com.linecorp.multimedia.exocomponents.MMHttpDataSource;
import com.linecorp.multimedia.util.MMPlayerEventHandler;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

public class MMPlayerExoPlayerImpl extends MMPlayer {

    /**
     * Buffer bounds of 1000 ms and 2000 ms, passed to the factory each time initPlayer creates a
     * new ExoPlayer.
     */
    public static final int MIN_BUFFER_MS = (int) TimeUnit.SECONDS.toMillis(1);
    public static final int MAX_BUFFER_MS = (int) TimeUnit.SECONDS.toMillis(2);
    public static final int DEFAULT_BUFFER_MS = MIN_BUFFER_MS;
    /**
     * Exception types that make a playback error clear the file cache for the current source. The
     * check uses isInstance and walks the cause chain, so a subclass or a match anywhere in the
     * chain counts; Error.class therefore matches any java.lang.Error.
     */
    public static final Class[] FATAL_EXCEPTION_TYPES = new Class[]{
            MMUnknowFormatException.class,
            Loader.UnexpectedLoaderException.class,
            Error.class,
            MMCacheInvalidException.class
    };

    /**
     * Passed to MMConfig.createDataSource in setDataSource; setAutoPlay writes this flag, so a
     * change only affects data sources built after the call.
     */
    public boolean cacheEnabled = true;
    public final String userAgent = MMConfig.getUserAgent(null);
    public final MMFileCache fileCache;
    public final MMPlayerEventHandler eventHandler;

    // Internal state
    public ExoPlayer exoPlayer;

    /**
     * Filled in by InnerVideoListener size callbacks; zero until the first callback and reset to
     * zero by initPlayer and release.
     */
    public int videoWidth = 0, videoHeight = 0;
    /**
     * True only when the URI scheme is not file, empty, asset, content or rtsp;
     * InnerBufferingListener reports buffering percentages only while this is true.
     */
    public boolean streaming;
    public boolean released = false;
    /**
     * Kept so the error handler can rebuild the same cache key with MMConfig.makeCacheKey and drop
     * that entry's fragments.
     */
    public String sourceUrl;

    /**
     * Built by setDataSource and set back to null by initPlayer and release; setSurface and
     * setVolume treat null as "apply later".
     */
    public MediaCodecVideoTrackRenderer videoRenderer = null;
    public MediaCodecAudioTrackRenderer audioRenderer = null;

    public OnHttpConnectionListener httpConnectionListener;
    @Nullable
    public OnTracksLoadedListener tracksLoadedListener;
    @Nullable
    public MMAdaptiveSampleSource adaptiveSampleSource;

    /**
     * Held so setDataSource can apply a surface that was set before any renderer existed.
     */
    public Surface surface; // Lazy
    public float volume = 1f; // Lazy

    /**
     * prepare raises pendingPrepare and seekTo raises pendingSeek; the next ready state clears
     * each flag and sends the prepared or seek-complete message once.
     */
    public boolean pendingPrepare, pendingSeek;

    /**
     * Last state seen by InnerPlayerListener, so the completed message goes out only on the
     * transition into ended, not on repeated ended reports.
     */
    public int playbackState;

    /**
     * eventHandler is created before initPlayer registers the player listener, so it already
     * exists when callbacks arrive.
     */
    public MMPlayerExoPlayerImpl(MMFileCache fileCache, Looper looper) {
        this.fileCache = fileCache;
        this.eventHandler = new MMPlayerEventHandler(this, looper);

        // Initial exoPlayer
        initPlayer();
    }

    @Override
    public final void stop() {
        exoPlayer.stop();
    }

    /**
     * Replaces the player and clears per-source state; released, listeners, sourceUrl, surface and
     * volume are left as they are.
     */
    public final void initPlayer() {
        exoPlayer = ExoPlayer.Factory.a(MIN_BUFFER_MS, MAX_BUFFER_MS);
        exoPlayer.a(new InnerPlayerListener());
        videoWidth = 0;
        videoHeight = 0;
        streaming = false;
        pendingPrepare = false;
        pendingSeek = false;
        videoRenderer = null;
        audioRenderer = null;
    }

    @Override
    public final int getCurrentPosition() {
        return (int) exoPlayer.getCurrentPosition();
    }

    @Override
    public final int getDuration() {
        return (int) exoPlayer.getDuration();
    }

    @Override
    public final int getVideoWidth() {
        return videoWidth;
    }

    @Override
    public final int getVideoHeight() {
        return videoHeight;
    }

    @Override
    public final boolean isPlaying() {
        // Reports the play-when-ready flag, so this can be true while the player is still
        // buffering.
        return exoPlayer.getPlayWhenReady();
    }

    @Override
    public final boolean isReleased() {
        return released;
    }

    @Override
    public final void pause() {
        exoPlayer.setPlayWhenReady(false);
    }

    @Override
    public final void prepare() {
        try {
            // Raised before the call so that the ready state reached afterwards is reported as
            // prepared; the renderers passed in come from setDataSource.
            pendingPrepare = true;
            exoPlayer.d(videoRenderer, audioRenderer);
        } catch (Exception e) {
            // I/O failures are rethrown unchecked; everything else passes through unchanged
            if (e instanceof IOException) {
                throw new RuntimeException(e);
            }
            throw e;
        }
    }

    @Override
    public final void release() {
        // Marks the instance released first, so start becomes a no-op, and clears eventHandler's
        // listeners before releasing the player.
        released = true;
        eventHandler.clearListeners();
        exoPlayer.release();
        videoWidth = 0;
        videoHeight = 0;
        streaming = false;
        pendingPrepare = false;
        pendingSeek = false;
        videoRenderer = null;
        audioRenderer = null;
        httpConnectionListener = null;
        tracksLoadedListener = null;
        adaptiveSampleSource = null;
    }

    @Override
    public final void start() {
        // After release this does nothing. Otherwise it discards the current ExoPlayer and builds
        // a fresh one, which drops the renderers, so setDataSource and prepare must run again;
        // playback itself begins in prepareAsync.
        if (released) {
            return;
        }
        if (exoPlayer != null) {
            exoPlayer.release();
        }
        initPlayer();
    }

    @Override
    public final void seekTo(int msec) {
        // Flagged so the next ready state sends the seek-complete message.
        pendingSeek = true;
        long duration = exoPlayer.getDuration();
        if (msec > duration) {
            msec = (int) duration; // Hard limit. Prevents seeking to invalid position.
        }
        if (msec < 0) {
            msec = 0; // Hard limit. Prevents seeking to invalid position.
        }
        // Targets within the last second are pulled back to one second before the end. For
        // example, duration 10000 and msec 9500 gives 500 < 1000, so it seeks to 9000; duration
        // 600 gives -400, clamped to 0.
        if ((duration - msec) < 1000) {
            long to = duration - 1000; // Seek to 1 sec before the end
            to = to < 0 ? 0 : to; // Hard limit
            exoPlayer.seekTo(to);
        } else {
            exoPlayer.seekTo(msec);
        }
    }

    @Override
    public final void setDataSource(Context context, Uri uri, String url) throws IllegalStateException, IOException {
        // Local schemes (file, empty, asset, content, rtsp) count as non-streaming; every other
        // scheme counts as streaming.
        String scheme = uri.getScheme();
        if ("file".equals(scheme) || TextUtils.isEmpty(scheme)) {
            String pathSegment = uri.getPath();
            pathSegment.startsWith("/android_asset/");
            streaming = false;
        } else if ("asset".equals(scheme)
                || "content".equals(scheme)
                || "rtsp".equals(scheme)) {
            streaming = false;
        } else {
            streaming = true;
        }

        // Construct the data source
        DefaultUriDataSource dataSource = MMConfig.createDataSource(context, fileCache, userAgent, cacheEnabled, null, new InnerHttpConnectionListener());
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

        this.sourceUrl = url;

        // The key comes from the url argument, not from uri; the error handler rebuilds the same
        // key from sourceUrl.
        String cacheKey = MMConfig.makeCacheKey(url);
        Handler handler = eventHandler;
        // The buffering listener gets progress and percentage callbacks from the source; the
        // handler's looper is passed in as well.
        MMAdaptiveSampleSource sampleSource = new MMAdaptiveSampleSource(context, uri, dataSource, bandwidthMeter,
                fileCache, cacheKey, handler.getLooper(), new InnerBufferingListener());
        this.adaptiveSampleSource = sampleSource;

        videoRenderer = new MediaCodecVideoTrackRenderer(sampleSource,
                handler, new InnerVideoListener());

        // adaptiveSampleSource was just set to sampleSource, so audio and video renderers share
        // one sample source.
        audioRenderer = new MediaCodecAudioTrackRenderer(adaptiveSampleSource);

        // Applies the volume stored earlier; the surface is applied only if one was already set.
        exoPlayer.c(audioRenderer, volume);

        if (surface != null) {
            exoPlayer.c(videoRenderer, surface);
        }
    }

    @Override
    public final void setOnBufferingUpdateListener(MMPlayer.OnBufferingUpdateListener listener) {
        eventHandler.bufferingUpdateListener = listener;
    }

    @Override
    public final void setOnCompletionListener(MMPlayer.OnCompletionListener listener) {
        eventHandler.completionListener = listener;
    }

    @Override
    public final void setOnErrorListener(MMPlayer.OnErrorListener listener) {
        eventHandler.errorListener = listener;
    }

    @Override
    public final void setOnHttpConnectionListener(OnHttpConnectionListener listener) {
        this.httpConnectionListener = listener;
    }

    /**
     * Info listeners are ignored; no info message is ever posted.
     */
    @Override
    public final void setOnInfoListener(MMPlayer.OnInfoListener listener) {
    }

    @Override
    public final void setPlayPositionListener(long[] playPositionsInMs,
                                              long trackingInterval, final MMPlayer.OnPlayPositionListener listener) {
        eventHandler.startPositionTracking(playPositionsInMs, trackingInterval, listener);
    }

    @Override
    public final void setOnPreparedListener(MMPlayer.OnPreparedListener listener) {
        eventHandler.preparedListener = listener;
    }

    @Override
    public final void setOnSeekCompleteListener(MMPlayer.OnSeekCompleteListener listener) {
        eventHandler.seekCompleteListener = listener;
    }

    @Override
    public final void setOnTracksLoadedListener(@Nullable MMPlayer.OnTracksLoadedListener listener) {
        this.tracksLoadedListener = listener;
    }

    @Override
    public final void setOnVideoSizeChangedListener(MMPlayer.OnVideoSizeChangedListener listener) {
        eventHandler.videoSizeChangedListener = listener;
    }

    @Override
    public final void setSurface(final Surface surface) {
        this.surface = surface;
        if (videoRenderer != null) {
            exoPlayer.c(videoRenderer, surface);
        }
    }

    @Override
    public final void setVolume(float volume) {
        this.volume = volume;
        if (audioRenderer != null) {
            exoPlayer.c(audioRenderer, volume);
        }
    }

    @Override
    public final void setAutoPlay(boolean autoPlay) {
        // The auto-play flag is stored as cacheEnabled, which the next setDataSource passes to the
        // data source factory.
        this.cacheEnabled = autoPlay;
    }

    @Override
    public final void prepareAsync() {
        // Starts or resumes playback. From ended it rewinds to 0; from ready while paused within
        // the last second it moves back one second, e.g. duration 5000 and position 4600 gives
        // 4000. It then sets play-when-ready and asks eventHandler to dispatch play positions.
        int state = exoPlayer.getPlaybackState();
        if (state == 5) { // ended
            exoPlayer.seekTo(0);
        } else if (state == 4 && !exoPlayer.getPlayWhenReady()) { // ready
            long duration = exoPlayer.getDuration();
            // Check that we're near the end.
            if ((duration - exoPlayer.getCurrentPosition()) < 1000) {
                long to = duration - 1000; // Seek to 1 sec before the end
                to = to >= 0 ? to : 0; // Hard limit
                exoPlayer.seekTo(to);
            }
        }
        exoPlayer.setPlayWhenReady(true);
        eventHandler.dispatchPlayPosition();
    }

    // Internal listeners

    public class InnerPlayerListener implements ExoPlayer.Listener {

        /**
         * Maps each state change to at most one prepared, seek-complete or completed message,
         * using the pending flags and the previous state.
         */
        @Override
        public final void a(int playbackState) {
            // Translate ExoPlayer events
            switch (playbackState) {
                case 5: // ended
                    if (MMPlayerExoPlayerImpl.this.playbackState != 5) {
                        MMPlayerExoPlayerImpl.this.playbackState = playbackState;
                        // On first reaching ended, playback is paused and, when the duration is
                        // known and positive, rewound to 0 before the completed message is sent.
                        exoPlayer.setPlayWhenReady(false);
                        if (exoPlayer.getDuration() > 0) {
                            exoPlayer.seekTo(0);
                        }
                        eventHandler.sendEmptyMessage(3); // completed
                    }
                    break;
                case 4: // ready
                    if (pendingPrepare) {
                        pendingPrepare = false;
                        eventHandler.sendEmptyMessage(1); // prepared
                        // Tracks are reported only when both a listener and a sample source exist;
                        // the source's reader is cast to SampleSourceReader and the result of its
                        // h() is passed on.
                        if (tracksLoadedListener != null && adaptiveSampleSource != null) {
                            tracksLoadedListener.onTracksLoaded(
                                    ((SampleSource.SampleSourceReader) adaptiveSampleSource.reader).h());
                        }
                    }
                    if (pendingSeek) {
                        pendingSeek = false;
                        eventHandler.sendEmptyMessage(2); // seek complete
                    }
                default:
                    break;
            }
            // Recorded after handling, so the ended check above compares against the previous
            // state.
            MMPlayerExoPlayerImpl.this.playbackState = playbackState;
        }

        @Override
        public final void b(ExoPlaybackException e) {
            // Process the error first
            if (fileCache != null && e != null && FATAL_EXCEPTION_TYPES != null && FATAL_EXCEPTION_TYPES.length > 0) {
                Throwable classified = e;
                // Labeled loop: the first fatal type found anywhere in the cause chain removes the
                // source's fragments, while holding fileCache's monitor, and ends the search.
                search:
                do {
                    for (int ci = 0; ci < FATAL_EXCEPTION_TYPES.length; ci++) {
                        Class fatalExceptionType = FATAL_EXCEPTION_TYPES[ci];
                        if (fatalExceptionType.isInstance(classified)) {
                            synchronized (fileCache) {
                                String key = MMConfig.makeCacheKey(sourceUrl);
                                fileCache.removeAllFragments(key);
                            }
                            break search;
                        }
                    }
                    classified = classified.getCause();
                } while (classified != null);
            }

            // And then dispatch it as usual
            Message msg = eventHandler.obtainMessage(5, e); // error
            eventHandler.sendMessage(msg);
        }
    }


    public class InnerVideoListener implements MediaCodecVideoTrackRenderer.EventListener {

        @Override
        public final void a(int width, int height) {
            // Stores the reported size before posting it, so getVideoWidth and getVideoHeight
            // already match when the message is handled.
            videoWidth = width;
            videoHeight = height;
            Handler handler = eventHandler;
            Message msg = handler.obtainMessage(6, width, height); // size changed
            handler.sendMessage(msg);
        }

    }

    public class InnerHttpConnectionListener implements MMHttpDataSource.OnMMHttpDataSourceConnectionListener {

        @Override
        public final void onConnectionOpened(HttpURLConnection connection, DataSpec dataSpec) throws HttpDataSource.HttpDataSourceException {
            // Runs only when a listener is set. Any failure reading the response code or in the
            // listener is rethrown as HttpDataSourceException; non-I/O exceptions are wrapped in
            // an IOException first.
            if (httpConnectionListener != null) {
                try {
                    int responseCode = connection.getResponseCode();
                    httpConnectionListener.onHttpConnection(MMPlayerExoPlayerImpl.this, responseCode, connection, dataSpec);
                } catch (IOException e) {
                    throw new HttpDataSource.HttpDataSourceException(e);
                } catch (Exception e) {
                    throw new HttpDataSource.HttpDataSourceException(new IOException(e));
                }
            }
        }

    }

    public class InnerBufferingListener implements MMExtractorSampleSource.MMSampleSourceListener {

        @Override
        public final void onSourceBufferProgress() {
            // Reports only for streaming sources with a buffering listener set. The percentage is
            // bufferedPosition * 100 / duration, e.g. 3000 of 12000 ms gives 25; it stays 0 until
            // both values are positive, and any exception is swallowed.
            if (streaming) {
                MMPlayerEventHandler handler = eventHandler;
                if (handler.bufferingUpdateListener != null) {
                    try {
                        long bufferedPosition = exoPlayer.getBufferedPosition();
                        long duration = exoPlayer.getDuration();
                        int percentage = 0;
                        if (bufferedPosition > 0 && duration > 0) {
                            percentage = (int) (duration == 0l ? 100 : (bufferedPosition * 100f / duration));
                        }
                        Message msg = handler.obtainMessage(4, percentage, 0); // buffering update
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        // Do nothing
                    }
                }
            }
        }

        @Override
        public final void onBufferingUpdate(int percentage) {
            // Passes the percentage straight to the player whenever one exists.
            if (exoPlayer != null) {
                exoPlayer.b(percentage);
            }
        }

    }

}
