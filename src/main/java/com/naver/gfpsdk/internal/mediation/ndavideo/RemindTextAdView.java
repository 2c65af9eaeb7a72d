/*
 * Shows a short remind-text ad on top of video in one of two layouts: a centered text view in a
 * separate outer container, or a foldable text view in the top-right corner of the ad container.
 * The player side calls init with the ad info, hands over the containers, and then calls show. A
 * view status field moves through INIT, OPENED, FOLDED and CLOSED, and it gates every show, fold
 * and unfold. A delayed timeout runnable either folds the foldable layout or closes the normal
 * one. close releases the timer, the click listeners and both container references, so a closed
 * instance cannot be shown again.
 */
package com.naver.gfpsdk.internal.mediation.ndavideo;

import app.layout.modifier.RecommendCallbackHub;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.naver.ads.NasLogger;
import com.naver.gfpsdk.GfpNonLinearAdView;
import com.naver.gfpsdk.NonLinearAdInfo;
import com.naver.gfpsdk.NonLinearViewStatusType;
import com.naver.gfpsdk.RemindTextAdViewAttributes;
import com.naver.gfpsdk.VastApiFrameworkType;
import com.naver.gfpsdk.internal.NonProgressEventTracker;
import com.naver.gfpsdk.mediation.ndavideo.R;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

/**
 * Extends FrameLayout so that its layout is inflated straight into this view, and it attaches
 * itself as a child of whichever container show picks.
 */
public class RemindTextAdView extends FrameLayout implements GfpNonLinearAdView, View.OnClickListener {

    private static final String LOG_TAG = RemindTextAdView.class.getSimpleName();
    /**
     * Fallback display time in milliseconds, kept when the ad info gives no positive duration.
     */
    private static final long DEFAULT_DURATION = 5000L;

    /**
     * NORMAL goes with the outer container and FOLDABLE with the ad container. It is set by
     * initViews, and fold and unfold refuse to run while it is NORMAL.
     */
    @VisibleForTesting
    ViewType viewType = ViewType.NORMAL;
    @VisibleForTesting
    NonLinearAdInfo adInfo;
    /**
     * Lifecycle state. show accepts only INIT or FOLDED, the fold button acts only in OPENED or
     * FOLDED, and close moves it to CLOSED.
     */
    @VisibleForTesting
    NonLinearViewStatusType viewStatusType = NonLinearViewStatusType.NONE;
    /**
     * How long the view stays open before the timeout fires. For example, a duration of 3000 in
     * the ad info gives 3 seconds, while 0 or a negative value leaves the 5000 ms default.
     */
    @VisibleForTesting
    long duration = DEFAULT_DURATION;
    @VisibleForTesting
    RemindTextAdViewAttributes attributes;
    private NonLinearClickListener nonLinearClickListener;
    @VisibleForTesting
    ViewGroup bodyContainer;
    private ViewGroup clickContainer;
    @VisibleForTesting
    TextView textView;
    @VisibleForTesting
    View verticalBar;
    @VisibleForTesting
    ImageView closeView;
    @VisibleForTesting
    ImageView foldView;
    @VisibleForTesting
    FrameLayout adContainer;
    private ViewGroup outerAdContainer;
    /**
     * Created in init and posted on each open or unfold. release nulls it, so init must run before
     * the first show.
     */
    private Runnable timeoutRunnable;

    public enum ViewType {
        NORMAL, FOLDABLE
    }

    public RemindTextAdView(@NonNull Context context) {
        this(context, null);
    }

