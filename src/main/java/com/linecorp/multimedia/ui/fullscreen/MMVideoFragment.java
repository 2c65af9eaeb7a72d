/*
 * Shows one video full screen and hands the playback position back to the caller. Arguments come
 * from the fragment bundle, from an intent extra bundle, from flat intent extras, or from saved
 * state. A LineVideoView is driven by a FullSizeVideoViewManager, which borrows players from the
 * shared SingletonStatefulMediaPlayerPool under the key from getPlayerKey. The lifecycle sets the
 * order: onCreate parses data, onCreateView inflates and sizes the video area, onActivityCreated
 * binds the manager and fades in, onStart resumes playback and onStop pauses it, and onDestroy
 * releases the player and the pool reference. Listener callbacks keep videoState and the visible
 * controls in step, and the static factories build the launch bundle with a start rectangle for
 * the transition.
 */
package com.linecorp.multimedia.ui.fullscreen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.exoplayer.TrackInfo;
import com.linecorp.multimedia.MMPlayer;
import com.linecorp.multimedia.R;
import com.linecorp.multimedia.ui.FullSizeVideoViewManager;
import com.linecorp.multimedia.ui.LineVideoView;
import com.linecorp.multimedia.ui.VideoViewManager;
import com.linecorp.multimedia.ui.VideoViewManagerListener;
import com.linecorp.multimedia.util.SingletonStatefulMediaPlayerPool;
import com.linecorp.multimedia.util.StatefulMediaPlayer;
import com.linecorp.multimedia.util.StatefulMediaPlayerPool;
import com.linecorp.multimedia.util.ViewTransitionUtil;

import java.io.Serializable;

/**
 * T is the serializable item that is parsed from the arguments, saved with the instance state and
 * returned in the activity result. Subclasses customise behaviour through hooks such as
 * getPlayerKey, isOnAirVideo, isCurrentFragment, interceptVideoError and the onVideo* callbacks.
 */
@SuppressWarnings("unused")
public class MMVideoFragment<T extends Serializable> extends Fragment {
    protected static final String TAG = "MMVideoFragment";

    /**
     * Only parseArgs reads KEY_INDEX, so fragmentIdx is set only when arguments arrive as a
     * bundle.
     */
    protected static final String KEY_INDEX = "index";
    /**
     * Intent extra key under which the createBase* factories store the whole argument bundle;
     * parseData looks for it before falling back to flat extras.
     */
    protected static final String KEY_VIDEO_ARGS = "video_args";

    /**
     * The same key names serve the argument bundle, the flat intent extras and the saved instance
     * state, so the three parse paths stay interchangeable.
     */
    private static final String KEY_URI = "uri";
    private static final String KEY_INFO = "info";
    private static final String KEY_CACHE_KEY = "key";
    private static final String KEY_FUNCTION_BTN_LABEL = "function_btn_label";
    private static final String KEY_FUNCTION_BTN_ICON = "function_btn_icon";
    private static final String KEY_AUTO_RATIO = "auto_ratio";
    private static final String KEY_VIEW_RECT = "view_rect";
    private static final String KEY_VIDEO_STATE = "video_state";
    private static final String KEY_IS_REPLAY = "is_replay";
    private static final String KEY_KEEP_PLAYING_STATE = "keep_playing_state";
    private static final String KEY_OBJECT_ID = "object_id";

    /**
     * Fade durations in milliseconds; the exit duration can be changed by overriding
     * getExitTransitionDuration.
     */
    private static final long DURATION_ENTER_TRANSITION = 200;
    private static final long DURATION_EXIT_TRANSITION = 200;

    /**
     * Full volume, applied to the view in doResumeFragment through getInitialVolume.
     */
    private static final float VOLUME_ON = 1.0F;

    protected View rootView;
    protected View backgroundView;
    protected View videoAreaRootView;
    protected ADVideoOverlayView videoOverlayView;
    protected TextView topFunctionBtn;
    protected ImageView previewView;
    protected ImageView resumeButton;
    protected ProgressBar progress;
    protected View headerViewContainer;
    protected RelativeLayout headerContentView;
    protected LineVideoView videoView;
    protected View errorViewContainer;
    protected TextView errorTextView;
    protected PlayerControlView controlView;

    /**
     * When null, onSetDataSource opens nothing and the attached player keeps whatever source it
     * already had.
     */
    @Nullable
    protected String uri;
    @NonNull
    protected T info;
    @Nullable
    private String cacheKey;
    protected boolean hasFunctionBtnLabel;
    @Nullable
    protected String functionBtnLabel;
    @Nullable
    protected String topFunctionBtnLabel;
    protected int functionBtnIcon;
    /**
     * Screen rectangle of the source view. It must be present in the arguments, because
     * onCreateView and onConfigurationChanged size the video area from its width and height, and
     * the enter and exit transitions animate from and to it.
     */
    @NonNull
    private Rect startViewRect;
    private boolean autoRatio;
    private boolean isReplay;
    /**
     * Holds the playback state and the seek position. It is final, so restoreInstanceState copies
     * fields into it instead of replacing it, and it is written to the saved state and the
     * activity result.
     */
    protected @NonNull final MMVideoState videoState = new MMVideoState();
    private int bufferedPercentage;

    /**
     * One-way latch: once enableTopFunctionBtn sets it, later calls from the timer or the position
     * callback do nothing.
     */
    private boolean enabledTopFunctionBtn;
    /**
     * Last error from showError. showPlaying clears it, and updateUi uses it to render the ERROR
     * state.
     */
    protected @Nullable Exception recentException;
    protected int fragmentIdx;
    /**
     * Passed to exitFullSizeTransition when leaving through onBackPressed.
     */
    protected boolean keepPlayingStateWhenFinish;

    private @NonNull final EnableTopFunctionBtnRunnable enableTopFunctionBtnRunnable =
            new EnableTopFunctionBtnRunnable();

