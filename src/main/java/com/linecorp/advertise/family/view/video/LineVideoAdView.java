/*
 * Shows one video ad inside a RelativeLayout and sends its impression, viewability and playback
 * tracking events. After setAdContent, attaching the view calls resume, which checks the content,
 * loads the thumbnail, attaches a pooled media player and hooks ViewLocationMonitor callbacks for
 * impressions, viewability and the auto-play zone. Playback state is split between the shared
 * LineAdvertiseContent (seekPosition, videoStatus, startPosition, start and resume flags) and
 * three flags of this view: isVideoPlayerLaunched, isActionButtonClicked and
 * isVideoAutoPlayExposeRate. Player callbacks feed OnVideoStatusChangeListenerImpl, which turns
 * them into SendEventUtil calls. A tap opens VideoPlayerActivity full screen, and the next resume
 * restores state from the static videoActivityResultFromPlayer.
 */
package com.linecorp.advertise.family.view.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.linecorp.advertise.family.R;
import com.linecorp.advertise.family.api.IAdvertiseEventListener;
import com.linecorp.advertise.family.api.OnAdResultListener;
import com.linecorp.advertise.family.api.OnVideoFullScreenListener;
import com.linecorp.advertise.family.api.ResultCode;
import com.linecorp.advertise.family.delivery.client.AdClientContext;
import com.linecorp.advertise.family.delivery.client.LineAdvertiseClient;
import com.linecorp.advertise.family.delivery.client.LineAdvertiseClientManager;
import com.linecorp.advertise.family.delivery.client.model.LineAdvertiseContent;
import com.linecorp.advertise.family.delivery.client.util.LinkUrlExecuteHelper;
import com.linecorp.advertise.family.delivery.client.util.ViewLocationMonitor;
import com.linecorp.advertise.family.delivery.model.AdError;
import com.linecorp.advertise.family.delivery.model.EventType;
import com.linecorp.advertise.family.delivery.model.VideoEventType;
import com.linecorp.advertise.family.util.Logger;
import com.linecorp.advertise.family.util.SendEventUtil;
import com.linecorp.advertise.family.view.debug.EventStatusViewForDebugging;
import com.linecorp.advertise.family.view.model.AdvertiseClickType;
import com.linecorp.advertise.family.view.model.LoadingStatus;
import com.linecorp.advertise.family.view.video.player.VideoPlayerActivity;
import com.linecorp.advertise.family.view.video.player.VideoPlayerEvent;
import com.linecorp.advertise.family.view.video.player.VideoPlayerFragment;
import com.linecorp.multimedia.MMPlayer;
import com.linecorp.multimedia.ui.LineVideoView;
import com.linecorp.multimedia.ui.fullscreen.VideoActivityResult;
import com.linecorp.multimedia.util.SingletonStatefulMediaPlayerPool;
import com.linecorp.multimedia.util.StatefulMediaPlayer;
import com.linecorp.multimedia.util.StatefulMediaPlayerPool;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.quatenex.toybox.drawablefactory.DrawableFactory;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class LineVideoAdView extends RelativeLayout {

    /**
     * Log tag used when the full-screen player opens and closes, with the ad's aid in the message.
     */
    private static final String VIDEO_EVENT_TAG = "VideoAdEvent";
    static final String TAG = "Advertise.video";

    // Core Instance
    private LineAdvertiseClient advertiseClient;
    // Video Options
    private AutoPlaySetting autoPlaySetting;
    // Video Player Shared Instance
    private StatefulMediaPlayerPool singletonStatefulMediaPlayerPool;
    /**
     * Opens the ad's landing link for thumbnail and action-button taps, and returns whether the
     * link was handled.
     */
    private LinkUrlExecuteHelper linkUrlExecuteHelper;
    /**
     * Stays null until the first load and again after destroy. It is LOADING while data is
     * checked, SUCCESS once the player is prepared, AD_LOAD_FAILED for invalid content and
     * VIDEO_ERROR after a player error. It decides what a tap does and whether videoStart may run.
     */
    private LoadingStatus loadingStatus;

    /**
     * Taken from videoContentView in initContentView, so it is set for the whole life of the view.
     */
    private LineVideoView lineVideoView;

    // View 관련
    private Handler handler = new Handler();
    private VideoContentView videoContentView;

    // Callback
    private OnAdResultListener onAdResultListener;

    /**
     * Latest value from the monitor's auto-play callback. videoStart refuses to start inline
     * playback while it is false.
     */
    private boolean isVideoAutoPlayExposeRate;

    /**
     * Registered on each launchVideoPlayer and unregistered in resume and destroy, so it only
     * listens while the full-screen player is open.
     */
    private VideoPlayerEventReceiver videoPlayerEventReceiver;
    private LineAdvertiseContent lineAdvertiseContent;

    private DrawableFactory drawableFactory;

    private OnVideoStatusChangeListenerImpl videoStatusChangeListener;
    /**
     * Created in initData, with its impression, viewable and auto-play listeners installed later
     * by resume.
     */
    private ViewLocationMonitor viewLocationMonitor;

    /**
     * 100 ms ticker that feeds play positions to onPlayTime. It is non-null only while a tick
     * series is running, so OnStartListenerImpl never starts a second one.
     */
    private Subscription continuousPlayTimeSubscription;

    private static final String POSITION_START = "0p";
    private static final String POSITION_FINISH = "100p";

    private OnVideoFullScreenListener onVideoFullScreenListener;

    /**
     * Set once a landing link has been opened. While it is set, further action-button launches are
     * blocked, auto-play is suppressed and pause leaves the monitor running. The next resume
     * clears it.
     */
    private boolean isActionButtonClicked;
    /**
     * True from launchVideoPlayer until the next resume, or until an action-button launch clears
     * it. It stops a second full-screen launch and keeps inline playback and pause events from
     * firing during the handoff.
     */
    private boolean isVideoPlayerLaunched;
    private EventStatusViewForDebugging eventStatusViewForDebugging;
    /**
     * Handles taps on the inline overlay and sends each one either to the full-screen player or to
     * the landing link.
     */
    final OnContentViewClickListener onContentViewClickListener = new OnContentViewClickListener() {

        @Override
        public void onFailViewClick(LineVideoView lineVideoView) {
            // On AD_LOAD_FAILED, resume runs the whole load again, because loadingStatus is not
            // SUCCESS. On VIDEO_ERROR, the full-screen player gets a fresh try. Taps in any other
            // state are ignored.
            if (loadingStatus == LoadingStatus.AD_LOAD_FAILED) {
                resume();
            } else if (loadingStatus == LoadingStatus.VIDEO_ERROR) {
                launchVideoPlayer();
            }
        }

        @Override
        public void onActionButtonClickWhilePlaying(LineVideoView lineVideoView) {
            // The action-button event is sent only when this is the first handled launch. A
            // repeated tap returns false and sends nothing.
            if (launchActionButtonTarget()) {
                SendEventUtil.actionAfterVideoPlay(advertiseClient, lineAdvertiseContent, advertiseEventListener, getSeekPosition());
            }
        }

        @Override
        public void onActionButtonClickAfterPlayFinish(LineVideoView lineVideoView) {
            if (launchActionButtonTarget()) {
                SendEventUtil.actionAfterVideoPlay(advertiseClient, lineAdvertiseContent, advertiseEventListener, getSeekPosition());
            }
        }

        @Override
        public void onLineVideoViewClick(LineVideoView lineVideoView) {
            // Before the player is prepared (LOADING, a failure or null), the tap opens the
            // thumbnail link instead. The flag is set whether or not the link opened, so the next
            // resume takes the returning-from-link branch.
            if (loadingStatus == LoadingStatus.SUCCESS) {
                launchVideoPlayer();
            } else {
                isActionButtonClicked = true;
                linkUrlExecuteHelper.executeLinkUrl(getContext(), AdvertiseClickType.THUMBNAIL, lineAdvertiseContent);
            }
        }

        @Override
        public void onPlayButtonClick(LineVideoView lineVideoView) {
            // After a completed play, startPosition is reset to 0 so the 2-second viewable rule in
            // onPlayTime counts from the new run. Setting DEFAULT lets videoStart and
            // maybeAutoPlay act again later.
            if (lineAdvertiseContent.videoStatus ==  LineAdvertiseContent.Status.COMPLETE) {
                videoStatusChangeListener.onChangeStartPosition(0);
            }
            lineAdvertiseContent.videoStatus = LineAdvertiseContent.Status.DEFAULT;
            launchVideoPlayer();
        }

        @Override
        public void onReplayButtonClick(LineVideoView lineVideoView) {
            // Same handling as the play button: reset the baseline after completion, clear the
            // status and open the full-screen player.
            if (lineAdvertiseContent.videoStatus ==  LineAdvertiseContent.Status.COMPLETE) {
                videoStatusChangeListener.onChangeStartPosition(0);
            }
            lineAdvertiseContent.videoStatus = LineAdvertiseContent.Status.DEFAULT;
            launchVideoPlayer();
        }
    };

    /**
     * No-op listener that is passed to every SendEventUtil call, so the results of sending events
     * are ignored here.
     */
    private IAdvertiseEventListener advertiseEventListener = new IAdvertiseEventListener() {
        @Override
        public void onLoadResult(@NonNull ResultCode resultCode, @NonNull List<LineAdvertiseContent> list) {
            // nop
        }

        @Override
        public void onSendResult() {
            // nop
        }

        @Override
        public void onError(@NonNull ResultCode resultCode) {
            // nop
        }
    };

    /**
     * Only the code-side constructor exists. initData builds the child views and helpers at once,
     * so setAdContent can be called right after construction.
     */
    public LineVideoAdView(Context context) {
        super(context);
        initData();
    }

    /**
     * COMPLETE takes priority over playing, then playing gives PLAY, and anything else gives
     * READY. For example, a paused video whose status is FORCE_PAUSE shows READY. This reads the
     * button text from lineAdvertiseContent, so it needs content to be set.
     */
    private void changeOverViewMode() {
        if (lineAdvertiseContent.videoStatus ==  LineAdvertiseContent.Status.COMPLETE) {
            videoContentView.updateOverViewMode(OverlayViewMode.FINISH, loadingStatus, lineAdvertiseContent.getButton().getTxt(), R.drawable.selector_timeline_ad_video_ic_default);
        } else if (lineVideoView.isPlaying()) {
            videoContentView.updateOverViewMode(OverlayViewMode.PLAY, loadingStatus, lineAdvertiseContent.getButton().getTxt(), R.drawable.selector_timeline_ad_video_ic_default);
        } else {
            videoContentView.updateOverViewMode(OverlayViewMode.READY, loadingStatus, lineAdvertiseContent.getButton().getTxt(), R.drawable.selector_timeline_ad_video_ic_default);
        }
    }

    /**
     * 1p 조건 구현을 위한 타이머 관리<br>
     *
     * 동영상이 실제 흐르는 시간이 2초가 되었는지 체크<br>
     *
     * */
    private void continuousPlayTimeCheckStop() {
        // Nulling the field after unsubscribing lets the next player start create a new ticker.
        if (continuousPlayTimeSubscription != null && !continuousPlayTimeSubscription.isUnsubscribed()) {
            continuousPlayTimeSubscription.unsubscribe();
            continuousPlayTimeSubscription = null;
        }
    }

    /**
     * While playing, the live player position is returned. Otherwise the stored seekPosition is
     * used, which pause, launchVideoPlayer, the broadcast receiver, the full-screen result and
     * onFinish keep current.
     */
    private int getSeekPosition() {
        if (lineVideoView.isPlaying()) {
            return lineVideoView.getCurrentPosition();
        } else {
            return lineAdvertiseContent.seekPosition;
        }
    }

    /**
     * The client is looked up by the content's inventory key. resume treats a null client as not
     * ready and returns early.
     */
    private void initAdvertiseClient() {
        advertiseClient = LineAdvertiseClientManager.getInstance().getClient(lineAdvertiseContent.getInventoryKey());
    }

    /**
     * The content view attaches itself to this layout, and its LineVideoView becomes the inline
     * player surface.
     */
    private void initContentView() {
        videoContentView = new VideoContentView(getContext(), handler);
        videoContentView.setOnContentViewClickListener(onContentViewClickListener);
        videoContentView.attachToContainer(this);

        lineVideoView = videoContentView.getLineVideoView();
    }

    /**
     * The content view must be built before the location monitor and the listeners, because both
     * use the view tree and lineVideoView.
     */
    private void initData() {
        // A process-wide pool. destroy calls releaseAll on it, not only on this view's player.
        singletonStatefulMediaPlayerPool = SingletonStatefulMediaPlayerPool.getInstance();

        // NONE until setAutoPlaySetting replaces it. maybeAutoPlay passes it to
        // AutoPlaySetting.isAutoPlayable together with the server config.
        autoPlaySetting = AutoPlaySetting.NONE;

        linkUrlExecuteHelper = LineAdvertiseClientManager.getInstance().getAdvertiseApplication().getLinkUrlExecuteHelper();

        videoPlayerEventReceiver = new VideoPlayerEventReceiver();
        drawableFactory = AdClientContext.getInstance().getDrawableFactory();

        initContentView();
        initDebugView();
        initLocationMonitor();
        videoStatusChangeListener = new OnVideoStatusChangeListenerImpl();
    }

    private void initDebugView() {
    }

    private void initLocationMonitor() {
        // The monitor watches this view's position on screen and calls back on the shared handler.
        viewLocationMonitor = new ViewLocationMonitor(getContext(), this, handler, 2000);
    }

    /**
     * Returns false for null content, an empty thumbnail URL, a width or height of 0 or less, or
     * an empty video URL. For example, a width of 0 returns false, and resume then shows the
     * load-fail view. The nested getters are called without null checks.
     */
    public static boolean isValidForVideoData(
            @Nullable LineAdvertiseContent content) {
        if (content == null || TextUtils.isEmpty(content.getThumbnail().getUrl())
                || content.getVideo().getVastData().getVideoHeight() <= 0
                || content.getVideo().getVastData().getVideoWidth() <= 0
                || TextUtils.isEmpty(content.getVideo().getVastData().getVideoUrl())) {
            return false;
        }
        return true;
    }

    /**
     * Does nothing while the full-screen player or a link is pending, or when the status is
     * FORCE_PAUSE or COMPLETE, so a user-paused or finished video never restarts on its own. A
     * video that has already started keeps following the zone even if the settings forbid
     * auto-play.
     */
    private void maybeAutoPlay(boolean isVideoAutoPlayExposeRate) {
        if (!(isVideoPlayerLaunched || isActionButtonClicked) &&
                lineAdvertiseContent.videoStatus == LineAdvertiseContent.Status.DEFAULT) {
            if (AutoPlaySetting.isAutoPlayable(autoPlaySetting, lineAdvertiseContent.getConfigInfo().getVideoAutoPlayConfig(), getContext()) ||
                    lineAdvertiseContent.isVideoStarted()) {
                // Inside the zone, playback resumes from the saved seek position. Leaving the zone
                // saves the position and pauses, so the next entry continues from the same spot.
                if (isVideoAutoPlayExposeRate) {
                    if (!lineVideoView.isPlaying()) {
                        videoStart(lineAdvertiseContent.seekPosition);
                    }
                } else {
                    if (lineVideoView.isPlaying()) {
                        lineAdvertiseContent.seekPosition = lineVideoView.getCurrentPosition();
                        lineVideoView.pause();
                    }
                    changeOverViewMode();
                }
            }
        }
    }

    /**
     * Unregistering a receiver that was never registered throws IllegalArgumentException, so calls
     * from both resume and destroy are tolerated.
     */
    private void unregisterVideoPlayerEventReceiver() {
        try {
            getContext().unregisterReceiver(videoPlayerEventReceiver);
        } catch (IllegalArgumentException e) {
            // thrown when the receiver is not registered for this context; not a big problem
        }
    }

    private void updateEventStatusView() {
    }

    /**
     * Runs only when no player is attached. It gets a pooled player for this content and attaches
     * it. If the pooled player already has a source, it either rebinds the surface or copies the
     * player's current state into the view. It then opens the VAST video URL. Called after the
     * thumbnail has loaded.
     */
    private void videoDataLoading() {
        if (lineVideoView.getPlayer() == null) {
            StatefulMediaPlayer player = singletonStatefulMediaPlayerPool.obtainPlayer(getContext(), lineAdvertiseContent);
            if (lineVideoView.player != null) {
                lineVideoView.detachPlayer();
            }
            lineVideoView.attachPlayer(player);
            if (player.dataSource != null) {
                if (lineVideoView.dataSource != null) {
                    lineVideoView.bindPlayerSurface();
                } else {
                    lineVideoView.applyPlayerState(player.stateHandler.stateManager.currentState);
                }
            }
            lineVideoView.openSource(
                    Uri.parse(lineAdvertiseContent.getVideo().getVastData().getVideoUrl()),
                    lineAdvertiseContent.getVideo().getVastData().getVideoUrl());
        }

    }

    private void videoStart(int startPosition) {
        // All five conditions must hold: not already playing, no full-screen player open, inside
        // the auto-play zone, player prepared, and status DEFAULT. It is reached from onPrepare
        // and from maybeAutoPlay, so whichever comes last starts the video.
        if (!lineVideoView.isPlaying() &&
                !isVideoPlayerLaunched &&
                isVideoAutoPlayExposeRate &&
                loadingStatus == LoadingStatus.SUCCESS &&
                lineAdvertiseContent.videoStatus == LineAdvertiseContent.Status.DEFAULT) {
            // Inline playback is always muted. The seek to the saved position happens before the
            // player is started.
            lineVideoView.setVolume(0.0F);
            lineVideoView.seekTo(startPosition);
            if (lineVideoView.videoViewManager != null) {
                StatefulMediaPlayer player = lineVideoView.player;
                if (player != null) {
                    player.start();
                }
            } else {
                StatefulMediaPlayer player = lineVideoView.player;
                if (player != null) {
                    player.start();
                }
            }
        }
    }

    /**
     * Called from onDetachedFromWindow. It drops the monitor listeners and the receiver, releases
     * the surface and the player, and clears every player in the shared pool along with unused
     * drawables.
     */
    public void destroy() {
        // Resetting to null makes a later resume skip its SUCCESS early return and run the load
        // path again.
        loadingStatus = null;
        viewLocationMonitor.setOnImpressListener(null);
        viewLocationMonitor.setOnAutoPlayListener(null, 0);
        unregisterVideoPlayerEventReceiver();
        if (lineVideoView.videoViewManager != null) {
            lineVideoView.releaseTextureView(true);
            StatefulMediaPlayer player = lineVideoView.player;
            if (player != null) {
                player.release(true);
            }
        }
        else {
            lineVideoView.releaseTextureView(true);
            StatefulMediaPlayer player = lineVideoView.player;
            if (player != null) {
                player.release(true);
            }
        }
        lineVideoView.detachPlayer();
        singletonStatefulMediaPlayerPool.releaseAll();
        drawableFactory.evictUnused();
    }

    /**
     * Action Button Click
     *
     *          TRUE  = callee 측에서 넘겨받는 것에 성공
     *          FALSE = 이미 눌렸거나 callee 측에서 넘겨받지 않음
     **/
    public Boolean launchActionButtonTarget() {
        if (isActionButtonClicked) { // 한번만 눌려야 한다.
            return Boolean.FALSE;
        }
        // Clearing this flag makes the next resume take the returning-from-link branch rather than
        // the full-screen-return branch, when the link is opened from inside the full-screen
        // player.
        isVideoPlayerLaunched = false;
        Boolean isActionExecuted = linkUrlExecuteHelper.executeLinkUrl(
                getContext(), AdvertiseClickType.VIDEO, lineAdvertiseContent);
        // Only a handled link sets the once-only flag, so a link the caller refuses can be tried
        // again.
        if (isActionExecuted) {
            isActionButtonClicked = true;
        }
        return isActionExecuted;
    }

    public void launchVideoPlayer() {
        // A repeated tap before resume clears the flag is ignored. This prevents two players and a
        // second receiver registration.
        if (isVideoPlayerLaunched) {
            return;
        }
        isVideoPlayerLaunched = true;
        Context context = getContext();
        // Saving the inline position before pausing lets the full-screen player continue from it.
        // The pause callback sends no pause event because the launched flag is already set.
        if (lineVideoView.isPlaying()) {
            lineAdvertiseContent.seekPosition = lineVideoView.getCurrentPosition();
            lineVideoView.pause();
        }
        // If inline playback had been paused (isVideoPlayerResume is true), a resume event is sent
        // at the saved position before the handoff.
        if (lineAdvertiseContent.isVideoPlayerResume) {
            videoStatusChangeListener.onResume(lineAdvertiseContent.seekPosition);
        }
        // The full-screen fragment reports back through this static field, so the most recently
        // launched view receives its events, including onFullScreenFinish.
        VideoPlayerFragment.videoStatusChangeListener = videoStatusChangeListener;
        Logger.d(VIDEO_EVENT_TAG, "Starting full screen aid: " + LineAdvertiseContent.getAid(lineAdvertiseContent));
        Intent intent = VideoPlayerActivity.createIntent(context, lineAdvertiseContent.getVideo().getVastData().getVideoUrl(), lineAdvertiseContent,
                lineAdvertiseContent.getVideo().getVastData().getVideoUrl(), lineVideoView, lineAdvertiseContent.getButton().getTxt(), R.drawable.selector_timeline_ad_video_ic_default, true, false);
        // The receiver is registered and the events are sent even when no intent could be created.
        if (intent != null) {
            context.startActivity(intent);
        }
        // API 33 and higher require an export flag. Marking the receiver not exported limits it to
        // broadcasts from inside this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(videoPlayerEventReceiver, new IntentFilter(VideoPlayerEventReceiver.ACTION_VIDEO_PLAYER_EVENT), Context.RECEIVER_NOT_EXPORTED);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.registerReceiver(videoPlayerEventReceiver, new IntentFilter(VideoPlayerEventReceiver.ACTION_VIDEO_PLAYER_EVENT));
        } else {
            context.registerReceiver(videoPlayerEventReceiver, new IntentFilter(VideoPlayerEventReceiver.ACTION_VIDEO_PLAYER_EVENT));
        }
        // Full screen counts as a full impression, sent here only if the 100p impression has not
        // already been recorded.
        if (!lineAdvertiseContent.isDuplicateEvent(EventType.IMPRESSION_100P)) {
            SendEventUtil.impress100p(advertiseClient, lineAdvertiseContent, advertiseEventListener);
            updateEventStatusView();
        }
        // The expand event carries the seek position saved above, because the inline view is no
        // longer playing.
        SendEventUtil.videoPlayerExpand(advertiseClient, lineAdvertiseContent, advertiseEventListener, getSeekPosition());
        if (onVideoFullScreenListener != null) {
            onVideoFullScreenListener.OnFullScreen(true);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attaching starts or restores the ad. This is a no-op until setAdContent has supplied
        // content and a client.
        resume();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // pause saves the position first, so the pause event below reports where playback stopped.
        // The event is sent only if playback had ever started.
        if (lineAdvertiseContent != null) {
            pause();
        }
        if (lineAdvertiseContent != null && lineAdvertiseContent.isVideoPlayerStart) {
            videoStatusChangeListener.onPause(lineAdvertiseContent.seekPosition);
        }
        // The ticker is stopped before destroy releases the player it polls.
        continuousPlayTimeCheckStop();
        destroy();
    }

    public void pause() {
        // Saving the position before pausing lets auto-play or the full-screen player continue
        // from the same point.
        if (lineVideoView.isPlaying()) {
            lineAdvertiseContent.seekPosition = lineVideoView.getCurrentPosition();
            lineVideoView.pause();
        }
        changeOverViewMode();
        // The monitor keeps running when the pause comes from opening the full-screen player or a
        // link. In those cases resume does not restart it.
        if (!(isVideoPlayerLaunched || isActionButtonClicked)) {
            viewLocationMonitor.stop();
        }
        updateEventStatusView();
        continuousPlayTimeCheckStop();
    }

    public void resume() {

        if (lineAdvertiseContent == null || advertiseClient == null) { // 처음 실행될때 미리 실행되는 경우를 대비 (그 전에 load 를 안했기 때문)
           return;
        }
        // Returning from the full-screen player. The result in the static field gives the final
        // position and state.
        if (isVideoPlayerLaunched) {
            if (videoActivityResultFromPlayer != null) {
                lineAdvertiseContent.seekPosition = videoActivityResultFromPlayer.videoState.seekPosition;
                switch (videoActivityResultFromPlayer.videoState.state) {
                    // A user pause in full screen becomes FORCE_PAUSE, which maybeAutoPlay will
                    // not override.
                    case FORCE_PAUSE :
                        lineAdvertiseContent.videoStatus = LineAdvertiseContent.Status.FORCE_PAUSE;
                        changeOverViewMode();
                        break;
                    case COMPLETE :
                        lineAdvertiseContent.videoStatus = LineAdvertiseContent.Status.COMPLETE;
                        changeOverViewMode();
                        break;
                    // A normal or failed return goes back to DEFAULT so auto-play may continue. If
                    // the view is outside the zone it stays paused, so a pause event is sent here.
                    case DEFAULT :
                    case ERROR:
                        lineAdvertiseContent.videoStatus = LineAdvertiseContent.Status.DEFAULT;
                        if (!isVideoAutoPlayExposeRate) {
                            videoStatusChangeListener.onPause(lineAdvertiseContent.seekPosition);
                        }
                        break;
                }
            }
            // The receiver is removed and the result cleared so a later resume cannot apply it
            // twice. The launched flag is cleared before maybeAutoPlay, because maybeAutoPlay and
            // videoStart both refuse while it is set.
            unregisterVideoPlayerEventReceiver();
            videoActivityResultFromPlayer = null;
            isVideoPlayerLaunched = false;
            maybeAutoPlay(isVideoAutoPlayExposeRate);
        } else if (isActionButtonClicked) {
            isActionButtonClicked = false;
            changeOverViewMode();
            if (lineAdvertiseContent.videoStatus != LineAdvertiseContent.Status.COMPLETE) {
                lineAdvertiseContent.videoStatus = LineAdvertiseContent.Status.FORCE_PAUSE;
            }
        } else {
            // First load, or a retry after a failure. The monitor is restarted, and an already
            // prepared player needs nothing more.
            viewLocationMonitor.start();
            if (loadingStatus == LoadingStatus.SUCCESS) {
                return;
            }

            // The loading view is shown at once, while the check and setup run in a later handler
            // message.
            loadingStatus = LoadingStatus.LOADING;
            videoContentView.updateContentViewMode(VideoContentViewMode.DATA_LOADING, null, null, null);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Invalid data leaves AD_LOAD_FAILED. Tapping the fail view then calls resume
                    // again to retry.
                    if (lineAdvertiseContent == null ||
                            !isValidForVideoData(lineAdvertiseContent)) {
                        loadingStatus = LoadingStatus.AD_LOAD_FAILED;
                        videoContentView.updateContentViewMode(VideoContentViewMode.DATA_LOADING_FAIL, null, null, null);
                        return;
                    }
                    updateEventStatusView();
                    // The player and impression tracking are set up only after the thumbnail has
                    // loaded. A failed thumbnail reports loadFail and creates no player.
                    videoContentView.updateContentViewMode(VideoContentViewMode.COMPLETE,
                            lineAdvertiseContent.getThumbnail().getUrl(),
                            drawableFactory,  new VideoContentView.OnThumbnailLoadSuccessListener() {
                                @Override
                                public void onSuccess() {
                                    videoDataLoading();

                                    // Impression callbacks from the monitor are forwarded to
                                    // SendEventUtil with the current seek position where one
                                    // applies.
                                    viewLocationMonitor.setOnImpressListener(new ViewLocationMonitor.OnImpressListener() {
                                        @Override
                                        public void onImpress1px() {
                                            SendEventUtil.impress1px(advertiseClient, lineAdvertiseContent, advertiseEventListener, getSeekPosition());
                                            updateEventStatusView();
                                        }

                                        @Override
                                        public void onImpress100p() {
                                            SendEventUtil.impress100p(advertiseClient, lineAdvertiseContent, advertiseEventListener);
                                            updateEventStatusView();
                                        }
                                        @Override
                                        public void onViewable100p() {
                                            SendEventUtil.viewable100p(advertiseClient, lineAdvertiseContent, advertiseEventListener);
                                            updateEventStatusView();
                                        }
                                    });

                                    viewLocationMonitor.setOnViewableListener(new ViewLocationMonitor.OnViewableListener() {
                                        @Override
                                        public void onEnterViewableZone(boolean isInViewable) {
                                            // nop
                                        }

                                        @Override
                                        public void onViewable() {
                                            SendEventUtil.viewable(advertiseClient, lineAdvertiseContent, advertiseEventListener);
                                            updateEventStatusView();
                                        }
                                    }, 50);
                                    // The host is told the load is complete only after the player
                                    // source has been opened and the listeners installed.
                                    if (onAdResultListener != null) {
                                        onAdResultListener.loadCompleate(lineAdvertiseContent);
                                    }
                                }

                                @Override
                                public void onFailer() {
                                    if (onAdResultListener != null) {
                                        onAdResultListener.loadFail(
                                                AdError.AD_LOAD_FAIL, lineAdvertiseContent);
                                    }
                                }
                            });
                    changeOverViewMode();
                    // The exposure threshold comes from the ad config. Each zone change stores the
                    // flag that videoStart checks, then starts or pauses the video.
                    viewLocationMonitor.setOnAutoPlayListener(new ViewLocationMonitor.OnAutoPlayListener() {
                        @Override
                        public void onEnterAutoPlayZone(boolean isVideoAutoPlayExposeRate) {
                            LineVideoAdView.this.isVideoAutoPlayExposeRate = isVideoAutoPlayExposeRate;
                            maybeAutoPlay(isVideoAutoPlayExposeRate);
                        }
                    }, lineAdvertiseContent.getConfigInfo().getVideoAutoPlayExposeRate());
                }
            });
        }
    }

    /**
     * Must be called before resume can do anything. It installs all player callbacks on
     * lineVideoView, looks up the client and sizes the view from the VAST width and height. Null
     * content throws here.
     */
    public void setAdContent(LineAdvertiseContent lineAdvertiseContent) {
        this.lineAdvertiseContent = lineAdvertiseContent;
        lineVideoView.setOnPreparedListener(new OnPrepareListenerImpl());
        lineVideoView.setOnSeekCompleteListener(new OnSeekCompleteListenerImpl());
        lineVideoView.setOnCompletionListener(new OnCompletionListenerImpl());
        lineVideoView.setOnStartListener(new OnStartListenerImpl());
        lineVideoView.setOnPauseListener(new OnPauseListenerImpl());
        lineVideoView.setOnErrorListener(new OnErrorListenerImpl());

        initAdvertiseClient();
        videoContentView.setVideoSize(lineAdvertiseContent.getVideo().getVastData().getVideoWidth(),
                lineAdvertiseContent.getVideo().getVastData().getVideoHeight());
    }

    public void setAutoPlaySetting(AutoPlaySetting autoPlaySetting) {
        this.autoPlaySetting = autoPlaySetting;
    }

    public void setFloatingViews(ArrayList<View> floatingViews) {
        // Passed to the monitor, which takes these views into account when it measures visibility.
        viewLocationMonitor.setFloatingViews(floatingViews);
    }

    public void setOnAdResultListener(OnAdResultListener onAdResultListener) {
        this.onAdResultListener = onAdResultListener;
    }

    public void setOnVideoFullScreenListener(OnVideoFullScreenListener onVideoFullScreenListener) {
        this.onVideoFullScreenListener = onVideoFullScreenListener;
    }

    /**
     * Video Player 로 부터 받은 event 에 대한 처리를 진행하는 Receiver
     * */
    public class VideoPlayerEventReceiver extends BroadcastReceiver {

        /**
         * Action string that matches the IntentFilter registered in launchVideoPlayer.
         */
        public static final String ACTION_VIDEO_PLAYER_EVENT = "video_player_event";

        public static final String INTENT_EXTRA_EVENT = "event";
        public static final String SEEK_POSITION = "seek_position";

        @Override
        public void onReceive(Context context, Intent intent) {
            // set current seek position
            lineAdvertiseContent.seekPosition = intent.getIntExtra("seek_position", 0);

            // seekPosition was just taken from the broadcast's seek_position extra, which defaults
            // to 0, so getSeekPosition reports it unless the inline view is playing. Both
            // action-button events follow the same once-only rule as the inline buttons.
            switch (VideoPlayerEvent.find(intent.getStringExtra("event"))) {
                case ACTION_BUTTON_CLICK_WHILE_PLAYING:
                    if (launchActionButtonTarget()) {
                        SendEventUtil.actionAfterVideoPlay(advertiseClient, lineAdvertiseContent, advertiseEventListener, getSeekPosition());
                    }
                    break;
                case ACTION_BUTTON_CLICK_AFTER_PLAY_FINISH:
                    if (launchActionButtonTarget()) {
                        SendEventUtil.actionAfterVideoPlay(advertiseClient, lineAdvertiseContent, advertiseEventListener, getSeekPosition());
                    }
                    break;
                default:
                    // not used
                    break;
            }
        }
    }

    /**
     * Marks the player prepared, and only then posts onPrepare. By the time onPrepare calls
     * videoStart, loadingStatus is already SUCCESS.
     */
    public class OnPrepareListenerImpl implements MMPlayer.OnPreparedListener {
        @Override
        public void onPrepared(final MMPlayer player) {
            loadingStatus = LoadingStatus.SUCCESS;
            changeOverViewMode();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    videoStatusChangeListener.onPrepare(player.getDuration());
                }
            });
        }
    }

    public class OnStartListenerImpl implements StatefulMediaPlayer.OnStartListener {

        @Override
        public void onStart(final MMPlayer player) {
            // The first start records the start and its baseline position. Later starts send a
            // resume event only for a DEFAULT video that was paused before, since the
            // isVideoPlayerResume flag is set by onPause.
            if (lineAdvertiseContent.isVideoPlayerStart) {
                if (lineAdvertiseContent.videoStatus == LineAdvertiseContent.Status.DEFAULT &&
                        lineAdvertiseContent.isVideoPlayerResume) {
                    videoStatusChangeListener.onResume(player.getCurrentPosition());
                }
            } else {
                videoStatusChangeListener.onStart(player.getCurrentPosition());
            }


            if (continuousPlayTimeSubscription == null) {
                // Emits immediately and then every 100 ms on the main thread. Positions of 0 are
                // skipped, so a player that has not advanced does not trigger play-time checks.
                continuousPlayTimeSubscription = Observable.timer(0, 100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                if (player != null &&
                                        videoStatusChangeListener != null) {
                                    if (player.getCurrentPosition() > 0) {
                                        videoStatusChangeListener.onPlayTime(player.getCurrentPosition());
                                    }
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // On error the field is cleared so the next start can create a new
                                // ticker.
                                continuousPlayTimeSubscription = null;
                            }
                        });

            }
            changeOverViewMode();
        }
    }

    public class OnPauseListenerImpl implements StatefulMediaPlayer.OnPauseListener {
        @Override
        public void onPause(MMPlayer player) {
            // No pause event is sent during the full-screen handoff, or for FORCE_PAUSE or
            // COMPLETE videos. The ticker stops on every pause.
            if (lineAdvertiseContent.videoStatus == LineAdvertiseContent.Status.DEFAULT &&
                    !isVideoPlayerLaunched) {
                videoStatusChangeListener.onPause(player.getCurrentPosition());
            }
            continuousPlayTimeCheckStop();
        }
    }

    public class OnCompletionListenerImpl implements MMPlayer.OnCompletionListener {
        @Override
        public void onCompletion(final MMPlayer player) {
            // The player is paused at the end, and onFinish is posted to mark COMPLETE and show
            // the finish overlay.
            lineVideoView.pause();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    videoStatusChangeListener.onFinish(player.getCurrentPosition());
                }
            });
            continuousPlayTimeCheckStop();
        }
    }

    public class OnSeekCompleteListenerImpl implements MMPlayer.OnSeekCompleteListener {
        @Override
        public void onSeekComplete(MMPlayer player) {
        }
    }

    public class OnErrorListenerImpl implements MMPlayer.OnErrorListener {
        @Override
        public boolean onError(final MMPlayer player, Exception e) {
            // VIDEO_ERROR makes a tap on the fail view open the full-screen player. Returning
            // false leaves further error handling to the player.
            loadingStatus = LoadingStatus.VIDEO_ERROR;
            changeOverViewMode();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    videoStatusChangeListener.onError(player.getCurrentPosition());
                }
            });
            return false;
        }
    }

    /**
     * Receives both the inline player callbacks and the full-screen fragment's callbacks through
     * the static field, and turns them into state changes and tracking events.
     */
    public class OnVideoStatusChangeListenerImpl implements OnVideoStatusChangeListener {
        @Override
        public void onPrepare(int duration) {
            // The duration is stored first, then playback is attempted from the saved seek
            // position, which succeeds only if the view is in the auto-play zone.
            lineAdvertiseContent.duration = duration;
            videoStart(lineAdvertiseContent.seekPosition);
        }

        @Override
        public void onStart(int position) {
            lineAdvertiseContent.isVideoPlayerStart = true;
            // A negative startPosition means no baseline has been recorded yet, so the first
            // start's position becomes the point the 2-second rule counts from.
            if (lineAdvertiseContent.startPosition < 0) {
                onChangeStartPosition(position);
            }
        }

        @Override
        public void onResume(int position) {
            // used event : videoResume
            lineAdvertiseContent.isVideoPlayerResume = false;
            // Clearing the flag makes later starts skip the resume event until another pause sets
            // it again.
            SendEventUtil.videoResume(advertiseClient, lineAdvertiseContent, advertiseEventListener, position);
        }

        @Override
        public void onPause(int position) {
            // used event : videoPause
            lineAdvertiseContent.isVideoPlayerResume = true;
            // Setting the flag makes the next start or launchVideoPlayer send a matching resume
            // event.
            SendEventUtil.videoPause(advertiseClient, lineAdvertiseContent, advertiseEventListener, position);
        }

        @Override
        public void onChangeStartPosition(int position) {
            lineAdvertiseContent.startPosition = position;
        }

        @Override
        public void onPlayTime(int position) {
            // Example: with startPosition 3000 and position 5100, 2100 ms have played, so both
            // viewable events fire once each. The duplicate checks stop repeats on later ticks.
            if (2000 <= position - lineAdvertiseContent.startPosition) {
                if (!lineAdvertiseContent.isDuplicateEvent(EventType.VIEWABLE_VIDEO)) {
                    SendEventUtil.viewableVideo(advertiseClient, lineAdvertiseContent, advertiseEventListener);
                    updateEventStatusView();
                }
                if (!lineAdvertiseContent.isDuplicateEvent(VideoEventType.VIEWABLE)) {
                    SendEventUtil.vastViewable(advertiseClient, lineAdvertiseContent, advertiseEventListener, getSeekPosition());
                    updateEventStatusView();
                }
            }
            if (lineAdvertiseContent.getTrackingEventsList().size() > 0) {
                for (TrackingKey trackingKey: lineAdvertiseContent.getTrackingEventsList()) {
                    // A key counts as reached when its first value is at most 200 ms past the
                    // current position. For example, first 5000 at position 4850 gives 5050, so it
                    // fires. Its second value is passed to videoPlayTime.
                    if (trackingKey.first <= position + 200) {
                        // The position is captured for the posted runnable, which sends the event
                        // in a later handler message.
                        final int currPos = position;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                SendEventUtil.videoPlayTime(advertiseClient, lineAdvertiseContent, advertiseEventListener, trackingKey.second, currPos);
                                updateEventStatusView();
                            }
                        });

                        // Removing the reached key from the content's list keeps it from matching
                        // on later ticks.
                        lineAdvertiseContent.getTrackingEventsList().remove(trackingKey);
                    }
                }
            }
        }

        @Override
        public void onViewable100p() {
            // Sent only if not already recorded. Both viewability paths check for duplicates
            // through the content.
            if (!lineAdvertiseContent.isDuplicateEvent(EventType.VIEWABLE_100P)) {
                SendEventUtil.viewable100p(advertiseClient, lineAdvertiseContent, advertiseEventListener);
                updateEventStatusView();
            }
        }

        @Override
        public void onViewable() {
            if (!lineAdvertiseContent.isDuplicateEvent(EventType.VIEWABLE)) {
                SendEventUtil.viewable(advertiseClient, lineAdvertiseContent, advertiseEventListener);
                updateEventStatusView();
            }
        }

        @Override
        public void onError(int position) {
            // Reports the position at which the player failed. The error overlay has already been
            // set by OnErrorListenerImpl.
            SendEventUtil.videoPlayerError(advertiseClient, lineAdvertiseContent, advertiseEventListener, position);
        }

        @Override
        public void onFinish(int position) {
            // Resetting the seek to 0 makes the next play start from the beginning. COMPLETE
            // blocks auto-play and shows the finish overlay.
            lineAdvertiseContent.seekPosition = 0;
            lineAdvertiseContent.videoStatus = LineAdvertiseContent.Status.COMPLETE;
            changeOverViewMode();
        }

        @Override
        public void onFullScreenFinish() {
            Logger.d(VIDEO_EVENT_TAG, "onFullScreenFinish, aid: " + LineAdvertiseContent.getAid(lineAdvertiseContent));
            // Called when the full-screen player closes. It sends the collapse event at the last
            // known seek position and tells the host that full screen has ended.
            SendEventUtil.videoPlayerCollapse(advertiseClient, lineAdvertiseContent, advertiseEventListener, lineAdvertiseContent.seekPosition);
            if (onVideoFullScreenListener != null) {
                onVideoFullScreenListener.OnFullScreen(false);
            }
        }
    }

    public void showDebugView(int visible) {
    }

    /**
     * Shared by all instances. resume reads it after the full-screen player returns and then
     * clears it.
     */
    public static VideoActivityResult videoActivityResultFromPlayer;
}
