package com.linecorp.multimedia.ui;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.TextureView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer.TrackInfo;
import com.google.android.exoplayer.upstream.DataSpec;
import com.linecorp.multimedia.LineMediaPlayer;
import com.linecorp.multimedia.MMPlayer;
import com.linecorp.multimedia.util.PlayerDataSource;
import com.linecorp.multimedia.util.StatefulMediaPlayer;
import com.linecorp.multimedia.util.StatefulMediaPlayerPool;
import com.linecorp.opengl.EGLRenderer;
import com.linecorp.opengl.EGLRendererSurfaceTextureListener;
import com.linecorp.opengl.filter.MediaFilter;
import com.linecorp.opengl.filter.SurfaceMediaFilterRenderer;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;


/**
 * TextureView 를 통해 비디오를 표시하는 뷰.
 * 내부에 StatefulMediaPlayer 객체를 보유하며 재생 관련 이벤트를 등록된 Listener 들에게 전달한다.
 */
public class LineVideoView extends FrameLayout {

    /**
     * When non-null, this must be a FullSizeVideoViewManager: InternalListener casts it without a
     * check, so any other implementation throws ClassCastException on the first callback.
     */
    @Nullable
    public VideoViewManager videoViewManager;

    // 볼륨 크기 기본값
    private static final float DEFAULT_VOLUME = 1.0f;

    /**
     * Read only in onMeasure. A change takes effect on the next layout pass.
     */
    public static enum ScaleType {
        // 뷰 크기에 영상을 채운다. (잘리거나 영역을 벗어나는 일 없다.)
        FIT_XY,

        // 뷰 크기에 꽉 차도록 채운다. (지나치게 확대되는 일이 발생 될 수 있다.)
        CENTER_CROP,

        // 영상을 뷰 크기에 맞춘다. (여백이 표시될 수 있다.)
        CENTER_INSIDE,
    }

    /**
     * Videos 설정에 사용될 값
     */
    // 설정된 PlayerCreator 객체
    public StatefulMediaPlayerPool.PlayerCreator playerCreator = new StatefulMediaPlayerPool.DefaultPlayerCreator();
    // StatefulMediaPlayer 객체에서 쓰이는 MMPlayer 의 볼륨 값
    public float volume = DEFAULT_VOLUME;
    // 비디오의 View 에서의 표시 시 선택되는 크기 비율
    public ScaleType scaleType = ScaleType.FIT_XY;
    // true 일 경우 쓰기 캐시 예외를 무시한다.
    public boolean ignoreWriteCacheException = true;
    // true 일 경우 TextureView 의 알파채널 값 변경이 지원되지 않는다.
    public boolean opaque = true;

    /**
     * PlayPositionListener 설정 시 함께 전달되는 값
     */
    public long[] trackPositions = null;
    /**
     * trackPositions and startPosition are passed to the MMPlayer only in attachPlayer. Changes
     * made after a player is attached do not reach it until the next attach.
     */
    public long startPosition;

    /**
     * 화면표시에 사용되는 TextureView 객체
     */
    public TextureView textureView;

    /**
     * 내부 전용
     * MMPlayer 객체의 상태를 외부로 전달하기 위한 Listener 들
     */
    // MMPlayer 의 Listener 들을 묶어서 처리하기 위한 내부 직속 Listener
    public final InternalListener internalListener = new InternalListener();
    // StatefulMediaPlayer 객체로부터 처리되는 내부 MMPlayer 객체의 Listener 들의 Delegate Listener 들
    public StatefulMediaPlayer.OnStartListener onStartListener;
    public StatefulMediaPlayer.OnPauseListener onPauseListener;
    public StatefulMediaPlayer.OnProgressListener onProgressListener;
    public MMPlayer.OnPreparedListener onPreparedListener;
    public MMPlayer.OnErrorListener onErrorListener;
    public MMPlayer.OnBufferingUpdateListener onBufferingUpdateListener;
    public MMPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener;
    public MMPlayer.OnCompletionListener onCompletionListener;
    public MMPlayer.OnSeekCompleteListener onSeekCompleteListener;
    public MMPlayer.OnPlayPositionListener onPlayPositionListener;
    public MMPlayer.OnHttpConnectionListener onHttpConnectionListener;
    @Nullable
    public MMPlayer.OnTracksLoadedListener onTracksLoadedListener;

    /**
     * 현재 화면에 표시되고 있는 내부 Player 객체
     */
    public StatefulMediaPlayer player;

    /**
     * Surface 가 해제될 때 저장해 두는 DataSource
     * (Surface 가 다시 생성되었을 때 다시 설정할 수 있도록.)
     */
    public PlayerDataSource dataSource;