    private @NonNull final StatefulMediaPlayerPool playerPool =
            SingletonStatefulMediaPlayerPool.getInstance();
    /**
     * The manager starts with the singleton pool. onDestroy may clear it to null, and
     * onActivityCreated refills it before use.
     */
    private @NonNull final FullSizeVideoViewManager<T> playerManager =
            new FullSizeVideoViewManager<>(playerPool);
    protected @NonNull final VideoViewListener videoViewListener = new VideoViewListener();
    private @NonNull final MMPlayerControl mmPlayerControl = new MMPlayerControl();

    /**
     * Created in onCreate. The pause and resume paths read and flip its hasAudioFocus flag
     * directly.
     */
    private @NonNull AudioFocusHelper audioFocusHelper;

    /**
     * Guards doResumeFragment and doPauseFragment so that each one acts only once per start/stop
     * cycle.
     */
    private boolean isFragmentResumed;

    /**
     * Fallback delay after which onStart's posted runnable enables the top button even if playback
     * never reached DELAY_ENABLE_TOP_FUNCTION_BTN.
     */
    private long forceEnableTopFunctionBtnDelay = DELAY_FORCE_ENABLE_TOP_FUNCTION_BTN;
    /**
     * Position in milliseconds that the playback must reach before the top button is enabled; it
     * matches the tracked play position set up in initViews.
     */
    private static final long DELAY_ENABLE_TOP_FUNCTION_BTN = 2000;
    private static final long DELAY_FORCE_ENABLE_TOP_FUNCTION_BTN = 5000;

    /**
     * When true, startVideo leaves an already playing player alone instead of calling start again.
     */
    protected boolean startVideoOnlyIfNotPlaying = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Serializable playerKey = getPlayerKey();
        StatefulMediaPlayerPool pool = playerManager.playerPool;
        // onDestroy nulls the manager's pool when it was the shared one, so the singleton is
        // fetched again here.
        playerManager.playerPool = pool == null ? SingletonStatefulMediaPlayerPool.getInstance() : pool;
        playerManager.videoView = videoView;
        playerManager.view = videoAreaRootView;
        playerManager.finishing = savedInstanceState != null;
        playerManager.savedState = playerKey;
        videoView.setVideoViewManager(playerManager);
        if (!playerManager.finishing) {
            // Animates the video area from the source view's rectangle, but only on first
            // creation.
            ViewTransitionUtil.transitionOnPreDraw(playerManager.view, startViewRect);
        }
        playerManager.listener = videoViewListener;

