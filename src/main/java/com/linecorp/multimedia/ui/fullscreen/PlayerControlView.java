/*
 * Playback controls for the fullscreen video: a seek bar with a play/pause button and time text,
 * plus a save button. Seek bar events enter through the inner listener, which drives the player
 * reached through the fragment behind the PlayerControl, updates the fragment's video state and
 * then forwards the event to every registered listener. A main-looper handler refreshes progress
 * once per whole second of playback and hides the view after a delay that user input restarts. The
 * refresh loop stops itself whenever the view is detached, hidden, being dragged or has no
 * control, and is restarted by layout changes, setPlayerControl and the end of a drag.
 */
package com.linecorp.multimedia.ui.fullscreen;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.linecorp.multimedia.R;
import com.linecorp.multimedia.util.StatefulMediaPlayer;

import java.util.ArrayList;

public class PlayerControlView extends RelativeLayout {

    public interface PlayerControl {
        // nop
    }

    public static final int INITIAL_POSITION = 0;

    /**
     * Must be an MMVideoFragment.MMPlayerControl, since every use casts it to that type to reach
     * the fragment and its player.
     */
    public PlayerControl playerControl;
    public ControlHandler controlHandler;
    public final ArrayList<PlayerSeekBar.PlayerSeekBarListener> listeners = new ArrayList<>();
    public boolean attachedToWindow;
    public final InternalSeekBarListener seekBarListener = new InternalSeekBarListener();

    /**
     * Milliseconds the controls stay visible after the last restart of the hide timer.
     */
    public long hideDelay = 3000;

    /**
     * True while the user drags the thumb; refreshProgress does nothing then, so polling cannot
     * move the thumb under the finger.
     */
    public boolean userSeeking;

    public PlayerSeekBar seekBar;
    public ImageView saveButton;

    public PlayerControlView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public PlayerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Removing the pending hide message first keeps only one hide queued, so each interaction
     * pushes the hide back by a full hideDelay.
     */
    public final void restartHideTimer() {
        controlHandler.removeMessages(ControlHandler.MESSAGE_CONTROL_HIDDEN);
        controlHandler.sendEmptyMessageDelayed(ControlHandler.MESSAGE_CONTROL_HIDDEN, hideDelay);
    }

