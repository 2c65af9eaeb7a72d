/*
 * Controls the overlay drawn over a video ad: it finds its child views by id under the given view,
 * sends taps on the play, action and replay buttons to an optional OnContentViewClickListener
 * along with the LineVideoView, and sets which controls are visible for each OverlayViewMode.
 * Every updateViewMode call first hides all controls and then shows only those the mode needs.
 * Action button text set through setActionButtonText takes effect only on the next updateViewMode
 * call.
 */
package com.linecorp.advertise.family.view.video;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.linecorp.advertise.family.R;
import com.linecorp.advertise.family.view.model.LoadingStatus;
import com.linecorp.multimedia.ui.LineVideoView;

class OverlayView
    implements View.OnClickListener {

    private TextView actionAfterPlayFinishButton;

    private String actionButtonText;

    private TextView actionWhilePlayingButton;

    private AnimationDrawable equalizerDrawable;

    private ImageView equalizerIcon;

    private View finishLayout;

    private LineVideoView lineVideoView;

    private View loadingView;

    private OnContentViewClickListener onContentViewClickListener;

    private ImageView playButton;

    private View replayButton;

    /**
     * Holds the overlay child found by id, not the view passed to the constructor; setVisibility
     * acts on this child.
     */
    private View rootView;

    private View shadowLayout;

    public OverlayView(@NonNull View rootView, @NonNull LineVideoView lineVideoView) {
        this(rootView, lineVideoView, null);
    }

    public OverlayView(@NonNull View rootView, @NonNull LineVideoView lineVideoView,
            @Nullable OnContentViewClickListener onContentViewClickListener) {
        this.lineVideoView = lineVideoView;
        this.onContentViewClickListener = onContentViewClickListener;
        initUI(rootView);
    }

    private void initUI(View parentView) {
        rootView = parentView.findViewById(R.id.video_ad_content_overlay_view);

        loadingView = parentView.findViewById(R.id.video_ad_content_video_loading_view);

        shadowLayout = parentView.findViewById(R.id.video_ad_content_shadow_layout);

        playButton = parentView.findViewById(R.id.video_ad_content_play_button);
        actionWhilePlayingButton = parentView.findViewById(R.id.video_ad_content_action_while_playing_button);
        equalizerIcon = parentView.findViewById(R.id.video_ad_content_equalizer_icon);

        finishLayout = parentView.findViewById(R.id.video_ad_content_finish_layout);
        replayButton = parentView.findViewById(R.id.video_ad_content_replay_button);
        actionAfterPlayFinishButton = parentView.findViewById(R.id.video_ad_content_action_at_finish_page_button);

        // The equalizer icon's drawable must be an AnimationDrawable, or this cast throws while
        // the overlay is being built.
        equalizerDrawable = (AnimationDrawable) equalizerIcon.getDrawable();

        //NOTE: 文字数が多い場合は、ボタンが半分以上の幅を占有しないようにする(端末の短い辺の長さの半分)
        int displayHalfWidth = Math.min(parentView.getContext().getResources().getDisplayMetrics().widthPixels,
                parentView.getContext().getResources().getDisplayMetrics().heightPixels) / 2;
        // On a 1080×2340 screen, min(1080, 2340) / 2 caps the button at 540px in either
        // orientation. Only the button shown while playing gets this cap.
        actionWhilePlayingButton.setMaxWidth(displayHalfWidth);

        // Only these four buttons are wired to onClick; taps elsewhere in the overlay are not
        // forwarded.
        playButton.setOnClickListener(this);
        actionWhilePlayingButton.setOnClickListener(this);
        replayButton.setOnClickListener(this);
        actionAfterPlayFinishButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // With no listener, taps are ignored; a listener can be attached later with
        // setOnContentViewClickListener.
        if (onContentViewClickListener == null) {
            return;
        }

        if (view.getId() == R.id.video_ad_content_play_button) {
            onContentViewClickListener.onPlayButtonClick(lineVideoView);
        } else if (view.getId() == R.id.video_ad_content_action_while_playing_button) {
            onContentViewClickListener.onActionButtonClickWhilePlaying(lineVideoView);
        } else if (view.getId() == R.id.video_ad_content_action_at_finish_page_button) {
            onContentViewClickListener.onActionButtonClickAfterPlayFinish(lineVideoView);
        } else if (view.getId() == R.id.video_ad_content_replay_button) {
            onContentViewClickListener.onReplayButtonClick(lineVideoView);
        }
    }

    /**
     * アクションボタンのテキストをセットする
     *
     * @param actionButtonText ボタンに表示するテキスト
     */
    public void setActionButtonText(String actionButtonText) {
        this.actionButtonText = actionButtonText;
    }

    public void setOnContentViewClickListener(OnContentViewClickListener onContentViewClickListener) {
        this.onContentViewClickListener = onContentViewClickListener;
    }

    public void setVisibility(int visibility) {
        rootView.setVisibility(visibility);
    }

    /**
     * ビューの表示ステータスを変更する
     *
     * @param viewMode               ビューステータス
     * @param status             広告表示ステータス
     * @param actionButtonIconId アクションボタンに表示するアイコンのリソースID
     */
    public void updateViewMode(@NonNull OverlayViewMode viewMode, @NonNull LoadingStatus status, int actionButtonIconId) {
        // A null or empty text keeps both action buttons hidden in every mode.
        boolean actionButtonShowable = !TextUtils.isEmpty(actionButtonText);

        //初期化
        if (actionButtonShowable) {
            actionWhilePlayingButton.setText(actionButtonText);
            actionAfterPlayFinishButton.setText(actionButtonText);
            // The tag keeps the icon resource id on the finish-page button. An id of 0 shows no
            // icon.
            actionAfterPlayFinishButton.setTag(actionButtonIconId);
            actionAfterPlayFinishButton.setCompoundDrawablesWithIntrinsicBounds(actionButtonIconId, 0, 0, 0);
        }
        // Hiding everything and stopping the equalizer animation first means each mode shows only
        // its own controls, and the animation stops whenever the mode is not PLAY.
        loadingView.setVisibility(View.GONE);
        shadowLayout.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
        actionWhilePlayingButton.setVisibility(View.GONE);
        equalizerIcon.setVisibility(View.GONE);
        equalizerDrawable.stop();
        finishLayout.setVisibility(View.GONE);
        replayButton.setVisibility(View.GONE);
        actionAfterPlayFinishButton.setVisibility(View.GONE);

        switch (viewMode) {
        case LOADING:
            loadingView.setVisibility(View.VISIBLE);
            break;
        case READY:
            shadowLayout.setVisibility(View.VISIBLE);
            // In READY, the play and action buttons appear only when the status is SUCCESS; with
            // IMAGE_LOAD_FAILED, for example, only the shadow shows.
            if (status == LoadingStatus.SUCCESS) {
                //NOTE: 画像ロード済みの場合
                playButton.setVisibility(View.VISIBLE);
                if (actionButtonShowable) {
                    actionWhilePlayingButton.setVisibility(View.VISIBLE);
                }
            }

            break;
        case PLAY:
            shadowLayout.setVisibility(View.VISIBLE);
            equalizerIcon.setVisibility(View.VISIBLE);
            equalizerDrawable.start();
            if (actionButtonShowable) {
                actionWhilePlayingButton.setVisibility(View.VISIBLE);
            }
            break;
        case FINISH:
            finishLayout.setVisibility(View.VISIBLE);
            replayButton.setVisibility(View.VISIBLE);
            if (actionButtonShowable) {
                actionAfterPlayFinishButton.setVisibility(View.VISIBLE);
            }
            break;
        default:
            // no operation
            break;
        }
    }

}
