/*
 * Shows a video ad's content area in one of several modes: loading, a failure view that takes
 * clicks, or a playable video with an overlay and thumbnail. updateContentViewMode picks which
 * child is shown and whether the video takes clicks. updateOverViewMode, posted through the
 * constructor's Handler, syncs the overlay and hides the thumbnail during playback. The height
 * starts at a default and is recomputed from the video's original size when setVideoSize gets a
 * positive size or a new width is measured. Video and failure-view clicks go to one listener,
 * which the overlay also receives.
 */
package com.linecorp.advertise.family.view.video;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.linecorp.advertise.family.R;
import com.linecorp.advertise.family.util.DisplayUtils;
import com.linecorp.advertise.family.view.AdViewHelper;
import com.linecorp.advertise.family.view.BitmapStatusListenerImpl;
import com.linecorp.advertise.family.view.model.LoadingStatus;
import com.linecorp.multimedia.ui.LineVideoView;

import jp.quatenex.toybox.drawablefactory.BitmapHolderDrawable;
import jp.quatenex.toybox.drawablefactory.DImageView;
import jp.quatenex.toybox.drawablefactory.DrawableFactory;

public class VideoContentView extends LinearLayout implements View.OnClickListener {

    /**
     * Fallback height in dp, used by attachToContainer and whenever setVideoSize gets a
     * non-positive size.
     */
    public static final float DEFAULT_VIEW_HEIGHT_DP = 202.5f;

    /**
     * Result of the thumbnail request made in COMPLETE mode: onSuccess when the drawable is
     * created, onFailer when it fails.
     */
    public interface OnThumbnailLoadSuccessListener {

        void onSuccess();

        void onFailer();
    }

    private Context context;

    private Handler handler;

    private View loadingView;
    private View failView;

    private DImageView thumbnailView;
    private LineVideoView lineVideoView;

    private OverlayView overlayView;

    private OnContentViewClickListener onContentViewClickListener;
    /**
     * Last measured width in pixels; while it is still 0, setVideoSize only stores the size.
     */
    private int viewWidth;

    /**
     * Both stay 0 until setVideoSize receives two positive values.
     */
    private int originalContentWidth;
    private int originalContentHeight;

    public VideoContentView(Context context, Handler handler) {
        super(context);
        this.context = context;
        this.handler = handler;

        init();
    }

    private void init() {
        final View content = LayoutInflater.from(context).inflate(R.layout.video_ad_content_layout, null);
        addView(content);

        loadingView = content.findViewById(R.id.video_ad_content_loading_view);
        failView = content.findViewById(R.id.video_ad_content_fail_view);

        thumbnailView = (DImageView) content.findViewById(R.id.video_ad_content_thumbnail_view);
        thumbnailView.setScaleType(ImageView.ScaleType.FIT_XY);

        lineVideoView = (LineVideoView) content.findViewById(R.id.video_ad_content_video_view);

        overlayView = new OverlayView(content, lineVideoView);

        lineVideoView.setVisibility(VISIBLE);
        // Registering the listener makes the video clickable until the first updateContentViewMode
        // call, which disables clicks outside COMPLETE and RESUME.
        lineVideoView.setOnClickListener(this);

        failView.setOnClickListener(this);

    }

    /**
     * Loads only when the URL is non-empty and a factory is given; otherwise nothing loads and the
     * listener is never called. The holder drawable is set at once, and the outcome arrives
     * through the status callbacks.
     */
    private void updateThumbnail(final String thumbnailUrl, final DrawableFactory thumbnailDf,
                                 final OnThumbnailLoadSuccessListener onThumbnailLoadSuccessListener) {
        if (TextUtils.isEmpty(thumbnailUrl) == false && thumbnailDf != null) {
            BitmapHolderDrawable holderDrawable = thumbnailDf.loadDrawable(context, thumbnailUrl,
                    null, new BitmapStatusListenerImpl() {
                        @Override
                        public void onCompleteCreate(DrawableFactory drawableFactory,
                                                     BitmapHolderDrawable drawable, boolean fromCache) {
                            if (onThumbnailLoadSuccessListener != null) {
                                onThumbnailLoadSuccessListener.onSuccess();
                            }
                        }

                        @Override
                        public void onFailCreate(DrawableFactory drawableFactory,
                                                 BitmapHolderDrawable drawable, Exception e) {
                            if (onThumbnailLoadSuccessListener != null) {
                                onThumbnailLoadSuccessListener.onFailer();
                            }
                        }
                    });
            thumbnailView.setImageDrawable(holderDrawable);
        }
    }