    /**
     * 동영상 재생 화면의 Color Filter
     */
    @Nullable
    public MediaFilter mediaFilter;
    @Nullable
    public SurfaceMediaFilterRenderer filterRenderer;
    /**
     * Created together with filterRenderer in ensureTextureView. Code that locks on it assumes it
     * is non-null whenever filterRenderer is non-null.
     */
    @Nullable
    public InnerVirtualSurfaceListener virtualSurfaceListener;

    /**
     * The view starts with no player and no TextureView. Nothing is shown until openSource or
     * setDataSource creates them.
     */
    public LineVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LineVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 현재 설정되어 있는 재생한 비디오의 Uri 정보를 획득한다.
     *
     * @return Uri
     */
    @Nullable
    public Uri getUri() {
        // Returns null when there is no player or the player has no data source.
        return player == null || player.dataSource == null ? null : player.dataSource.uri;
    }

    /**
     * 재생중인 비디오 해녕도 값의 Height 값을 획득한다.
     *
     * @return Int
     */
    public int getVideoHeight() {
        // Returns 0 with no player. onMeasure treats 0 as an unknown size.
        return player == null ? 0 : player.player.getVideoHeight();
    }

    /**
     * 재생중인 비디오 해녕도 값의 Width 값을 획득한다.
     *
     * @return Int
     */
    public int getVideoWidth() {
        return player == null ? 0 : player.player.getVideoWidth();
    }

    /**
     * 현재 설정된 비디오를 재생 중인지 확인한다.
     *
     * @return boolean
     */
    public final boolean isPlaying() {
        // Reports the player's startPending flag. It is true once a start was requested, not only
        // while frames are rendering.
        return player != null && player.startPending;
    }

    /**
     * 현재 설정된 비디오를 일시 정지한다.
     */
    public final void pause() {
        if (videoViewManager != null) {
            if (player != null) {
                player.pause();
            }
        } else {
            if (player != null) {
                player.pause();
            }
        }
    }

    /**
     * 현재 설정된 비디오의 Duration (전체 영상 총 길이 값) 을 획득한다.
     * Player 가 없는 경우는 0을 return 한다.
     *
     * @return Int : 0 ~ 영상총길이
     */
    public int getDuration() {
        return player != null ? player.getDuration() : 0;
    }

    /**
     * 현재 설정된 비디오의 현재 재생되고 있는 재생 자점의 시간 값을 획득한다.
     * Player 가 없는 경우는 0을 return 한다.
     *
     * @return Int : 0 ~ 영상총길이
     */
    public int getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    /**
     * PlayerCreator 객체를 설정한다.
     *
     * @param creator PlayerCreator 객체
     */
    public void setPlayerCreator(@NonNull StatefulMediaPlayerPool.PlayerCreator creator) {
        playerCreator = creator;
    }

