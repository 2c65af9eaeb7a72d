/*
 * Plays an ad video full screen and reports playback to the static videoStatusChangeListener. It
 * reports prepare, start or resume, pause, error, finish, play time each second, and two
 * viewability checks timed from each start. Most reports are posted on the fragment's Handler, so
 * they read the listener when they run and send nothing once onBackPressed clears it.
 * Action-button clicks are also broadcast with the event name and position. Leaving the player
 * saves the position as a static result on LineVideoAdView. Flags limit prepare to one report per
 * fragment and pause to one per start.
 */
package com.linecorp.advertise.family.view.video.player;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.SeekBar;

import com.linecorp.advertise.family.delivery.client.model.LineAdvertiseContent;
import com.linecorp.advertise.family.view.video.LineVideoAdView;
import com.linecorp.advertise.family.view.video.OnVideoStatusChangeListener;
import com.linecorp.multimedia.MMPlayer;
import com.linecorp.multimedia.ui.fullscreen.MMVideoFragment;
import com.linecorp.multimedia.ui.fullscreen.PlayerSeekBar;
import com.linecorp.multimedia.ui.fullscreen.VideoActivityResult;
import com.linecorp.multimedia.util.StatefulMediaPlayer;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class VideoPlayerFragment extends MMVideoFragment<LineAdvertiseContent> {


    /**
     * Static, so every instance shares it; it is set from outside and cleared by onBackPressed.
     */
    public static OnVideoStatusChangeListener videoStatusChangeListener;

    private Handler handler = new Handler();

    /**
     * Chooses between onStart and onResume; onReplayButtonClick sets it back to true.
     */
    private boolean isStart = true;
    // 중복 잡힘 방지
    private boolean isSendOnPrepare;
    // 중복 잡힘 방지
    private boolean isSendPause;

    /**
     * Recreated on each player start and kept so onPause and onStop can remove them before they
     * fire.
     */
    private Runnable checkViewableRunnable;

    private Runnable checkViewable100pRunnable;

    private Subscription continuousPlayTimeSubscription;

    /**
     * The enum name can be turned back into a constant with VideoPlayerEvent.find; the position is
     * read at send time.
     */
    private void broadcastEvent(Context context, VideoPlayerEvent events) {
        Intent event = new Intent("video_player_event");
        event.putExtra("event", events.name());
        event.putExtra("seek_position", getCurrentVideoPosition());
        context.sendBroadcast(event);
    }

    private void continuousPlaytimeCheckStart() {
        if (continuousPlayTimeSubscription == null) {
            // First tick after 1000 ms, then every 1000 ms on the main thread; ticks at position 0
            // send nothing. The null check stops a second start from creating a second timer.
            continuousPlayTimeSubscription = Observable.timer(1000, 1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long along) {
                            if (videoStatusChangeListener != null && getCurrentVideoPosition() > 0) {
                                videoStatusChangeListener.onPlayTime(getCurrentVideoPosition());
                            }
                        }
                    }, new Action1<Throwable>() {
                        // Timer errors end here and are dropped, so the subscription never throws
                        // for lack of an error handler.
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
        }
    }

    /**
     * The flag is read when the runnable runs. If the player's pause listener and the fragment's
     * onPause both call this, only one report goes out until the next start sets the flag again.
     */
    private void sendPauseEvent() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (videoStatusChangeListener != null && isSendPause) {
                    isSendPause = false;
                    videoStatusChangeListener.onPause(getCurrentVideoPosition());
                }
            }
        });
    }

    private void continuousPlayTimeCheckStop() {
        // Nulling lets the next start create a fresh timer.
        if (continuousPlayTimeSubscription != null && continuousPlayTimeSubscription.isUnsubscribed() == false) {
            continuousPlayTimeSubscription.unsubscribe();
            continuousPlayTimeSubscription = null;
        }
    }

    @Override
    public int getInitialSeekPosition() {
        return ((LineAdvertiseContent) info).seekPosition;
    }

    /**
     * The error is reported later on the handler, and the base class still decides how it is
     * handled.
     */
    @Override
    public boolean interceptVideoError(Exception e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (videoStatusChangeListener != null) {
                    videoStatusChangeListener.onError(getCurrentVideoPosition());
                }
            }
        });
        return super.interceptVideoError(e);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        videoView.setOnStartListener(new StatefulMediaPlayer.OnStartListener() {
            @Override
            public void onStart(MMPlayer player) {
                isSendPause = true;

                // While the content's startPosition is negative, each start also reports the
                // current position as the start position.
                if (((LineAdvertiseContent) info).startPosition < 0) {
                    changStartPosition();
                }

                continuousPlaytimeCheckStart();

                checkViewableRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (videoStatusChangeListener != null) {
                            videoStatusChangeListener.onViewable();
                        }
                    }
                };

                checkViewable100pRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (videoStatusChangeListener != null) {
                            videoStatusChangeListener.onViewable100p();
                        }
                    }
                };

                // The 100% check fires 1000 ms after the start and the viewable check after 2000
                // ms, unless onStop or onPause removes them first.
                handler.postDelayed(checkViewableRunnable, 2000L);
                handler.postDelayed(checkViewable100pRunnable, 1000L);

                // Example: the first start reports onStart; after a pause the next start reports
                // onResume; after a replay, onStart again.
                if (isStart) {
                    isStart = false;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (videoStatusChangeListener != null) {
                                videoStatusChangeListener.onStart(getCurrentVideoPosition());
                            }

                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (videoStatusChangeListener != null) {
                                videoStatusChangeListener.onResume(getCurrentVideoPosition());
                            }
                        }
                    });
                }

            }
        });

        // Stops the play-time timer; the next start restarts it.
        videoView.setOnPauseListener(new StatefulMediaPlayer.OnPauseListener() {
            @Override
            public void onPause(MMPlayer mmPlayer) {
                sendPauseEvent();

                continuousPlayTimeCheckStop();
            }
        });

        // Seek releases report a new start position through this listener.
        controlView.listeners.add(new SeekBarListener());
    }

    private void changStartPosition() {
        if (videoStatusChangeListener != null) {
            videoStatusChangeListener.onChangeStartPosition(getCurrentVideoPosition());
        }
    }

    public class SeekBarListener implements PlayerSeekBar.PlayerSeekBarListener {

        private SeekBarListener() {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            changStartPosition();
        }

        /**
         * Playing selects the default UI; not playing selects the paused UI.
         */
        @Override
        public void onClickPlayPause(PlayerSeekBar seekBar, boolean isPlaying) {
            if (isPlaying) {
                VideoPlayerFragment.this.updateUiDefault();
            } else {
                VideoPlayerFragment.this.updateUiPaused();
            }
        }
    }

    /**
     * The listener is cleared after it is notified and the state is saved, but before super, so
     * reports still queued on the handler find null.
     */
    @Override
    public void onBackPressed() {
        if (videoStatusChangeListener != null) {
            videoStatusChangeListener.onFullScreenFinish();
        }
        saveCurrentStatusBeforeFinish();
        videoStatusChangeListener = null;
        super.onBackPressed();
    }


    @Override
    public void onFunctionBtnClick() {
        saveCurrentStatusBeforeFinish();
        broadcastEvent(getActivity(), VideoPlayerEvent.ACTION_BUTTON_CLICK_AFTER_PLAY_FINISH);
        super.onFunctionBtnClick();

    }

    @Override
    public void onPause() {
        super.onPause();

        sendPauseEvent();

        // Only the viewable check is removed here; the 100% check waits for onStop.
        if (checkViewableRunnable != null) {
            handler.removeCallbacks(checkViewableRunnable);
            checkViewableRunnable = null;
        }

        continuousPlayTimeCheckStop();
    }

    @Override
    public void onStop() {
        super.onStop();

        // The player's next start, at onStart, posts a new 100% check.
        if (checkViewable100pRunnable != null) {
            handler.removeCallbacks(checkViewable100pRunnable);
            checkViewable100pRunnable = null;
        }
    }

    @Override
    public void onReplayButtonClick() {
        super.onReplayButtonClick();
        // Set after super so the next start reports onStart rather than onResume.
        isStart = true;
        changStartPosition();
    }

    @Override
    public void onTopFunctionBtnClick() {
        saveCurrentStatusBeforeFinish();

        broadcastEvent(getActivity(), VideoPlayerEvent.ACTION_BUTTON_CLICK_WHILE_PLAYING);

        // Posted directly, without the isSendPause check that sendPauseEvent applies.
        if (videoView.isPlaying()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (videoStatusChangeListener != null) {
                        videoStatusChangeListener.onPause(getCurrentVideoPosition());
                    }
                }
            });

        }

        super.onTopFunctionBtnClick();
    }

    @Override
    public void onVideoComplete() {
        super.onVideoComplete();

        // Sent directly, not posted, so it arrives before this method returns.
        if (videoStatusChangeListener != null) {
            videoStatusChangeListener.onFinish(getCurrentVideoPosition());
        }

        continuousPlayTimeCheckStop();
    }

    @Override
    public void onVideoPlay() {
        super.onVideoPlay();

        // The flag is never reset, so replays do not store the duration or post onPrepare again.
        if (isSendOnPrepare == false) {
            isSendOnPrepare = true;
            ((LineAdvertiseContent) info).duration = videoView.getDuration();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (videoStatusChangeListener != null) {
                        videoStatusChangeListener.onPrepare(((LineAdvertiseContent) info).duration);
                    }
                }
            });
        }
    }

    @Override
    public boolean shouldEnableTopFunctionBtn() {
        return true;
    }

    @Override
    public void updateUiProgress() {
        super.updateUiProgress();
    }

    private void saveCurrentStatusBeforeFinish() {
        // The result is built only while the fragment is added; otherwise any earlier static
        // result stays in place.
        videoState.seekPosition = getCurrentVideoPosition();

        // activityResult 에 다시 되돌릴 목적으로 저장
        if (isAdded()) {
            LineVideoAdView.videoActivityResultFromPlayer = new VideoActivityResult(info, videoState);
        }

    }
}