    public RemindTextAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (1 == 0) {
            setMeasuredDimension(0, 0);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Hands each touch event to a touch-detection utility first and then dispatches it as
        // usual, so child click handling is unchanged.
        DetectTouchUtils.viewOnTouch("com.naver", this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setNonLinearClickListener(@NonNull NonLinearClickListener nonLinearClickListener) {
        this.nonLinearClickListener = nonLinearClickListener;
    }

    @Override
    public NonLinearAdInfo getAdInfo() {
        return adInfo;
    }

    /**
     * Must be called before initViews or show, because initViews reads adInfo for the text and
     * show needs the timeout runnable. The view stays hidden until show makes it visible.
     */
    @Override
    public void init(@NonNull NonLinearAdInfo adInfo) {
        viewStatusType = NonLinearViewStatusType.INIT;
        this.adInfo = adInfo;
        if (adInfo.getDurationMillis() > 0) {
            duration = adInfo.getDurationMillis();
        }
        setVisibility(GONE);
        timeoutRunnable = this::handleTimeout;
    }

    @VisibleForTesting
    public void initViews(ViewType viewType) {
        this.viewType = viewType;
        View remindTextView;
        if (viewType == ViewType.NORMAL) {
            remindTextView = LayoutInflater.from(getContext()).inflate(R.layout.gfp__ad__outer_remind_text_view, this);
        } else {
            remindTextView =
                LayoutInflater.from(getContext()).inflate(R.layout.gfp__ad__inner_remind_text_view, this);
            foldView = remindTextView.findViewById(R.id.text_ad_fold_btn);
        }
        bodyContainer = remindTextView.findViewById(R.id.text_ad_body_container);
        clickContainer = remindTextView.findViewById(R.id.text_ad_click_layout);
        textView = remindTextView.findViewById(R.id.text_ad_body);
        verticalBar = remindTextView.findViewById(R.id.text_ad_vertical_bar);
        closeView = remindTextView.findViewById(R.id.text_ad_close_btn);

        if (textView != null) {
            textView.setText(adInfo.getData());
        }
        initClickListener();
    }

    @VisibleForTesting
    public void initClickListener() {
        if (clickContainer != null) {
            clickContainer.setOnClickListener(this);
        }

        if (closeView != null) {
            closeView.setOnClickListener(this);
        }

        if (foldView != null) {
            foldView.setOnClickListener(this);
        }
    }

    @VisibleForTesting
    public void applyAttributesForOuter() {

    }

    @Override
    public void onClick(View view) {
        // A body click does nothing unless both a click listener and click-tracking data exist.
        // Otherwise it passes a tracker for the click-tracking data and the click-through URL to
        // the player controller, which it takes from the listener.
        if (view == clickContainer) {
            if (nonLinearClickListener != null && adInfo.getClickTracking() != null) {
                NonProgressEventTracker nonProgressEventTracker =
                    new NonProgressEventTracker(adInfo.getClickTracking());
                String clickThroughUrl = adInfo.getClickThrough();
                NdaInStreamVideoPlayerController.handleNonLinearClick(
                    (NdaInStreamVideoPlayerController) ((RecommendCallbackHub) nonLinearClickListener).controller,
                    nonProgressEventTracker, clickThroughUrl);
            }
        } else if (view == closeView) { // close
            close();
        } else if (view == foldView) { // fold or unfold
            // Taps are ignored in any other state, such as INIT or CLOSED.
            if (viewStatusType == NonLinearViewStatusType.OPENED) {
                fold();
            } else if (viewStatusType == NonLinearViewStatusType.FOLDED) {
                unfold();
            }
        }
    }

    public void setRemindTextAdViewAttributes(@NonNull RemindTextAdViewAttributes attributes) {

    }

    public void setAdContainer(@NonNull FrameLayout adContainer) {
        this.adContainer = adContainer;
    }

    public void setOuterRemindTextAdViewContainer(@NonNull FrameLayout container) {
        // Clears remind-text views out of the previous outer container before replacing it, so an
        // old ad does not stay behind there.
        removeViewsByNonLinearType(this.outerAdContainer);
        this.outerAdContainer = container;
    }

    /**
     * The first show from INIT picks a container and inflates a layout. A later show from FOLDED
     * skips the setup and only reopens the body, without animation.
     */
    public void show(ContainerType containerType) {
        if (viewStatusType != NonLinearViewStatusType.INIT &&
            viewStatusType != NonLinearViewStatusType.FOLDED) {
            NasLogger.Companion.warn(LOG_TAG, "RemindTextAdView cannot show. viewState is = " + viewStatusType.name());
            return;
        }

        if (viewStatusType == NonLinearViewStatusType.INIT) {
            if (containerType == ContainerType.OUTER) {
                // A missing or hidden target container makes show return early and leave the
                // status at INIT, so the call can be retried later.
                if (outerAdContainer == null) {
                    NasLogger.Companion.warn(LOG_TAG, "outerAdContainer is null.");
                    return;
                }

                if (outerAdContainer.getVisibility() != VISIBLE) {
                    NasLogger.Companion.warn(LOG_TAG, "RemindTextAdView outerAdContainer is not visible.");
                    return;
                }
                initViews(ViewType.NORMAL);
                applyAttributesForOuter();
                // Clears any remind-text ad already in the container, so at most one remind-text
                // view from this path sits in it.
                removeViewsByNonLinearType(outerAdContainer);
                // layout a remind text ad view into the center of the outer container.
                outerAdContainer.addView(this,
                    new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER));
            } else {
                if (adContainer == null) {
                    NasLogger.Companion.warn(LOG_TAG, "adContainer is null.");
                    return;
                }

                if (adContainer.getVisibility() != VISIBLE) {
                    NasLogger.Companion.warn(LOG_TAG, "RemindTextAdView adContainer is not visible.");
                    return;
                }
                initViews(ViewType.FOLDABLE);
                removeViewsByNonLinearType(adContainer);
                // layout a foldable remind text ad view into the top right side of video.
                adContainer.addView(this,
                    new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                        Gravity.TOP | Gravity.RIGHT));
            }
        }

        bodyContainer.setVisibility(VISIBLE);
        setVisibility(VISIBLE);

        if (viewType == ViewType.FOLDABLE) {
            // An open foldable view offers close, and fold is offered only after it has folded.
            foldView.setVisibility(GONE);
            closeView.setVisibility(VISIBLE);
        }

        viewStatusType = NonLinearViewStatusType.OPENED;
        // The timer starts only once the view is OPENED. handleTimeout then folds the foldable
        // view or closes the normal one.
        postDelayed(timeoutRunnable, duration);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change such as a rotation dismisses a shown or folded ad for good,
        // rather than laying it out again.
        if (viewStatusType == NonLinearViewStatusType.OPENED
            || viewStatusType == NonLinearViewStatusType.FOLDED) {
            close();
        }
    }