    /**
     * Full width, default height, centered; setVideoSize and onMeasure may replace the height
     * later.
     */
    public void attachToContainer(@NonNull RelativeLayout container) {

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DisplayUtils.toPixel(context, DEFAULT_VIEW_HEIGHT_DP));

        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        container.addView(this, params);
    }

    public void cancelThumbnailDownload() {
        DImageView.cancelDrawableRequest(thumbnailView);
    }

    public LineVideoView getLineVideoView() {
        return lineVideoView;
    }

    /**
     * Both branches pass the video view, and clicks are dropped while no listener is set.
     */
    @Override
    public void onClick(View view) {
        if (onContentViewClickListener == null) {
            return;
        }
        if (view.getId() == R.id.video_ad_content_video_view) {
            onContentViewClickListener.onLineVideoViewClick(lineVideoView);
        } else if (view.getId() == R.id.video_ad_content_fail_view) {
            onContentViewClickListener.onFailViewClick(lineVideoView);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // view 의 width 가 변경됨에 따라 동영상이 보여질 비율 다시 계산
        if (viewWidth != getMeasuredWidth()) {
            // Example: setVideoSize(1920, 1080) before layout only stores the size; the first
            // measure at 1080 px records the width and resizes, and later measures at 1080 px do
            // nothing.
            viewWidth = getMeasuredWidth();
            AdViewHelper.resizeViewByContentSize(context, this, originalContentWidth, originalContentHeight, viewWidth);
        }
    }

    /**
     * Overlay clicks and this view's clicks reach the same handler.
     */
    public void setOnContentViewClickListener(@NonNull OnContentViewClickListener onContentViewClickListener) {
        this.onContentViewClickListener = onContentViewClickListener;
        overlayView.setOnContentViewClickListener(onContentViewClickListener);
    }

    /**
     * Positive sizes are kept and applied at once if a width is known. Any zero or negative value
     * resets the view to full width and the default height. That branch needs existing layout
     * params, as after attachToContainer.
     */
    public void setVideoSize(int originalWidth, int originalHeight) {
        if (originalWidth > 0 && originalHeight > 0) {
            originalContentWidth = originalWidth;
            originalContentHeight = originalHeight;
            if (viewWidth > 0) {
                AdViewHelper.resizeViewByContentSize(context, this, originalContentWidth, originalContentHeight, viewWidth);
            }
        } else {
            getLayoutParams().width = LayoutParams.MATCH_PARENT;
            getLayoutParams().height = DisplayUtils.toPixel(getContext(), DEFAULT_VIEW_HEIGHT_DP);
        }

    }

    /**
     * Everything is hidden and video clicks are disabled first, so nothing from the previous mode
     * stays visible.
     */
    public void updateContentViewMode(@NonNull VideoContentViewMode mode, @Nullable String thumbnailUrl,
                                      @Nullable DrawableFactory thumbnailDf, @Nullable OnThumbnailLoadSuccessListener onThumbnailLoadSuccessListener) {
        loadingView.setVisibility(GONE);
        failView.setVisibility(GONE);
        overlayView.setVisibility(GONE);
        lineVideoView.setClickable(false);

        switch (mode) {
            case DATA_LOADING:
                loadingView.setVisibility(VISIBLE);
                break;
            case DATA_LOADING_FAIL:
                failView.setVisibility(VISIBLE);
                break;
            case COMPLETE:
                overlayView.setVisibility(VISIBLE);
                // Only COMPLETE loads the thumbnail; RESUME keeps the one already set.
                updateThumbnail(thumbnailUrl, thumbnailDf, onThumbnailLoadSuccessListener);
                lineVideoView.setClickable(true);
                break;
            case RESUME:
                overlayView.setVisibility(VISIBLE);
                lineVideoView.setClickable(true);
                break;
            default:
                break;
        }
    }

    /**
     * Runs later on the constructor's Handler rather than during this call; flag is passed to the
     * overlay unchanged.
     */
    public void updateOverViewMode(@NonNull final OverlayViewMode overlayViewMode, @NonNull final LoadingStatus loadingStatus,
                                   @Nullable final String actionButtonText, final int flag) {

        handler.post(new Runnable() {
            @Override
            public void run() {
                overlayView.setActionButtonText(actionButtonText);
                overlayView.updateViewMode(overlayViewMode, loadingStatus, flag);

                // READY, LOADING and FINISH show the thumbnail, PLAY removes it, and other modes
                // leave it as is.
                switch (overlayViewMode) {
                    case READY:
                    case LOADING:
                    case FINISH:
                        thumbnailView.setVisibility(VISIBLE);
                        break;
                    case PLAY:
                        thumbnailView.setVisibility(GONE);
                        break;
                    default:
                        break;
                }

            }
        });

    }

}