    /**
     * MMPliyer 객체의 Volume 값을 조절한다.
     * 해당 기능을 지원하지 않는 MMPlayer 객체인 경우 적용되지 않는다.
     *
     * @param volume float : 1.0 = 100%
     */
    public void setVolume(float volume) {
        // Stored on the view as well, so a player attached later receives the same volume in
        // attachPlayer.
        this.volume = volume;
        if (player != null) {
            player.volume = volume;
            try {
                player.player.setVolume(volume);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Also stored for players attached later. Unlike setVolume, exceptions from the MMPlayer call
     * are not caught here.
     */
    public void setEnableIgnoreWriteCacheException(boolean ignoreWriteCacheException) {
        this.ignoreWriteCacheException = ignoreWriteCacheException;
        if (player != null) {
            player.ignoreWriteCacheException = ignoreWriteCacheException;
            player.player.setAutoPlay(ignoreWriteCacheException);
        }
    }

    /**
     * 비디오를 표시할 때 화면에 대한 표시 크기 : ScaleType
     *
     * @param scaleType ScaleType enum
     */
    public void setScaleType(@NonNull ScaleType scaleType) {
        // Layout is requested only on an actual change, so setting the same type again costs
        // nothing.
        if (this.scaleType != scaleType) {
            this.scaleType = scaleType;
            requestLayout();
        }
    }

    public void setOpaque(boolean opaque) {
        // Kept for TextureViews created later, because ensureTextureView applies it to each new
        // view.
        this.opaque = opaque;
        if (textureView != null) {
            textureView.setOpaque(opaque);
        }
    }

    /**
     * Caller 에서의 MMPlayer 객체 정보 획득
     *
     * @return StatefulMediaPlayer 객체
     */
    public StatefulMediaPlayer getPlayer() {
        return player;
    }

    /**
     * 현재 설정되어 있는 재생할 동영상을 설정한다. (Uri)
     * local 재생 및 온라인 재생을 모두 처리 가능
     *
     * @param url String
     */
    public void setDataSource(String url) {
        openSource(Uri.parse(url), null);
    }

    /**
     * 현재 설정되어 있는 재생할 동영상을 설정한다. (Uri)
     * local 재생 및 온라인 재생을 모두 처리 가능
     *
     * @param uri Uri
     */
    public void setDataSource(Uri uri) {
        openSource(uri, null);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sizing is adjusted only while both a player and a TextureView exist. Otherwise only the
        // default FrameLayout measuring runs.
        if ((player != null) && (textureView != null)) {
            int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
            int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);

            int viewHeight = height;
            int viewWidth = width;
            int videoHeight = player.player.getVideoHeight();
            int videoWidth = player.player.getVideoWidth();

            // Any zero dimension (view not laid out yet, or video size not known) would make the
            // ratios below divide by zero.
            if (viewWidth == 0 || viewHeight == 0 || videoHeight == 0 || videoWidth == 0) {

                // 값이 잘못 설정됨
                FrameLayout.LayoutParams params = (LayoutParams) textureView.getLayoutParams();
                params.gravity = Gravity.CENTER;
                textureView.offsetLeftAndRight(0);
                textureView.offsetTopAndBottom(0);
                // A 1x1 view keeps the TextureView attached, so its surface stays alive, while
                // showing nothing. onVideoSizeChanged requests a new layout once the size is
                // known.
                params.width = 1;
                params.height = 1;
            } else {

                switch (scaleType) {
                    case FIT_XY: {
                        FrameLayout.LayoutParams params = (LayoutParams) textureView.getLayoutParams();
                        params.gravity = Gravity.CENTER;
                        textureView.offsetLeftAndRight(0);
                        textureView.offsetTopAndBottom(0);
                        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
                        params.height = FrameLayout.LayoutParams.MATCH_PARENT;
                        break;
                    }

                    case CENTER_CROP: {
                        FrameLayout.LayoutParams params = (LayoutParams) textureView.getLayoutParams();
                        params.gravity = Gravity.CENTER;

                        // Example: a 1920x1080 video gives a ratio of about 1.778, and a 1080x1080
                        // view gives 1.0.
                        float videoRatio = videoWidth / (float) videoHeight;
                        float viewRatio = viewWidth / (float) viewHeight;

                        if (videoRatio > viewRatio) {

                            // 해당 영상이 뷰보다 가로로 길다.
                            // 좌우를 잘라야 한다.
                            float adjustedViewWidth = viewHeight * videoRatio;
                            // Within 5 px of the view width the crop is not worth applying, so
                            // MATCH_PARENT is used. This avoids a one- or two-pixel offset from
                            // rounding.
                            if (Math.abs(viewWidth - adjustedViewWidth) < 5f) {

                                // Fit XY 와 동일한 결과
                                params.width = FrameLayout.LayoutParams.MATCH_PARENT;
                                params.height = FrameLayout.LayoutParams.MATCH_PARENT;
                                textureView.offsetLeftAndRight(0);
                                textureView.offsetTopAndBottom(0);
                            } else {
                                // 중앙 기준
                                int offset = (int) ((adjustedViewWidth - viewWidth) * 0.5f + 0.5f);
                                // The negative offset shifts the oversized view left so its middle
                                // lines up with the middle of this view.
                                textureView.offsetLeftAndRight(-offset);
                                textureView.offsetTopAndBottom(0);
                                // Rounded to the nearest pixel. With a 1920x1080 video in a
                                // 1080x1080 view: 1080 * 1.778 = 1920, so width is 1920.
                                params.width = (int) (adjustedViewWidth + 0.5f);
                                params.height = FrameLayout.LayoutParams.MATCH_PARENT;
                            }
                        } else {

                            // 해당 영상이 뷰보다 세로로 길다.
                            // 상하를 잘라야 한다.
                            float adjustedViewHeight = viewWidth / videoRatio;
                            // Same 5 px tolerance as the horizontal case.
                            if (Math.abs(viewHeight - adjustedViewHeight) < 5f) {

                                // Fit XY 와 동일한 결과
                                params.width = FrameLayout.LayoutParams.MATCH_PARENT;
                                params.height = FrameLayout.LayoutParams.MATCH_PARENT;
                                textureView.offsetLeftAndRight(0);
                                textureView.offsetTopAndBottom(0);
                            } else {

                                // 중앙 기준
                                int offset = (int) ((adjustedViewHeight - viewHeight) * 0.5f + 0.5f);
                                textureView.offsetLeftAndRight(0);
                                // Shifted up, so the overflow is cut equally from top and bottom.
                                textureView.offsetTopAndBottom(-offset);
                                params.width = FrameLayout.LayoutParams.MATCH_PARENT;
                                params.height = (int) (adjustedViewHeight + 0.5f);
                            }
                        }
                        break;
                    }

                    case CENTER_INSIDE: {

                        FrameLayout.LayoutParams params = (LayoutParams) textureView.getLayoutParams();
                        params.gravity = Gravity.CENTER;

                        // Unlike CENTER_CROP, no offsets are needed here. Gravity.CENTER centers
                        // the smaller view and leaves margins on two sides.
                        float videoRatio = videoWidth / (float) videoHeight;
                        float viewRatio = viewWidth / (float) viewHeight;

                        textureView.offsetLeftAndRight(0);
                        textureView.offsetTopAndBottom(0);
                        if (videoRatio > viewRatio) {

                            // 뷰에 영상 너비를 맞춘다.
                            params.width = FrameLayout.LayoutParams.MATCH_PARENT;
                            // 오차범위 5
                            params.height = (int) (viewWidth / videoRatio + 0.5f);
                            // Example: a 1920x1080 video in a 1080x1920 view gives a height of
                            // 1080 / 1.778 + 0.5, about 608. Within 5 px of the view height,
                            // MATCH_PARENT is used instead.
                            if (Math.abs(viewHeight - params.height) < 5f) {
                                params.height = FrameLayout.LayoutParams.MATCH_PARENT;
                            }
                        } else {

                            // 뷰에 영상 높이를 맞춘다.
                            params.width = (int) (viewHeight * videoRatio + 0.5f);
                            // Example: a 1080x1920 video (ratio 0.5625) in a 1920x1080 view gives
                            // a width of 1080 * 0.5625 + 0.5, about 608.
                            params.height = FrameLayout.LayoutParams.MATCH_PARENT;
                            // 오차범위 5
                            if (Math.abs(viewWidth - params.width) < 5f) {
                                params.width = FrameLayout.LayoutParams.MATCH_PARENT;
                            }
                        }
                        break;
                    }

                    default:
                        break;
                }
            }
        }

        // The layout params are changed before this call, so the TextureView child is measured
        // with the new size in this same pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 재생 위치를 이동한다. (밀리초 단위)
     *
     * @param position int : 0 ~ Full Duration
     */
    public final void seekTo(int position) {
        if (player == null) {
            return;
        }

        // 현재 위치와 1초 미만 차이인 경우 중복 seek 를 하지 않는다.
        if (Math.abs(player.getCurrentPosition() - position) < 1000) {
            return;
        }

        // Example: at 5200 ms, a request for 5900 is dropped and a request for 6300 seeks. Targets
        // less than one second away are never reached through this method.
        player.seekTo(position);
    }

    /**
     * 인자로 전달된 재생할 동영상을 player 에 설정한다.
     *
     * @param uri   Uri
     * @param token String : PlayerDataSource 의 name
     */
    public final void openSource(Uri uri, String token) {
        // The token becomes the data source name, so the same Uri with a different token counts as
        // a new source when compared below.
        PlayerDataSource newDataSource = new PlayerDataSource(0);
        newDataSource.uri = uri;
        newDataSource.name = token;

        // A player that exists but is not playable is replaced by a new one. The old player is not
        // detached or reset here.
        if (player != null && player.isPlayable()) {

            // 같은 소스를 문제 없이 표시하고 있는 경우는 그대로 둔다.
            if (!player.hasError && player.stateHandler.stateManager.currentState != 8 && newDataSource.equals(player.dataSource) && textureView != null) {
                // The view is kept only if there is no error, the player is not in state 8, the
                // source is equal, and a TextureView exists. Any other case rebuilds the surface.
                return;
            }
        } else {

            // 재생 가능한 player 객체가 없으므로 새로 만들어 연결한다.
            attachPlayer(new StatefulMediaPlayer(getContext(), Looper.getMainLooper(), new LineMediaPlayer()));
        }

        // This must come before ensureTextureView. ensureTextureView does nothing while a
        // TextureView exists, and releasing first stops the old listener from acting on callbacks
        // from the old surface.
        releaseTextureView(true);
        ensureTextureView(null);

        // The source is set last, after the new TextureView and its listener are in place, so the
        // surface callback can attach to the player.
        dataSource = null;
        player.setDataSource(newDataSource);
    }

    /**
     * Player 객체와 연결된 Listenerd 객체들을 제거하고 detach 한다.
     *
     * @return StatefulMediaPlayer
     */
    public final StatefulMediaPlayer detachPlayer() {
        // player is cleared before releaseTextureView(false). That call then does not reset the
        // returned player, and surface callbacks that check player skip their work.
        StatefulMediaPlayer ret = player;
        player = null;

        if (ret != null) {
            ret.startListener = null;
            ret.pauseListener = null;
            ret.progressListener = null;
            ret.preparedListener = null;
            ret.errorListener = null;

            ret.player.setOnBufferingUpdateListener(null);
            ret.player.setOnVideoSizeChangedListener(null);
            ret.player.setOnInfoListener(null);
            ret.completionListener = null;
            ret.player.setOnSeekCompleteListener(null);

            // Clearing passes a zero start position and null track positions.
            ret.player.setPlayPositionListener(null, 0L, null);
            ret.player.setOnHttpConnectionListener(null);
            ret.setOnTracksLoadedListener(null);
        }

        // With false, the player is not reset and the surface listeners are not marked released.
        releaseTextureView(false);

        if (filterRenderer != null) {
            filterRenderer.setFilter(null);

            // Synchronizing on the listener waits for any running onSurfaceDetached or onRelease,
            // both of which are synchronized methods. Once released is set, neither touches the
            // player again.
            synchronized (virtualSurfaceListener) {
                virtualSurfaceListener.released = true;
            }

            // The reset happens after released is set, so the renderer's onRelease cannot
            // overwrite dataSource while the player is reset.
            if (ret != null) {
                ret.reset();
            }

            filterRenderer.setSurfaceListener(null);
            filterRenderer = null;
            virtualSurfaceListener = null;
        }

        return ret;
    }

    /**
     * Player 객체와 연결된 기본 Listenerd 객체들을 모두 등록한다.
     * 본 객체에서 설정한 1차 Listener 들 (MMPLayer 객체의 Listener 들을 묶어서 처리한다.) 이 설정되고 필요시 본 객체에서 모두 풀어서 넘길 수 있도록 한다.
     *
     * @param ret 연결할 StatefulMediaPlayer 객체
     */
    public final void attachPlayer(StatefulMediaPlayer ret) {
        // Every callback is routed through internalListener. The view's own on*Listener fields can
        // therefore be swapped at any time without touching the player.
        this.player = ret;
        ret.startListener = internalListener;
        ret.pauseListener = internalListener;
        ret.progressListener = internalListener;
        ret.preparedListener = internalListener;
        ret.errorListener = internalListener;

        ret.player.setOnBufferingUpdateListener(internalListener);
        ret.player.setOnVideoSizeChangedListener(internalListener);
        ret.player.setOnInfoListener(internalListener);
        ret.completionListener = internalListener;
        ret.player.setOnSeekCompleteListener(internalListener);
        // trackPositions and startPosition are read only here.
        ret.player.setPlayPositionListener(trackPositions, startPosition, internalListener);

        ret.player.setOnHttpConnectionListener(internalListener);
        ret.setOnTracksLoadedListener(internalListener);

        player.volume = volume;
        // Exceptions are swallowed for MMPlayer types that do not support volume, so attaching
        // still completes.
        try {
            player.player.setVolume(volume);
        } catch (Exception e) {
        }
        player.ignoreWriteCacheException = ignoreWriteCacheException;
        player.player.setAutoPlay(ignoreWriteCacheException);

        // A source saved from a previous player's destroyed surface must not be pushed into this
        // player by a later surface callback.
        dataSource = null;
    }

    /**
     * 현재 유지되고 있는 MMPlayer 객체의 DataSource 와 재생 위치, 재생 상태를 유지한 채
     * TextureView 를 다시 생성하여 이어서 재생을 하도록 한다.
     */
    public final void rebuildPlayer() {

        if (player != null) {

            // Position, start state and source are read before releaseTextureView(true), because
            // that call resets the player.
            int position = player.getCurrentPosition();
            boolean wasStartPending = player.startPending;

            PlayerDataSource saveDataSource = player.dataSource;

            // 필터 렌더러가 있으면 필터를 해제하고 가상 Surface 콜백을 막는다.
            if (filterRenderer != null) {
                filterRenderer.setFilter(null);

                // Marking the virtual listener released first keeps its onRelease from saving
                // dataSource and resetting the player while the renderer is torn down.
                synchronized (virtualSurfaceListener) {
                    virtualSurfaceListener.released = true;
                }
            }

            // 기존 textureView 를 release 하고 현재 필터 설정으로 다시 생성한다.
            releaseTextureView(true);
            ensureTextureView(null);

            // Order matters: the source is set before seeking, and the seek before starting.
            // Playback resumes at the old position only if it was started before.
            player.setDataSource(saveDataSource);
            player.seekTo(position);
            if (wasStartPending) {
                player.start();
            }
        }
    }

    /**
     * Gives the source saved when the surface went away back to the attached player.
     */
    public final void bindPlayerSurface() {
        if (player != null && dataSource != null) {
            player.setDataSource(dataSource);
            dataSource = null;
        }
    }

    /**
     * For a pooled player that already holds a source: unless it was reset (state 0), a new
     * surface is built for it, keeping its position and start state.
     */
    public final void applyPlayerState(int state) {
        if (player != null && state != 0) {
            rebuildPlayer();
        }
    }

    /**
     * 필터 설정에 따라 filterRenderer 를 사용하거나 TextureView 를 다시 생성한다.
     *
     * @param filter MediaFilter
     */
    public void setMediaFilter(MediaFilter filter) {
        // Compares by identity, so an equal but distinct filter still applies.
        if (this.mediaFilter == filter) {
            return;
        }

        this.mediaFilter = filter;
        // An existing renderer can switch to another non-null filter in place. Going to or from no
        // filter needs a different surface listener type, so the TextureView is rebuilt.
        if (this.filterRenderer != null && filter != null) {
            this.filterRenderer.setFilter(filter);
        } else {
            // With no player this does nothing. The new filter is used the next time openSource
            // creates a TextureView.
            this.rebuildPlayer();
        }
    }

    public void setOnHttpConnectionListener(MMPlayer.OnHttpConnectionListener onHttpConnectionListener) {
        this.onHttpConnectionListener = onHttpConnectionListener;
    }

    public void setOnErrorListener(MMPlayer.OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    public void setOnCompletionListener(MMPlayer.OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    public void setOnBufferingUpdateListener(MMPlayer.OnBufferingUpdateListener listener) {
        this.onBufferingUpdateListener = listener;
    }

    public void setOnPreparedListener(MMPlayer.OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void setOnVideoSizeChangedListener(MMPlayer.OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    // Info 이벤트는 전달하지 않는다.
    public void setOnInfoListener(MMPlayer.OnInfoListener listener) {
    }

    public void setOnStartListener(StatefulMediaPlayer.OnStartListener listener) {
        onStartListener = listener;
    }

    public void setOnPauseListener(StatefulMediaPlayer.OnPauseListener listener) {
        onPauseListener = listener;
    }

    public void setOnProgressListener(StatefulMediaPlayer.OnProgressListener listener) {
        onProgressListener = listener;
    }

    public void setOnTracksLoadedListener(@Nullable MMPlayer.OnTracksLoadedListener l) {
        onTracksLoadedListener = l;
    }

    public void setOnSeekCompleteListener(MMPlayer.OnSeekCompleteListener onSeekCompleteListener) {
        this.onSeekCompleteListener = onSeekCompleteListener;
    }

    /**
     * VideoView Manager 객체 설정 (Optional)
     *
     * @param videoViewManager VideoViewManager
     */
    public void setVideoViewManager(@NonNull VideoViewManager videoViewManager) {
        this.videoViewManager = videoViewManager;
    }

    /**
     * MMPlayer / StatefulMediaPlayer 의 이벤트를 VideoViewManager 와 외부 Listener 들에게 전달하는 내부 Listener
     */
    public class InternalListener implements
            MMPlayer.OnPreparedListener,
            StatefulMediaPlayer.OnProgressListener,
            MMPlayer.OnSeekCompleteListener,
            StatefulMediaPlayer.OnStartListener, StatefulMediaPlayer.OnPauseListener, MMPlayer.OnErrorListener,
            MMPlayer.OnBufferingUpdateListener, MMPlayer.OnVideoSizeChangedListener, MMPlayer.OnInfoListener,
            MMPlayer.OnCompletionListener,
            MMPlayer.OnPlayPositionListener,
            MMPlayer.OnHttpConnectionListener,
            MMPlayer.OnTracksLoadedListener
    {

        @Override
        public final void onTracksLoaded(@NonNull TrackInfo[] tracks) {
            if (onTracksLoadedListener != null) {
                onTracksLoadedListener.onTracksLoaded(tracks);
            }
        }

        @Override
        public final void onHttpConnection(MMPlayer mp, int connectionId, HttpURLConnection conn, DataSpec dataSpec) throws Exception {
            if (onHttpConnectionListener != null) {
                onHttpConnectionListener.onHttpConnection(mp, connectionId, conn, dataSpec);
            }
        }

        @Override
        public final void onPlayPosition(MMPlayer mp, long positionMs) {
            if (onPlayPositionListener != null) {
                onPlayPositionListener.onPlayPosition(mp, positionMs);
            }
        }

        @Override
        public final void onBufferingUpdate(MMPlayer mp, int percent) {
            if (onBufferingUpdateListener != null) {
                onBufferingUpdateListener.onBufferingUpdate(mp, percent);
            }
        }

        @Override
        public final void onVideoSizeChanged(MMPlayer mp, int width, int height) {
            if (player != null) {
                // A new size changes the result of onMeasure, so layout is requested before the
                // outside listener is told.
                requestLayout();
            }
            if (onVideoSizeChangedListener != null) {
                onVideoSizeChangedListener.onVideoSizeChanged(mp, width, height);
            }
        }

        @Override
        public final void onPrepared(MMPlayer mp) {
            if (videoViewManager != null) {
                // Each callback notifies the manager's listener first, then the view's own
                // listener.
                VideoViewManagerListener listener = ((FullSizeVideoViewManager) videoViewManager).listener;
                if (listener != null) {
                    listener.onVideoPrepared();
                }
            }
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(mp);
            }
        }

        @Override
        public final void onSeekComplete(MMPlayer mp) {
            if (onSeekCompleteListener != null) {
                onSeekCompleteListener.onSeekComplete(mp);
            }
        }

        @Override
        public final boolean onError(MMPlayer mp, Exception e) {

            if (videoViewManager != null) {
                FullSizeVideoViewManager manager = (FullSizeVideoViewManager) videoViewManager;
                VideoViewManagerListener listener = manager.listener;
                if (listener != null) {
                    Serializable state = manager.savedState;
                    listener.showError(state, e);
                }
            }
            // The manager's listener does not affect the result. The error counts as handled only
            // when the outside listener returns true.
            return onErrorListener != null && onErrorListener.onError(mp, e);
        }

        @Override
        public final void onCompletion(MMPlayer mp) {
            if (videoViewManager != null) {
                FullSizeVideoViewManager manager = (FullSizeVideoViewManager) videoViewManager;
                VideoViewManagerListener listener = manager.listener;
                if (listener != null) {
                    Serializable state = manager.savedState;
                    listener.showCompletion(LineVideoView.this, state);
                }
            }
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mp);
            }
        }

        @Override
        public final void onStart(MMPlayer mp) {
            if (videoViewManager != null) {
                FullSizeVideoViewManager manager = (FullSizeVideoViewManager) videoViewManager;
                VideoViewManagerListener listener = manager.listener;
                if (listener != null) {
                    Serializable state = manager.savedState;
                    listener.showPlaying(state);
                }
            }

            if (onStartListener != null) {
                onStartListener.onStart(mp);
            }
        }

        @Override
        public final void onPause(MMPlayer mp) {
            if (videoViewManager != null) {
                VideoViewManagerListener listener = ((FullSizeVideoViewManager) videoViewManager).listener;
                if (listener != null) {
                    listener.onVideoPause();
                }
            }

            if (onPauseListener != null) {
                onPauseListener.onPause(mp);
            }
        }

        @Override
        public final void onProgress(MMPlayer mp) {
            if (videoViewManager != null) {
                VideoViewManagerListener listener = ((FullSizeVideoViewManager) videoViewManager).listener;
                if (listener != null) {
                    listener.onVideoProgress();
                }
            }

            if (onProgressListener != null) {
                onProgressListener.onProgress(mp);
            }
        }
    }

    public class InnerSurfaceTextureListener implements TextureView.SurfaceTextureListener {

        /**
         * Set by releaseTextureView once this view's TextureView is being thrown away, so late
         * callbacks from its surface are ignored.
         */
        public boolean released = false;

        @Override
        public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {

            if (released) {
                return;
            }

            // 새 SurfaceTexture 를 player 에 연결한다. 이전 SurfaceTexture 는 player 의 목록으로 넘긴다.
            SurfaceTexture previous = player.surfaceTexture;
            // The previous texture is queued on the player, not released here.
            if (previous != null) {
                player.releasedTextures.add(previous);
            }
            player.surfaceTexture = surface;
            player.stateHandler.requestState(1);
            // A source saved in onSurfaceTextureDestroyed is set again only if the player failed,
            // is in state 8, or holds a different source. Otherwise playback continues on the new
            // surface without reloading.
            if (dataSource != null && (
                    player.hasError ||
                            player.stateHandler.stateManager.currentState == 8 ||
                            !dataSource.equals(player.dataSource)
            )) {
                player.setDataSource(dataSource);
            }
        }

        @Override
        public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {

            if (released) {
                return false;
            }

            // Surface 가 다시 생성되었을 때 복원할 수 있도록 현재 DataSource 를 저장하고 player 를 reset 한다.
            if (player != null) {
                // The source is saved before reset, so onSurfaceTextureAvailable can restore it.
                dataSource = player.dataSource;
                player.reset();
            }

            // Returning false tells TextureView not to release the SurfaceTexture itself. It stays
            // usable until the player releases it from its pending list.
            return false;
        }

        @Override
        public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        }

        @Override
        public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    }

    public class InnerVirtualSurfaceListener implements SurfaceMediaFilterRenderer.OnVirtualSurfaceListener {

        /**
         * Set under this object's lock, which the synchronized callbacks below share.
         */
        public boolean released = false;

        @Override
        public final void onSurfaceAttached(SurfaceTexture surface) {
        }

        /**
         * This plays the role of onSurfaceTextureAvailable for filtered playback: the renderer
         * hands over the texture the player should decode into.
         */
        @Override
        public final synchronized void onSurfaceDetached(SurfaceTexture surface) {

            if (released) {
                return;
            }

            // 새 SurfaceTexture 를 player 에 연결한다. 이전 SurfaceTexture 는 player 의 목록으로 넘긴다.
            SurfaceTexture previous = player.surfaceTexture;
            if (previous != null) {
                player.releasedTextures.add(previous);
            }
            player.surfaceTexture = surface;
            player.stateHandler.requestState(1);
            if (dataSource != null && (
                    player.hasError ||
                            player.stateHandler.stateManager.currentState == 8 ||
                            !dataSource.equals(player.dataSource)
            )) {
                player.setDataSource(dataSource);
            }
        }

        @Override
        public final synchronized void onRelease() {

            if (released) {
                return;
            }

            // Surface 가 다시 생성되었을 때 복원할 수 있도록 현재 DataSource 를 저장하고 player 를 reset 한다.
            if (player != null) {
                dataSource = player.dataSource;
                player.reset();
            }
        }
    }

    public static class InternalMediaFilterInitializeListener implements EGLRenderer.OnInitializeListener {

        /**
         * Held weakly, so the renderer does not keep a detached player alive.
         */
        @NonNull
        public final WeakReference<StatefulMediaPlayer> playerRef;

        public InternalMediaFilterInitializeListener(@NonNull StatefulMediaPlayer player, @NonNull LineVideoView parent) {
            this.playerRef = new WeakReference<>(player);
            new WeakReference<>(parent);
        }

        @Override
        public final void onInitialize() {
        }

        @Override
        public final void onError(@NonNull Throwable t) {

            StatefulMediaPlayer player = playerRef.get();
            if (player != null) {
                Exception e = new Exception(t);
                // The error is not reported directly. It is posted as message 4 on the player's
                // eventHandler, so it is delivered on that handler's thread.
                player.hasError = true;
                Handler handler = player.eventHandler;
                Message msg = handler.obtainMessage(4, e);
                handler.sendMessage(msg);
            }
        }

        @Override
        public final void onReady() {
        }

        @Override
        public final void onRelease() {
        }
    }

    /**
     * TextureView 가 없으면 새로 생성하여 추가한다.
     * MediaFilter 가 설정된 경우는 filterRenderer 를 통해 표시한다.
     *
     * @param texture 설정할 SurfaceTexture (nullable)
     */
    public final void ensureTextureView(@Nullable SurfaceTexture texture) {

        // Does nothing while a TextureView exists, so callers release the old one first to pick up
        // new filter or texture settings.
        if (textureView == null) {
            textureView = new TextureView(getContext());
            textureView.setOpaque(opaque);

            // The texture is applied only when a new view is created.
            if (texture != null) {
                textureView.setSurfaceTexture(texture);
            }

            if (mediaFilter != null) {
                // The player is captured here, so one must be attached before a filtered view is
                // created.
                filterRenderer = new SurfaceMediaFilterRenderer(new InternalMediaFilterInitializeListener(player, this));
                filterRenderer.setSurfaceListener(virtualSurfaceListener = new InnerVirtualSurfaceListener());
                filterRenderer.setFilter(mediaFilter);
                textureView.setSurfaceTextureListener(new EGLRendererSurfaceTextureListener(filterRenderer));
            } else {
                filterRenderer = null;
                textureView.setSurfaceTextureListener(new InnerSurfaceTextureListener());
            }

            // Added with default layout params. onMeasure later casts them to
            // FrameLayout.LayoutParams.
            addView(textureView);
        }
    }

    /**
     * TextureView 를 view hierarchy 에서 제거한다.
     *
     * @param byPlayBackMode true 인 경우 player 를 reset 하고 Surface Listener 들의 이후 콜백을 무시하도록 한다.
     */
    public final void releaseTextureView(boolean byPlayBackMode) {

        // The reset happens before the view is removed. Removing it destroys the surface, and the
        // listener would otherwise save and reset again.
        if (player != null && byPlayBackMode) {
            player.reset();
        }

        if (textureView != null) {

            // The listener type tells which released flag to set: the plain listener, or the
            // virtual one when a filter renderer is in use.
            if (byPlayBackMode) {

                TextureView.SurfaceTextureListener listener = textureView.getSurfaceTextureListener();
                if (listener instanceof InnerSurfaceTextureListener) {
                    InnerSurfaceTextureListener innerListener = (InnerSurfaceTextureListener) (listener);
                    synchronized (innerListener) {
                        innerListener.released = true;
                    }
                } else if (virtualSurfaceListener != null) {
                    synchronized (virtualSurfaceListener) {
                        virtualSurfaceListener.released = true;
                    }
                }
            }

            // Removing the view from the window destroys its surface, which triggers the destroy
            // callbacks that the released flags guard.
            removeView(textureView);
            textureView = null;
        }
    }
}
