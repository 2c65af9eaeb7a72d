/*
 * Overlay shown over an ad video that holds a replay button and a function button with an image
 * and text, all inflated from one layout on construction. Callers attach click handlers through
 * the two setters and call updateFunctionButtonMargin after changing button visibility, so the
 * function button sits a fixed spacing below the replay button only when both are visible.
 */
package com.linecorp.multimedia.ui.fullscreen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.linecorp.multimedia.R;

public class ADVideoOverlayView extends RelativeLayout {

    public View replayButton;
    public View functionButton;
    public ImageView functionButtonImage;
    public TextView functionButtonText;
    public int spaceBetweenReplayAndActionButton;

    public ADVideoOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ADVideoOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Both constructors call this, so the child view fields are set as soon as the view exists;
     * the spacing is read from a dimension resource in pixels.
     */
    public final void init(Context context) {
        setGravity(Gravity.CENTER);

        inflate(context, R.layout.ad_video_overlay_view, this);
        replayButton = findViewById(R.id.video_player_replay_btn);

        functionButton = findViewById(R.id.video_player_function_btn);
        functionButtonImage = (ImageView) findViewById(R.id.video_player_function_btn_img);
        functionButtonText = (TextView) findViewById(R.id.video_player_function_btn_text);

        spaceBetweenReplayAndActionButton = getResources().getDimensionPixelSize(R.dimen.space_between_replay_and_action_button);
    }

    /**
     * Edits the function button's existing margin params in place and leaves them untouched while
     * that button is hidden.
     */
    public final void updateFunctionButtonMargin() {
        if (functionButton.getVisibility() == VISIBLE) {
            MarginLayoutParams lp = (MarginLayoutParams) functionButton.getLayoutParams();
            lp.topMargin = replayButton.getVisibility() == VISIBLE ? spaceBetweenReplayAndActionButton : 0;
        }
    }

    public void setFunctionBtnClickListener(OnClickListener listener) {
        functionButton.setOnClickListener(listener);
    }

    public void setReplayBtnClickListener(OnClickListener listener) {
        replayButton.setOnClickListener(listener);
    }
}
