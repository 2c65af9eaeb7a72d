/*
 * Compound view with a play/pause button, a SeekBar measured in whole seconds and a time label.
 * One listener receives both the button clicks and the SeekBar changes; the owner pushes duration
 * and position in milliseconds through the setters and uses formatTime for the label. After each
 * layout the button's touch area is widened on its parent.
 */
package com.linecorp.multimedia.ui.fullscreen;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.linecorp.multimedia.R;

import java.util.Formatter;
import java.util.Locale;

public class PlayerSeekBar extends RelativeLayout implements View.OnClickListener {
    public ImageView playPauseButton;
    public PlayerSeekBarListener listener;
    public SeekBar seekBar;
    public TextView timeText;
    /**
     * Whether playback is shown as running; it decides which flag a click reports and is set by
     * the owner, not by this class.
     */
    public boolean playing;
    /**
     * The Formatter writes into this builder, so formatTime empties it before each use to avoid
     * appending to the previous result.
     */
    public StringBuilder formatBuilder;
    public long duration;
    public Formatter formatter;
    public long currPlayPos;

    public PlayerSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public PlayerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        inflate(getContext(), R.layout.player_seek_bar, this);
        playPauseButton = (ImageView) findViewById(R.id.play_pause_button);
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        timeText = (TextView) findViewById(R.id.time_text_view);

        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());

        playPauseButton.setOnClickListener(this);
    }

    /**
     * Drops milliseconds, then splits the seconds: 3725000 ms gives 1:02:05, while 65000 ms has no
     * hours and gives 01:05.
     */
    public final String formatTime(long timeMs) {
        int totalSeconds = (int) (timeMs / 1000);

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        formatBuilder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    @Override
    public void onClick(View v) {
        if (listener == null) return;

        // Passes the current playing flag, so true asks the listener to pause and false to play.
        if (playing) {
            listener.onClickPlayPause(this, true);
        } else {
            listener.onClickPlayPause(this, false);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // 버튼의 터치 영역을 상위 뷰에서 약간 더 확장해준다.
        post(new ButtonTouchDelegate());
    }

    /**
     * Posted from onLayout so the button's hit rect has its final bounds; each layout posts a new
     * one, replacing the parent's delegate with one grown by the dimension margin on every side.
     */
    public class ButtonTouchDelegate implements Runnable {

        @Override
        public void run() {
            Rect touchRect = new Rect();
            int margin = getResources().getDimensionPixelSize(R.dimen.player_seekbar_touch_deligate_size);

            playPauseButton.getHitRect(touchRect);
            touchRect.left -= margin;
            touchRect.top -= margin;
            touchRect.right += margin;
            touchRect.bottom += margin;

            View container = (View) playPauseButton.getParent();
            container.setTouchDelegate(new TouchDelegate(touchRect, playPauseButton));
        }
    }

    public void setCurrPlayPos(long currPlayPos) {
        this.currPlayPos = currPlayPos;
    }

    public void setDuration(long duration) {
        this.duration = duration; // 밀리세컨드

        // Max is in whole seconds, for example 90500 ms gives 90, matching the progress values the
        // control view sets and reads.
        seekBar.setMax((int)(duration / 1000));
    }

    public void setListener(PlayerSeekBarListener listener) {
        this.listener = listener;
        // The same object receives SeekBar callbacks, since the listener interface extends
        // OnSeekBarChangeListener.
        seekBar.setOnSeekBarChangeListener(listener);
    }

    public interface PlayerSeekBarListener extends SeekBar.OnSeekBarChangeListener {
        public void onClickPlayPause(PlayerSeekBar seekBar, boolean play);
    }
}