    public final void init(Context context) {
        controlHandler = new ControlHandler();

        inflate(context, R.layout.player_controll, this);
        seekBar = (PlayerSeekBar) findViewById(R.id.mmplayer_controll_seekbar);
        seekBar.setListener(seekBarListener);
        saveButton = (ImageView) findViewById(R.id.save_button);

        // Global layout callbacks restart the refresh loop, for example after the view becomes
        // visible again, since the loop stops scheduling itself while hidden.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    controlHandler.refreshProgress();
                }
        });
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachedToWindow = true;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attachedToWindow = false;
    }

    public void setPlayerControl(PlayerControl playerControl) {
        this.playerControl = playerControl;
        controlHandler.refreshProgress();
    }

    public void setSaveButtonClickListener(OnClickListener listener) {
        saveButton.setOnClickListener(listener);
    }

    public void setSaveButtonEnabled(boolean enabled) {
        saveButton.setEnabled(enabled);
    }

    public void setSaveButtonVisibility(int visibility) {
        saveButton.setVisibility(visibility);
    }

    public class InternalSeekBarListener implements PlayerSeekBar.PlayerSeekBarListener {

        @Override
        public void onClickPlayPause(PlayerSeekBar seekBar, boolean playOrPause) {
            // Value forwarded to listeners: on the pause path it becomes true only when there is
            // no player, on the play path only when the player was started.
            boolean result = false;
            restartHideTimer();

            // playOrPause carries the seek bar's playing flag, so true means playback was running
            // and should pause; the flag and icon change only when a player exists.
            if (playOrPause) { // pause
                MMVideoFragment fragment = ((MMVideoFragment.MMPlayerControl) playerControl).getFragment();
                StatefulMediaPlayer player = fragment.videoView.getPlayer();
                if (player != null) {
                    player.pause();
                    fragment.videoState.state = MMVideoState.State.FORCE_PAUSE;
                    seekBar.playing = false;
                    seekBar.playPauseButton.setImageResource(R.drawable.timeline_ad_viewer_img_play);
                } else {
                    result = true;
                }

            } else { // play
                MMVideoFragment fragment = ((MMVideoFragment.MMPlayerControl) playerControl).getFragment();
                StatefulMediaPlayer player = fragment.videoView.getPlayer();
                if (player != null) {
                    player.start();
                    fragment.videoState.state = MMVideoState.State.DEFAULT;
                    seekBar.playing = true;
                    seekBar.playPauseButton.setImageResource(R.drawable.timeline_ad_viewer_img_pause);
                    result = true;
                }
            }

            for (PlayerSeekBar.PlayerSeekBarListener listener : listeners) {
                listener.onClickPlayPause(seekBar, result);
            }
        }


        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean userTriggered) {
            if (userTriggered) { // 유저가 바를 선택해서 seeking 하고 있는 경우
                // Progress counts whole seconds because setDuration sets the bar's max to duration
                // / 1000, so progress 3 maps to 3000 ms, which also passes the 2000 ms check
                // below.
                int newPosition = progress * 1000; // 유저가 선택한 위치
                MMVideoFragment fragment = ((MMVideoFragment.MMPlayerControl) playerControl).getFragment();
                StatefulMediaPlayer player = fragment.videoView.getPlayer();
                if (player != null) {
                    player.seekTo(newPosition);
                    // 2초 이상 위치로 이동하면 상단 기능 버튼을 활성화한다.
                    if (newPosition >= 2000L) {
                        fragment.enableTopFunctionBtn(true);
                    }
                }
                PlayerControlView.this.seekBar.setCurrPlayPos(newPosition);
            }

            // Runs for programmatic changes too, rebuilding the "position / duration" text from
            // the stored millisecond values, for example "00:03 / 01:30".
            PlayerSeekBar controlSeekBar = PlayerControlView.this.seekBar;
            controlSeekBar.timeText.setText(controlSeekBar.formatTime(controlSeekBar.currPlayPos) + " / "
                    + controlSeekBar.formatTime(controlSeekBar.duration));

            for (PlayerSeekBar.PlayerSeekBarListener listener : listeners) {
                listener.onProgressChanged(seekBar, progress, userTriggered);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Cancelling the hide keeps the controls visible for the whole drag.
            controlHandler.removeMessages(ControlHandler.MESSAGE_CONTROL_HIDDEN);
            userSeeking = true;

            for (PlayerSeekBar.PlayerSeekBarListener listener : listeners) {
                listener.onStartTrackingTouch(seekBar);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The flag must be cleared before refreshProgress, which returns early while
            // userSeeking is true.
            userSeeking = false;
            restartHideTimer();
            controlHandler.refreshProgress();

            for (PlayerSeekBar.PlayerSeekBarListener listener : listeners) {
                listener.onStopTrackingTouch(seekBar);
            }
        }
    }

    /**
     * Bound to the main looper so refresh and hide messages run on the UI thread, where the views
     * may be touched.
     */
    public class ControlHandler extends Handler {

        public static final int MESSAGE_REFRESH_PORGRESS = 1;
        public static final int MESSAGE_CONTROL_HIDDEN = 2;

        public ControlHandler() {
            super(Looper.getMainLooper());
        }

        /**
         * Every early return skips the reschedule at the end, so the periodic refresh ends until
         * something calls this again.
         */
        public final void refreshProgress() {
            if (userSeeking) return;
            if (!attachedToWindow) return;
            if (getVisibility() != VISIBLE) return;
            if (playerControl == null) return;

            // Dropping a queued refresh keeps a single pending loop when this is called from
            // several places.
            removeMessages(MESSAGE_REFRESH_PORGRESS);

            StatefulMediaPlayer player = ((MMVideoFragment.MMPlayerControl) playerControl).getFragment().videoView.getPlayer();
            long currPos = player != null ? player.getCurrentPosition() : INITIAL_POSITION;
            // Delay to the next whole second of playback: at 2350 ms it is 1000 - 350 = 650 ms, so
            // the next refresh lands at 3000 ms when the shown second changes; with no player it
            // is a full 1000 ms.
            long pos = 1000L - (currPos % 1000L);

            if (playerControl != null) {
                player = ((MMVideoFragment.MMPlayerControl) playerControl).getFragment().videoView.getPlayer();
                seekBar.setDuration(player != null ? player.getDuration() : 0);
                player = ((MMVideoFragment.MMPlayerControl) playerControl).getFragment().videoView.getPlayer();
                seekBar.setCurrPlayPos(player != null ? player.getCurrentPosition() : 0);

                int progress = (int) (seekBar.currPlayPos / 1000L);
                seekBar.seekBar.setProgress(progress);

                player = ((MMVideoFragment.MMPlayerControl) playerControl).getFragment().videoView.getPlayer();
                // The icon follows the player's startPending flag rather than the seek bar's
                // playing field, so each refresh overwrites what a click set.
                if (player != null && player.startPending) {
                    // 플레이어가 Start 상태에 있다
                    seekBar.playing = true;
                    seekBar.playPauseButton.setImageResource(R.drawable.timeline_ad_viewer_img_pause); // Pause 아이콘을 보여준다.
                } else {
                    // 플레이어가 Pause 상태에 있다
                    seekBar.playing = false;
                    seekBar.playPauseButton.setImageResource(R.drawable.timeline_ad_viewer_img_play); // Play 아이콘을 보여준다.
                }
            }
            sendEmptyMessageDelayed(MESSAGE_REFRESH_PORGRESS, pos);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MESSAGE_REFRESH_PORGRESS:
                refreshProgress();
                break;

            case MESSAGE_CONTROL_HIDDEN:
                // Only hides the view; this handler never makes it visible again.
                if (PlayerControlView.this.isShown()) PlayerControlView.this.setVisibility(GONE);
                break;
            }
        }
    }

}