        backgroundView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself first so that the fades run on the first frame only.
                // Returning true lets that frame draw with alpha already at zero.
                backgroundView.getViewTreeObserver().removeOnPreDrawListener(this);
                backgroundView.setAlpha(0);
                backgroundView.animate().setDuration(DURATION_ENTER_TRANSITION)
                        .alpha(1.0f).setInterpolator(new AccelerateDecelerateInterpolator());
                videoOverlayView.setAlpha(0);
                videoOverlayView.animate().setDuration(DURATION_ENTER_TRANSITION)
                        .alpha(1.0f).setInterpolator(new AccelerateDecelerateInterpolator());
                // The top button fades in only when a label exists; otherwise it stays hidden.
                if (hasFunctionBtnLabel) {
                    topFunctionBtn.setAlpha(0);
                    topFunctionBtn.animate().setDuration(DURATION_ENTER_TRANSITION)
                            .alpha(1.0f).setInterpolator(new AccelerateDecelerateInterpolator());
                }
                return true;
            }
        });
    }

    /**
     * Mirrors doResumeFragment: it gives up audio focus and stores the current position in
     * videoState so that startVideo can seek back. It then cancels the pending kept-player release
     * and returns the view's player to the pool under the manager's key.
     */
    private void doPauseFragment() {
        if (isFragmentResumed) {
            if (audioFocusHelper.hasAudioFocus) {
                AudioManager audioManager = audioFocusHelper.audioManager;
                if (audioManager != null) {
                    audioFocusHelper.hasAudioFocus = false;
                    audioManager.abandonAudioFocus(audioFocusHelper.focusListener);
                }
            }
            videoState.seekPosition = getCurrentVideoPosition();
            // Cancels the delayed release posted by doResumeFragment so that it cannot fire after
            // the player has gone back to the pool.
            playerManager.mainHandler.removeCallbacks(playerManager.releaseKeptPlayerRunnable);
            if (playerManager.savedState != null) {
                StatefulMediaPlayer player = playerManager.videoView.detachPlayer();
                playerManager.playerPool.returnPlayer(player);
                // While the manager is transitioning, the player is returned but keeps playing.
                if (!playerManager.transitioning) {
                    player.pause();
                }
            }

            isFragmentResumed = false;
        }
    }

    /**
     * Requests audio focus and obtains the pooled player for the key, then attaches it to the
     * view. If the player already has a source, it either rebinds the surface or copies the
     * player's current state into the view. Afterwards it schedules the kept-player release after
     * 2000 ms, opens the source and starts playback according to videoState.
     */
    private void doResumeFragment() {
        if (!isFragmentResumed) {
            if (!audioFocusHelper.hasAudioFocus) {
                AudioManager audioManager = audioFocusHelper.audioManager;
                if (audioManager != null) {
                    audioFocusHelper.hasAudioFocus = true;
                    audioManager.requestAudioFocus(audioFocusHelper.focusListener,
                            AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                }
            }
            if (playerManager.savedState != null) {
                StatefulMediaPlayer player = playerManager.playerPool.obtainPlayer(
                        playerManager.videoView.getContext(), playerManager.savedState);
                LineVideoView managedView = playerManager.videoView;
                // Detaches any player still attached so that the view holds only the one just
                // obtained.
                if (managedView.player != null) {
                    managedView.detachPlayer();
                }
                managedView.attachPlayer(player);
                // A player with a data source is reused as it is. If the view also has a source,
                // only the surface is reconnected; otherwise the view adopts the player's current
                // state code.
                if (player.dataSource != null) {
                    if (managedView.dataSource != null) {
                        managedView.bindPlayerSurface();
                    } else {
                        managedView.applyPlayerState(player.stateHandler.stateManager.currentState);
                    }
                }
                VideoViewManagerListener<T> listener = playerManager.listener;
                // The listener is set in onActivityCreated, which runs before onStart, so on the
                // normal path the initial volume is applied.
                if (listener != null) {
                    playerManager.videoView.setVolume(getInitialVolume());
                }
            }
            playerManager.mainHandler.postDelayed(playerManager.releaseKeptPlayerRunnable, 2000L);
            // The source is opened before startVideo, so the seek and start act on the requested
            // media.
            onSetDataSource();
            startVideo();

            isFragmentResumed = true;
        }
    }

    /**
     * Needs rootView to be inflated. It binds every view and wires the controls, the click, size,
     * buffering and track listeners and the position tracking, then applies the scale type and the
     * function buttons.
     */
    private void initViews() {
        backgroundView = rootView.findViewById(R.id.video_player_bg);
        videoAreaRootView = rootView.findViewById(R.id.video_player_video_container);
        videoOverlayView = (ADVideoOverlayView) rootView.findViewById(R.id.video_player_overlay);
        topFunctionBtn = (TextView) rootView.findViewById(R.id.video_player_top_function_btn);
        videoView = (LineVideoView) rootView.findViewById(R.id.video_player_video);
        previewView = (ImageView) rootView.findViewById(R.id.preview_view);
        resumeButton = (ImageView) rootView.findViewById(R.id.resume_button);
        progress = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        headerViewContainer = rootView.findViewById(R.id.header_view_container);
        headerContentView = (RelativeLayout) rootView.findViewById(R.id.header_content_view);
        errorViewContainer = rootView.findViewById(R.id.error_view_container);
        errorTextView = (TextView) rootView.findViewById(R.id.error_text_view);
        controlView = (PlayerControlView) rootView.findViewById(R.id.video_player_controller);
        controlView.setPlayerControl(mmPlayerControl);
        controlView.listeners.add(new SeekBarListener());
        controlView.setSaveButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveButtonClick();
            }
        });

        videoView.setOnClickListener(videoViewListener);
        videoView.setOnVideoSizeChangedListener(videoViewListener);

        // Play position callback at 2000 ms, checked every 1000 ms.
        long[] playPositions = {2000L};
        // The tracked positions are stored on the view and, if a player is already attached,
        // registered on it right away. Reaching 2000 ms calls onPlayPosition, which enables the
        // top button.
        videoView.trackPositions = playPositions;
        videoView.startPosition = 1000L;
        videoView.onPlayPositionListener = videoViewListener;
        StatefulMediaPlayer player = videoView.player;
        if (player != null) {
            player.player.setPlayPositionListener(playPositions, 1000L, videoView.internalListener);
        }
        videoView.setOnBufferingUpdateListener(videoViewListener);
        videoView.setOnTracksLoadedListener(videoViewListener);
        // With autoRatio the video keeps its aspect ratio inside the area. Otherwise FIT_XY fills
        // the area, which adjustVideoArea already sizes to the video's ratio.
        videoView.setScaleType(autoRatio ?
                LineVideoView.ScaleType.CENTER_INSIDE : LineVideoView.ScaleType.FIT_XY);
        videoOverlayView.setReplayBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReplayButtonClick();
            }
        });
        initializeFunctionButton();
        resumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onResumeBtnClick();
            }
        });
    }

    /**
     * Acts on the saved state. COMPLETE does nothing, so the replay overlay stays. FORCE_PAUSE
     * seeks to the saved position without starting. Every other state seeks and starts. On-air
     * videos skip the seek in both cases.
     */
    private void startVideo() {
        switch (videoState.state) {
            case COMPLETE:
                break;
            case FORCE_PAUSE:
                // Automatically pause when created.
                if (!isOnAirVideo()) {
                    videoView.seekTo(videoState.seekPosition);
                }
                break;
            default:
                if (!isOnAirVideo()) {
                    videoView.seekTo(videoState.seekPosition);
                }
                // Both branches below start the attached player the same way; only the
                // startVideoOnlyIfNotPlaying flag combined with live playback prevents the call.
                if (!(startVideoOnlyIfNotPlaying && videoView.isPlaying())) {
                    if (videoView.videoViewManager != null) {
                        StatefulMediaPlayer player = videoView.player;
                        if (player != null) {
                            player.start();
                        }
                    } else {
                        StatefulMediaPlayer player = videoView.player;
                        if (player != null) {
                            player.start();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Maps the saved state to one of the UI layouts. ERROR without a recorded exception reports a
     * generic "unknown" exception.
     */
    private void updateUi() {
        switch (videoState.state) {
            case COMPLETE:
                updateUiComplete();
                break;
            case FORCE_PAUSE:
                updateUiPaused();
                break;
            case ERROR:
                updateUiError(recentException != null ? recentException :
                        new Exception("unknown"));
                break;
            default:
                updateUiDefault();
                break;
        }
    }

    public void updateUiComplete() {
        videoOverlayView.setVisibility(View.VISIBLE);
        // Cancels queued message 2 on the control handler before hiding the controls, so that it
        // does not act on the hidden controller.
        controlView.controlHandler.removeMessages(2);
        controlView.setVisibility(View.GONE);
        topFunctionBtn.setVisibility(View.GONE);
        // The overlay and the preview replace the video and the controls once playback has
        // finished.
        previewView.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
        resumeButton.setVisibility(View.GONE);
        errorViewContainer.setVisibility(View.GONE);
    }

    /**
     * Clears every overlay. The top button is shown only when a label exists, and the control
     * bar's visibility is left as it is.
     */
    public void updateUiDefault() {
        videoOverlayView.setVisibility(View.GONE);
        topFunctionBtn.setVisibility(hasFunctionBtnLabel ? View.VISIBLE : View.GONE);
        previewView.setVisibility(View.GONE);
        progress.setVisibility(View.GONE);
        resumeButton.setVisibility(View.GONE);
        errorViewContainer.setVisibility(View.GONE);
    }

    /**
     * A subclass handles the error itself by returning true from interceptVideoError; otherwise
     * the blocking dialog is shown.
     */
    public void updateUiError(final @NonNull Exception e) {
        if (interceptVideoError(e)) {
            return;
        }

        showErrorDialog(e);
    }

    public void updateUiPaused() {
        videoOverlayView.setVisibility(View.GONE);
        topFunctionBtn.setVisibility(hasFunctionBtnLabel ? View.VISIBLE : View.GONE);
        previewView.setVisibility(View.GONE);
        progress.setVisibility(View.GONE);
        resumeButton.setVisibility(View.VISIBLE);
        errorViewContainer.setVisibility(View.GONE);
    }

    /**
     * Ignored after completion so that the spinner never covers the replay overlay.
     */
    public void updateUiProgress() {
        if (videoState.state == MMVideoState.State.COMPLETE) {
            return;
        }
        progress.setVisibility(View.VISIBLE);
        resumeButton.setVisibility(View.GONE);
        errorViewContainer.setVisibility(View.GONE);
    }

    /**
     * Fades the chrome out over the exit duration, sets an unchanged result, and lets the manager
     * animate the video area back into startViewRect over the same duration. The error dialog's OK
     * button also leaves this way.
     */
    public void onBackPressed() {
        long dur = getExitTransitionDuration();
        backgroundView.animate().setDuration(dur)
                .alpha(0.0f).setInterpolator(new AccelerateDecelerateInterpolator());
        videoOverlayView.animate().setDuration(dur)
                .alpha(0.0f).setInterpolator(new AccelerateDecelerateInterpolator());
        controlView.animate().setDuration(dur)
                .alpha(0.0f).setInterpolator(new AccelerateDecelerateInterpolator());
        if (hasFunctionBtnLabel) {
            topFunctionBtn.animate().setDuration(dur)
                    .alpha(0.0f).setInterpolator(new AccelerateDecelerateInterpolator());
        }
        setActivityResult(false);
        playerManager.exitFullSizeTransition(getActivity(), startViewRect,
                dur,
                keepPlayingStateWhenFinish);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it. The video area is first sized with the
        // start rectangle's ratio; onVideoSizeChanged resizes it once the real video size is
        // known.
        rootView = inflater.inflate(R.layout.mm_video_fragment, container, false);
        initViews();
        adjustVideoArea(startViewRect.width(), startViewRect.height());
        return rootView;
    }

    @CallSuper
    public long getExitTransitionDuration() {
        return DURATION_EXIT_TRANSITION;
    }

    @CallSuper
    public int getInitialSeekPosition() {
        // onCreate calls this before onCreateView, when videoView is still null on a fresh
        // fragment, so there it returns the current videoState.seekPosition unless a subclass
        // overrides it.
        return videoView != null ? videoView.getCurrentPosition() : videoState.seekPosition;
    }

    @CallSuper
    public float getInitialVolume() {
        return VOLUME_ON;
    }

    /**
     * Reads the live position only while the player's state code is 4, 5, 6 or 7. In any other
     * state, or with no player attached, it returns the last saved seek position.
     */
    public int getCurrentVideoPosition() {
        StatefulMediaPlayer player = videoView.player;
        if (player != null) {
            int state = player.stateHandler.stateManager.currentState;
            if (state == 4 || state == 5 || state == 7 || state == 6) {
                return videoView.getCurrentPosition();
            }
        }
        return videoState.seekPosition;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After rotation the area is resized again, using the start rectangle's ratio rather than
        // the last reported video size.
        adjustVideoArea(startViewRect.width(), startViewRect.height());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            parseData();
            videoState.seekPosition = isReplay ? 0 : getInitialSeekPosition();
        } else {
            restoreInstanceState(savedInstanceState);
        }

        hasFunctionBtnLabel = !TextUtils.isEmpty(functionBtnLabel);
        audioFocusHelper = new AudioFocusHelper(getActivity());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(KEY_URI, uri);
        outState.putSerializable(KEY_INFO, info);
        outState.putString(KEY_CACHE_KEY, cacheKey);
        outState.putParcelable(KEY_VIEW_RECT, startViewRect);
        outState.putString(KEY_FUNCTION_BTN_LABEL, functionBtnLabel);
        outState.putInt(KEY_FUNCTION_BTN_ICON, functionBtnIcon);
        outState.putBoolean(KEY_AUTO_RATIO, autoRatio);
        outState.putBoolean(KEY_IS_REPLAY, isReplay);
        outState.putBoolean(KEY_KEEP_PLAYING_STATE, keepPlayingStateWhenFinish);
        outState.putSerializable(KEY_VIDEO_STATE, videoState);
    }

    @Override
    public void onStart() {
        super.onStart();

        updateUi();
        if (isCurrentFragment()) {
            doResumeFragment();
        }
        if (shouldEnableTopFunctionBtn()) {
            enableTopFunctionBtn(false);
        }
        if (hasFunctionBtnLabel && !enabledTopFunctionBtn) {
            rootView.postDelayed(enableTopFunctionBtnRunnable, forceEnableTopFunctionBtnDelay);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        doPauseFragment();
        if (rootView != null) {
            rootView.removeCallbacks(enableTopFunctionBtnRunnable);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LineVideoView managedView = playerManager.videoView;
        if (managedView != null) {
            VideoViewManager manager = managedView.videoViewManager;
            if (manager != null) {
                managedView.releaseTextureView(true);
                StatefulMediaPlayer player = managedView.player;
                if (player != null) {
                    player.stateHandler.requestState(8);
                }
            } else {
                managedView.releaseTextureView(true);
                StatefulMediaPlayer player = managedView.player;
                if (player != null) {
                    player.stateHandler.requestState(8);
                }
            }
            StatefulMediaPlayerPool pool = playerManager.playerPool;
            boolean isSharedPool;
            // Locking on the singleton class makes the count update, the check and the reset one
            // step for other code that also locks on that class.
            synchronized (SingletonStatefulMediaPlayerPool.class) {
                StatefulMediaPlayerPool instance = SingletonStatefulMediaPlayerPool.instance;
                isSharedPool = false;
                if (instance != null && pool != null) {
                    boolean sameInstance = instance == pool;
                    // Only the singleton pool decrements the count: 2 becomes 1 and the pool is
                    // kept, 1 becomes 0 and every pooled player is released and the singleton
                    // cleared. A count already at zero or below triggers the release even for a
                    // different pool.
                    if (sameInstance) {
                        SingletonStatefulMediaPlayerPool.refCount--;
                    }
                    if (SingletonStatefulMediaPlayerPool.refCount <= 0) {
                        instance.releaseAll();
                        SingletonStatefulMediaPlayerPool.instance = null;
                        SingletonStatefulMediaPlayerPool.refCount = 0;
                    }
                    isSharedPool = sameInstance;
                }
            }
            // The shared pool is forgotten so that the next onActivityCreated fetches a fresh
            // singleton.
            if (isSharedPool) {
                playerManager.playerPool = null;
            }
            playerManager.videoView = null;
            playerManager.view = null;
            playerManager.savedState = null;
        }
    }

    /**
     * Restarts from zero, then moves the state back to DEFAULT so that a later resume starts
     * playback instead of keeping the completion UI.
     */
    public void onReplayButtonClick() {
        videoView.seekTo(0);
        if (videoView.videoViewManager != null) {
            StatefulMediaPlayer player = videoView.player;
            if (player != null) {
                player.start();
            }
        } else {
            StatefulMediaPlayer player = videoView.player;
            if (player != null) {
                player.start();
            }
        }
        videoState.state = MMVideoState.State.DEFAULT;
        updateUiDefault();
    }

    public void onResumeBtnClick() {
        controlView.seekBarListener.onClickPlayPause(controlView.seekBar, false);
    }

    /**
     * Saves the position, marks the result as changed and finishes the activity directly, without
     * the exit transition that onBackPressed runs.
     */
    public void onFunctionBtnClick() {
        videoState.seekPosition = getCurrentVideoPosition();
        setActivityResult(true);
        getActivity().finish();
    }

    /**
     * Does nothing while the completion overlay is visible. Otherwise it toggles the control bar,
     * and showing it refreshes the progress and restarts a 3000 ms auto-hide timer.
     */
    public void onVideoViewClick() {
        if (videoOverlayView.getVisibility() != View.VISIBLE) {
            if (controlView.getVisibility() == View.VISIBLE) {
                controlView.controlHandler.removeMessages(2);
                controlView.setVisibility(View.GONE);
            } else {
                controlView.controlHandler.removeMessages(2);
                controlView.setVisibility(View.VISIBLE);
                controlView.controlHandler.refreshProgress();
                controlView.hideDelay = 3000L;
                controlView.restartHideTimer();
            }
        }
    }

    /**
     * Same exit path as the overlay function button: save the position, set the result and finish.
     */
    public void onTopFunctionBtnClick() {
        videoState.seekPosition = getCurrentVideoPosition();
        setActivityResult(true);
        getActivity().finish();
    }

    public void onSetDataSource() {
        if (uri != null) {
            videoView.openSource(Uri.parse(uri), cacheKey);
        }
    }

    public void onSaveButtonClick() {
    }

    /**
     * Key under which the pool stores this video's player. By default it is info, so a caller
     * using the same object can hand its player over.
     */
    public Serializable getPlayerKey() {
        return info;
    }

    /**
     * Source precedence: fragment arguments first, then the bundle under KEY_VIDEO_ARGS in the
     * activity intent, and flat intent extras last.
     */
    public void parseData() {
        if (getArguments() != null) {
            parseArgs(getArguments());
        } else if (getActivity().getIntent().hasExtra(KEY_VIDEO_ARGS)) {
            parseArgs(getActivity().getIntent().getBundleExtra(KEY_VIDEO_ARGS));
        } else {
            parseIntent(getActivity().getIntent());
        }
    }

    /**
     * The flat-extras path, which leaves fragmentIdx untouched.
     */
    public void parseIntent(@NonNull Intent intent) {
        uri = intent.getStringExtra(KEY_URI);
        @SuppressWarnings("unchecked") final T tmpInfo = (T) intent.getSerializableExtra(KEY_INFO);
        info = tmpInfo;
        cacheKey = intent.getStringExtra(KEY_CACHE_KEY);
        startViewRect = intent.getParcelableExtra(KEY_VIEW_RECT);
        functionBtnLabel = intent.getStringExtra(KEY_FUNCTION_BTN_LABEL);
        // When no icon id was supplied, the default ad-video icon is used.
        functionBtnIcon = intent.getIntExtra(KEY_FUNCTION_BTN_ICON, R.drawable.selector_timeline_ad_video_ic_default);
        autoRatio = intent.getBooleanExtra(KEY_AUTO_RATIO, false);
        isReplay = intent.getBooleanExtra(KEY_IS_REPLAY, false);
        keepPlayingStateWhenFinish = intent.getBooleanExtra(KEY_KEEP_PLAYING_STATE, false);
    }

    public void parseArgs(@NonNull Bundle args) {
        uri = args.getString(KEY_URI);
        @SuppressWarnings("unchecked") final T tmpInfo = (T) args.getSerializable(KEY_INFO);
        info = tmpInfo;
        cacheKey = args.getString(KEY_CACHE_KEY);
        startViewRect = args.getParcelable(KEY_VIEW_RECT);
        functionBtnLabel = args.getString(KEY_FUNCTION_BTN_LABEL);
        functionBtnIcon = args.getInt(KEY_FUNCTION_BTN_ICON, R.drawable.selector_timeline_ad_video_ic_default);
        autoRatio = args.getBoolean(KEY_AUTO_RATIO, false);
        isReplay = args.getBoolean(KEY_IS_REPLAY, false);
        keepPlayingStateWhenFinish = args.getBoolean(KEY_KEEP_PLAYING_STATE, false);
        // Defaults to 0 when the bundle has no index.
        fragmentIdx = args.getInt(KEY_INDEX);
    }

    public void restoreInstanceState(@NonNull Bundle savedInstanceState) {
        uri = savedInstanceState.getString(KEY_URI);
        @SuppressWarnings("unchecked") final T tmpInfo = (T) savedInstanceState.getSerializable(KEY_INFO);
        info = tmpInfo;
        cacheKey = savedInstanceState.getString(KEY_CACHE_KEY);
        startViewRect = savedInstanceState.getParcelable(KEY_VIEW_RECT);
        functionBtnLabel = savedInstanceState.getString(KEY_FUNCTION_BTN_LABEL);
        functionBtnIcon = savedInstanceState.getInt(KEY_FUNCTION_BTN_ICON, R.drawable.selector_timeline_ad_video_ic_default);
        autoRatio = savedInstanceState.getBoolean(KEY_AUTO_RATIO, false);
        isReplay = savedInstanceState.getBoolean(KEY_IS_REPLAY, false);
        keepPlayingStateWhenFinish = savedInstanceState.getBoolean(KEY_KEEP_PLAYING_STATE, false);

        // Fields are copied because videoState is final and already referenced; a missing entry
        // leaves the defaults in place.
        final MMVideoState savedState = (MMVideoState) savedInstanceState.getSerializable(KEY_VIDEO_STATE);
        if (savedState != null) {
            videoState.state = savedState.state;
            videoState.seekPosition = savedState.seekPosition;
        }
    }

    /**
     * Fits a w:h box into the screen. For a 1080x1920 screen (ratio 0.5625) and a 1920x1080 video
     * (1.778), the video is wider, so the area becomes 1080 wide and 1080/1.778 = 607 high. A
     * 720x1280 video has the same ratio as the screen, so the else branch gives 1920*0.5625 = 1080
     * by 1920.
     */
    private void adjustVideoArea(int w, int h) {
        float screenWidth, screenHeight, actualRatio, videoRatio;
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoAreaRootView.getLayoutParams();
        videoRatio = (float) w / h;
        actualRatio = screenWidth / screenHeight;
        if (videoRatio > actualRatio) {
            params.width = (int) screenWidth;
            params.height = (int) (screenWidth / videoRatio);
        } else {
            params.width = (int) (screenHeight * videoRatio);
            params.height = (int) screenHeight;
        }
        videoAreaRootView.requestLayout();
    }

    /**
     * Builds the base bundle without the keep-playing flag, which the parsers then read as false.
     */
    public static @NonNull Bundle createBaseArgs(
            @Nullable String uri,
            @NonNull Serializable info,
            @Nullable String cacheKey,
            @Nullable String functionBtnLabel,
            int functionBtnIcon,
            boolean autoRatio,
            boolean isReplay,
            Rect viewRect) {
        final Bundle b = new Bundle();
        b.putString(KEY_URI, uri);
        b.putSerializable(KEY_INFO, info);
        b.putString(KEY_CACHE_KEY, cacheKey);
        b.putParcelable(KEY_VIEW_RECT, viewRect);
        b.putString(KEY_FUNCTION_BTN_LABEL, functionBtnLabel);
        b.putInt(KEY_FUNCTION_BTN_ICON, functionBtnIcon);
        b.putBoolean(KEY_AUTO_RATIO, autoRatio);
        b.putBoolean(KEY_IS_REPLAY, isReplay);
        return b;
    }

    /**
     * Builds the argument bundle with a start rectangle that grows to the frame a center-cropped
     * video covers, reaching past the view on the cropped axis. With zero or negative video
     * dimensions the view's own bounds are used.
     */
    public static @NonNull Bundle createBaseCenterCropArgs(
            @Nullable String uri,
            @NonNull Serializable info,
            @Nullable String cacheKey,
            @NonNull View videoView,
            int videoWidth,
            int videoHeight,
            @Nullable String functionBtnLabel,
            int functionBtnIcon,
            boolean autoRatio,
            boolean isReplay,
            boolean keepPlayingState,
            String objectId) {
        final Bundle b = new Bundle();
        b.putString(KEY_URI, uri);
        b.putSerializable(KEY_INFO, info);
        b.putString(KEY_CACHE_KEY, cacheKey);
        // A buffer shared through ViewTransitionUtil receives the view's x,y screen position from
        // getLocationOnScreen.
        final int[] p = ViewTransitionUtil.location;
        videoView.getLocationOnScreen(p);
        Rect viewRect = new Rect(p[0], p[1], p[0] + videoView.getWidth(), p[1] + videoView.getHeight());

        if (videoWidth > 0 && videoHeight > 0) {
            // Position change of video view considering center crop to match aspect ratio of video size.
            float viewRatio = (float) viewRect.width() / viewRect.height();
            float videoRatio = (float) videoWidth / videoHeight;
            // A 400x300 view (ratio 1.333) showing a 16:9 video (1.778) takes the else-if branch:
            // w = 300*1.778 = 533.3 and differW = -66.7, so left moves 66 px further out and right
            // moves 67 px further out, giving a 533x300 rectangle. Adding 0.5 before truncating
            // rounds to the nearest pixel.
            if (viewRatio > videoRatio) {
                // Change top and bottom of start rect.
                float w = videoView.getWidth();
                float h = w / videoRatio;
                float differW = (videoView.getHeight() - h) * 0.5f;
                viewRect.top = (int) (viewRect.top + differW + 0.5f);
                viewRect.bottom = (int) (viewRect.bottom - differW + 0.5f);
            } else if (viewRatio < videoRatio) {
                // Change left and right of start rect.
                float h = videoView.getHeight();
                float w = h * videoRatio;
                float differW = (videoView.getWidth() - w) * 0.5f;
                viewRect.left = (int) (viewRect.left + differW + 0.5f);
                viewRect.right = (int) (viewRect.right - differW + 0.5f);
            }
        }

        b.putParcelable(KEY_VIEW_RECT, viewRect);
        b.putString(KEY_FUNCTION_BTN_LABEL, functionBtnLabel);
        b.putInt(KEY_FUNCTION_BTN_ICON, functionBtnIcon);
        b.putBoolean(KEY_AUTO_RATIO, autoRatio);
        b.putBoolean(KEY_IS_REPLAY, isReplay);
        b.putBoolean(KEY_KEEP_PLAYING_STATE, keepPlayingState);
        b.putString(KEY_OBJECT_ID, objectId);
        return b;
    }

    /**
     * Wraps createBaseCenterCropArgs in an intent for activityClass under KEY_VIDEO_ARGS, with no
     * object id.
     */
    public static Intent createBaseCenterCropIntent(
            @NonNull Context context,
            @Nullable String uri,
            @NonNull Serializable info,
            @Nullable String cacheKey,
            @NonNull View videoView,
            int videoWidth,
            int videoHeight,
            @Nullable String functionBtnLabel,
            int functionBtnIcon,
            boolean autoRatio,
            boolean isReplay,
            boolean keepPlayingState,
            @NonNull Class activityClass) {
        Intent intent = new Intent(context, activityClass);
        intent.putExtra(KEY_VIDEO_ARGS, createBaseCenterCropArgs(
                uri,
                info,
                cacheKey,
                videoView,
                videoWidth,
                videoHeight,
                functionBtnLabel,
                functionBtnIcon,
                autoRatio,
                isReplay,
                keepPlayingState,
                null
        ));
        return intent;
    }

    /**
     * Takes the video size from the LineVideoView itself. It shrinks the start rectangle to the
     * part of the view the whole video occupies, leaving bars on the other axis, and wraps the
     * base arguments in an intent for activityClass.
     */
    public static Intent createBaseIntent(
            @NonNull final Context context,
            @Nullable String videoUrl,
            @NonNull Serializable info,
            @Nullable String cacheKey,
            @NonNull LineVideoView videoView,
            @Nullable String functionBtnLabel,
            int functionBtnIcon,
            boolean autoRatio,
            boolean isReplay,
            @NonNull Class activityClass) {
        Intent intent = new Intent(context, activityClass);

        int w = videoView.getVideoWidth();
        int h = videoView.getVideoHeight();
        final int[] p = ViewTransitionUtil.location;
        videoView.getLocationOnScreen(p);
        Rect startRect = new Rect(
                p[0],
                p[1],
                p[0] + videoView.getWidth(),
                p[1] + videoView.getHeight());

        if (w > 0 && h > 0) {
            // Position change of video view considering center crop to match aspect ratio of video size.
            float startRatio = (float) startRect.width() / startRect.height();
            float videoRatio = (float) w / h;
            // A 400x300 view with a 16:9 video takes the else-if branch: h2 = 400/1.778 = 225 and
            // differW = 37.5, so top moves down by 38 and bottom up by 37, a 400x225 rectangle
            // inside the view. A view wider than the video is trimmed on left and right instead.
            if (startRatio > videoRatio) {
                // Change left and right of start rect.
                float h2 = videoView.getHeight();
                float w2 = h2 * videoRatio;
                float differW = (videoView.getWidth() - w2) * 0.5f;
                startRect.left = (int) (startRect.left + differW + 0.5f);
                startRect.right = (int) (startRect.right - differW + 0.5f);
            } else if (startRatio < videoRatio) {
                // Change top and bottom of start rect.
                float w2 = videoView.getWidth();
                float h2 = w2 / videoRatio;
                float differW = (videoView.getHeight() - h2) * 0.5f;
                startRect.top = (int) (startRect.top + differW + 0.5f);
                startRect.bottom = (int) (startRect.bottom - differW + 0.5f);
            }
        }
        Bundle b = createBaseArgs(videoUrl, info, cacheKey, functionBtnLabel,
                                  functionBtnIcon, autoRatio, isReplay, startRect);
        intent.putExtra(KEY_VIDEO_ARGS, b);
        return intent;
    }

    /**
     * Takes effect only if it is set before onStart posts the fallback runnable.
     */
    public void setForceEnableTopFunctionBtnDelay(long forceEnableTopFunctionBtnDelay) {
        this.forceEnableTopFunctionBtnDelay = forceEnableTopFunctionBtnDelay;
    }

    public void setSaveButtonVisibility(int visibility) {
        controlView.setSaveButtonVisibility(visibility);
    }

    public void setSaveButtonEnabled(boolean enabled) {
        controlView.setSaveButtonEnabled(enabled);
    }

    /**
     * Runs from initViews, so topFunctionBtnLabel must be set before onCreateView for the top
     * button to use it; otherwise the top button falls back to functionBtnLabel. The icon id is
     * also stored as the image's tag. Without a label, both function buttons are hidden.
     */
    public void initializeFunctionButton() {
        if (hasFunctionBtnLabel) {
            videoOverlayView.functionButton.setVisibility(View.VISIBLE);
            videoOverlayView.updateFunctionButtonMargin();
            videoOverlayView.functionButtonImage.setImageResource(functionBtnIcon);
            videoOverlayView.functionButtonImage.setTag(Integer.valueOf(functionBtnIcon));
            videoOverlayView.functionButtonText.setText(functionBtnLabel);
            videoOverlayView.setFunctionBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFunctionBtnClick();
                }
            });
            topFunctionBtn.setVisibility(View.VISIBLE);
            topFunctionBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTopFunctionBtnClick();
                }
            });
            if (TextUtils.isEmpty(topFunctionBtnLabel)) {
                topFunctionBtn.setText(functionBtnLabel);
            } else {
                topFunctionBtn.setText(topFunctionBtnLabel);
            }
        } else {
            videoOverlayView.functionButton.setVisibility(View.GONE);
            videoOverlayView.updateFunctionButtonMargin();
            topFunctionBtn.setVisibility(View.GONE);
        }
    }

    /**
     * True once a label exists and the current position has reached 2000 ms.
     */
    public boolean shouldEnableTopFunctionBtn() {
        return hasFunctionBtnLabel && getCurrentVideoPosition() >= DELAY_ENABLE_TOP_FUNCTION_BTN;
    }

    /**
     * Acts at most once. The activity check covers calls from posted runnables that run after the
     * fragment has lost its activity, and the fade-in plays only on the timer and
     * position-callback paths.
     */
    public void enableTopFunctionBtn(boolean isAnimated) {
        if (hasFunctionBtnLabel && !enabledTopFunctionBtn && getActivity() != null) {
            enabledTopFunctionBtn = true;
            topFunctionBtn.setEnabled(true);
            if (isAnimated) {
                Animation anim = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.ad_video_action_button_fade_in);
                topFunctionBtn.startAnimation(anim);
            }
        }
    }

    /**
     * Stores the latest position in videoState first, so that the VideoActivityResult carries
     * info, the player key and the up-to-date state. The result code is always RESULT_OK.
     */
    public void setActivityResult(boolean isChanged) {
        Intent intent = new Intent();
        videoState.seekPosition = getCurrentVideoPosition();
        VideoActivityResult result = new VideoActivityResult(info, getPlayerKey(), videoState);
        intent.putExtra("video_activity_result", result);
        getActivity().setResult(Activity.RESULT_OK, intent);
    }

    /**
     * Hook: when true, startVideo and showCompletion skip every seek.
     */
    public boolean isOnAirVideo() {
        return false;
    }

    /**
     * Hook: onStart resumes playback only when this returns true.
     */
    public boolean isCurrentFragment() {
        return true;
    }

		/* Video view callbacks */

    public void onVideoPrepared() {
    }

    public void onVideoPlay() {
    }

    public void onVideoPause() {
    }

    public void onVideoComplete() {
    }

    /**
     * Only an existing player moves the state to FORCE_PAUSE, so that the next startVideo seeks
     * without playing. The paused UI is shown in either case.
     */
    public void pauseVideo() {
        StatefulMediaPlayer player = videoView.getPlayer();
        if (player != null) {
            player.pause();

            videoState.state = MMVideoState.State.FORCE_PAUSE;
        }

        updateUiPaused();
    }

		/* Player control */

    public class MMPlayerControl implements PlayerControlView.PlayerControl {
        /**
         * Lets the control view reach the owning fragment.
         */
        public MMVideoFragment getFragment() {
            return MMVideoFragment.this;
        }
    }

		/* Functions for extending actions */

    @CallSuper
    public boolean interceptVideoError(@NonNull Exception e) {
        return false;
    }

    /**
     * Posted from onStart and removed in onStop; enables the top button with its fade-in.
     */
    public class EnableTopFunctionBtnRunnable implements Runnable {
        @Override
        public void run() {
            enableTopFunctionBtn(true);
        }
    }

    /*
     * Video view listener for Video Player
     */
    public class VideoViewListener implements
            View.OnClickListener, MMPlayer.OnVideoSizeChangedListener, MMPlayer.OnPlayPositionListener,
            MMPlayer.OnBufferingUpdateListener, VideoViewManagerListener<T>,
            MMPlayer.OnTracksLoadedListener {
        @Override
        public void showPlaying(final T key) {
            // Entering playback clears any recorded error, so a later ERROR rendering cannot show
            // a stale exception.
            updateUiDefault();
            onVideoPlay();
            recentException = null;
        }

        @Override
        public void showCompletion(final LineVideoView videoView, final T key) {
            updateUiComplete();
            if (videoView.videoViewManager != null) {
                StatefulMediaPlayer player = videoView.player;
                if (player != null && player.startPending) {
                    player.startPending = false;
                    player.stateHandler.requestState(8);
                }
            } else {
                StatefulMediaPlayer player = videoView.player;
                if (player != null && player.startPending) {
                    player.startPending = false;
                    player.stateHandler.requestState(8);
                }
            }

            if (!isOnAirVideo()) {
                videoView.seekTo(0);
            }

            videoState.state = MMVideoState.State.COMPLETE;

            onVideoComplete();
        }

        @Override
        public void showError(final T key, final Exception error) {
            // The UI receives the error before the state and recentException are updated.
            updateUiError(error);

            videoState.state = MMVideoState.State.ERROR;
            recentException = error;
        }

        @Override
        public void onClick(View v) {
            onVideoViewClick();
        }

        @Override
        public void onVideoSizeChanged(MMPlayer mp, int width, int height) {
            // Resizes the area to the video's real aspect ratio as soon as the player reports it.
            adjustVideoArea(width, height);
        }

        /* Position */

        @Override
        public void onPlayPosition(MMPlayer mp, long playPositionInMs) {
            // Posting through rootView runs the enable on the UI thread, where the button can be
            // touched. This fires at the 2000 ms position tracked in initViews.
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    enableTopFunctionBtn(true);
                }
            });
        }

        /**
         * Buffering listener
         */
        @Override
        public void onBufferingUpdate(MMPlayer mp, int percent) {
            // Only stored; nothing in this class reads it.
            bufferedPercentage = percent;
        }

        @Override
        public void onTracksLoaded(@NonNull TrackInfo[] trackInfo) {

        }
    }

    /*
     * Seekbar listener
     */
    public class SeekBarListener implements
            PlayerSeekBar.PlayerSeekBarListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onClickPlayPause(PlayerSeekBar seekbar, boolean isPlaying) {
            if (isPlaying) {
                updateUiDefault();
            } else {
                updateUiPaused();
            }
        }
    }

    /**
     * Skips a finishing activity. The message is a fixed string resource, so e is not shown. The
     * dialog cannot be cancelled, and its OK button leaves through onBackPressed. Any throwable
     * from building or showing it is dropped.
     */
    public void showErrorDialog(Exception e) {
        final Activity activity = getActivity();
        if (activity.isFinishing()) {
            return;
        }
        try {
            new AlertDialog.Builder(activity)
                    .setMessage(R.string.video_fail_to_load)
                    .setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onBackPressed();
                        }
                    })
                    .setCancelable(false)
                    .show();
        } catch (Throwable t) {
        }
    }

}