    private void fold() {
        // Folding is only for an OPENED foldable view. The status becomes FOLDED only when the
        // slide-out ends, so it reads OPENED while the animation runs.
        if (viewType == ViewType.NORMAL || viewStatusType != NonLinearViewStatusType.OPENED) {
            NasLogger.Companion.warn(LOG_TAG, "RemindTextAdView cannot fold. viewState is = " + viewStatusType.name());
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(getContext(),
            R.anim.gfp__ad__anim_remind_text_slide_out_right_500);
        if (animation != null) {
            animation.setAnimationListener(new Animation.AnimationListener() {
                @SuppressLint("SyntheticAccessor")
                @Override
                public void onAnimationStart(Animation animation) {
                    closeView.setVisibility(GONE);
                    foldView.setVisibility(VISIBLE);
                }

                @SuppressLint("SyntheticAccessor")
                @Override
                public void onAnimationEnd(Animation animation) {
                    RemindTextAdView.this.viewStatusType = NonLinearViewStatusType.FOLDED;
                    bodyContainer.setVisibility(GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            bodyContainer.startAnimation(animation);
        } else {
            viewStatusType = NonLinearViewStatusType.FOLDED;
            bodyContainer.setVisibility(GONE);
        }
    }

    private void unfold() {
        // Only a FOLDED foldable view can unfold. When it is done, the status is OPENED again and
        // the timeout is posted again, so the view folds once more after the same duration.
        if (viewType == ViewType.NORMAL || viewStatusType != NonLinearViewStatusType.FOLDED) {
            NasLogger.Companion.warn(LOG_TAG, "RemindTextAdView cannot unfold. viewState is = " + viewStatusType.name());
            return;
        }

        Animation animation = AnimationUtils.loadAnimation(getContext(),
            R.anim.gfp__ad__anim_remind_banner_slide_in_right_500);

        if (animation != null) {
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The body is made visible at the start, because fold left it GONE and the
                    // slide-in would not show otherwise.
                    bodyContainer.setVisibility(VISIBLE);
                    closeView.setVisibility(VISIBLE);
                    foldView.setVisibility(GONE);
                }

                @SuppressLint("SyntheticAccessor")
                @Override
                public void onAnimationEnd(Animation animation) {
                    RemindTextAdView.this.viewStatusType = NonLinearViewStatusType.OPENED;
                    postDelayed(timeoutRunnable, duration);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            bodyContainer.startAnimation(animation);
        } else {
            viewStatusType = NonLinearViewStatusType.OPENED;
            postDelayed(timeoutRunnable, duration);
        }
    }

    /**
     * Foldable ads collapse to the fold button on timeout instead of vanishing, while normal ads
     * are removed.
     */
    private void handleTimeout() {
        if (viewType == ViewType.FOLDABLE) {
            fold();
        } else {
            close();
        }
    }

    /**
     * Closing is final. show rejects CLOSED, and release drops the runnable and the containers
     * that a later show would need.
     */
    public void close() {
        NasLogger.Companion.info(LOG_TAG, "close");
        viewStatusType = NonLinearViewStatusType.CLOSED;
        setVisibility(GONE);
        release();
    }

    /**
     * Only children that are non-linear ad views with REMIND_TEXT ad info are removed. Any other
     * child of the container is left in place.
     */
    private void removeViewsByNonLinearType(ViewGroup parentViewGroup) {
        if (parentViewGroup == null) {
            return;
        }
        // iterate backwards so that removing a child does not skip the next one
        for (int i = parentViewGroup.getChildCount() - 1; i >= 0; i--) {
            View childView = parentViewGroup.getChildAt(i);
            if (childView instanceof GfpNonLinearAdView) {
                GfpNonLinearAdView adView = (GfpNonLinearAdView) childView;
                if (adView.getAdInfo() != null && adView
                    .getAdInfo().getApiFrameworkType() == VastApiFrameworkType.REMIND_TEXT) {
                    parentViewGroup.removeView(childView);
                }
            }
        }
    }

    private void release() {
        // The pending timeout is removed before the runnable is nulled. Otherwise a queued fold or
        // close could still run after the release.
        removeCallbacks(timeoutRunnable);
        timeoutRunnable = null;
        releaseClickListener();
        if (adContainer != null) {
            // Detaches from both containers that may hold this view and drops the references, so
            // the view no longer points at either container.
            adContainer.removeView(this);
            adContainer = null;
        }
        if (outerAdContainer != null) {
            outerAdContainer.removeView(this);
            outerAdContainer = null;
        }
    }

    private void releaseClickListener() {
        if (clickContainer != null) {
            clickContainer.setOnClickListener(null);
        }
        if (closeView != null) {
            closeView.setOnClickListener(null);
        }
        if (foldView != null) {
            foldView.setOnClickListener(null);
        }
    }

    public NonLinearViewStatusType getViewStatusType() {
        return viewStatusType;
    }

    // Entry point for the timeout runnable.
    public static void onTimeout(RemindTextAdView remindTextAdView) {
        remindTextAdView.handleTimeout();
    }
}
