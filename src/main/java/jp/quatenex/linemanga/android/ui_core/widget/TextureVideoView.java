// TextureVideoView: plays one video (a path or URL) with MediaPlayer on a TextureView, keeping the video's aspect ratio.
package jp.quatenex.linemanga.android.ui_core.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import timber.log.Timber;

public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    /**
     * The source to play. While it is null, openVideo creates no player.
     */
    private Uri uri;
    /**
     * Set only by openVideo and cleared by release. onPrepared compares against it so that a
     * player replaced in the meantime is not started.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Wraps the SurfaceTexture while it is available. openVideo needs both this and uri.
     */
    private Surface surface;
    /**
     * True only from onPrepared until the next release. play, pause and isPlaying check it before
     * touching the player.
     */
    private boolean prepared;
    /** play() before the player is ready starts it as soon as it is prepared. */
    private boolean playRequested;
    /**
     * The video size reported by the player, 0 until it is known. onMeasure keeps the aspect ratio
     * only when both are positive.
     */
    private int videoWidth;
    private int videoHeight;

    /**
     * The caller's listeners are read when a player callback fires, not when openVideo runs, so
     * they can still be set after setVideoURI.
     */
    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnCompletionListener onCompletionListener;
    private MediaPlayer.OnErrorListener onErrorListener;
    private MediaPlayer.OnInfoListener onInfoListener;

    public TextureVideoView(Context context) {
        this(context, null);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextureVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSurfaceTextureListener(this);
    }

    public void setVideoPath(String path) {
        setVideoURI(path == null ? null : Uri.parse(path));
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        // A new source drops any pending play request, so play has to be called again for it.
        playRequested = false;
        // If the surface is not available yet, this only releases the old player. The video then
        // opens in onSurfaceTextureAvailable.
        openVideo();
        requestLayout();
        invalidate();
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    /**
     * Before preparation the request is only remembered, and the onPrepared callback starts
     * playback.
     */
    public void play() {
        if (prepared && mediaPlayer != null) {
            mediaPlayer.start();
        } else {
            playRequested = true;
        }
    }

    public void start() {
        play();
    }

    public void pause() {
        // Clearing the pending request as well means that pausing before preparation keeps the
        // video from starting.
        playRequested = false;
        if (prepared && mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void stopPlayback() {
        playRequested = false;
        if (mediaPlayer != null) {
            // stop can throw IllegalStateException depending on the player's state. The exception
            // is logged and release still runs.
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                Timber.w(e);
            }
        }
        release();
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /** Opens the video once both the source and the surface are there. */
    private void openVideo() {
        // Releasing first means at most one MediaPlayer is held at a time.
        release();
        if (uri == null || surface == null) {
            return;
        }
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        try {
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                    .build());
            player.setSurface(surface);
            player.setOnPreparedListener(mp -> {
                prepared = true;
                videoWidth = mp.getVideoWidth();
                videoHeight = mp.getVideoHeight();
                requestLayout();
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(mp);
                }
                // The identity check stops a player that has since been replaced from starting.
                if (playRequested && mediaPlayer == mp) {
                    mp.start();
                }
            });
            // A size change re-measures the view so the aspect ratio follows the stream.
            player.setOnVideoSizeChangedListener((mp, width, height) -> {
                videoWidth = width;
                videoHeight = height;
                requestLayout();
            });
            player.setOnCompletionListener(mp -> {
                playRequested = false;
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(mp);
                }
            });
            player.setOnInfoListener((mp, what, extra) -> onInfoListener != null && onInfoListener.onInfo(mp, what, extra));
            // An error drops any pending play request. The return value comes from the caller's
            // listener, or is false when none is set.
            player.setOnErrorListener((mp, what, extra) -> {
                playRequested = false;
                return onErrorListener != null && onErrorListener.onError(mp, what, extra);
            });
            player.setDataSource(getContext(), uri);
            // Preparation finishes asynchronously in the onPrepared callback above.
            player.prepareAsync();
        } catch (Exception e) {
            Timber.e(e);
            if (onErrorListener != null) {
                onErrorListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
            release();
        }
    }

    private void release() {
        // Cleared before the player goes, so calls made until the next onPrepared leave the player
        // alone.
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize uses the video size only for an UNSPECIFIED spec; otherwise it takes the
        // spec's size.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        // Fits the video inside the given size without distorting it.
        if (videoWidth > 0 && videoHeight > 0) {
            // Cross-multiplying compares the aspect ratios without dividing. For example, a
            // 1920x1080 video in 1000x1000 gives 1920*1000 > 1000*1080, so height becomes
            // 1000*1080/1920 = 562.
            if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth;
            } else if (videoWidth * height < width * videoHeight) {
                // A video narrower than the box shrinks the width instead: 1080x1920 in 1000x1000
                // gives width 1000*1080/1920 = 562.
                width = height * videoWidth / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The surface arriving is the second condition openVideo waits for, after uri.
        surface = new Surface(surfaceTexture);
        openVideo();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // The player is released before the surface it renders to.
        release();
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Returning true lets TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
