/*
 * Container that replaces its child for each content it is given with a single image or video ad
 * view, chosen by which media URL is present, centered and full width. Pause, resume, destroy, the
 * result listener and the debug view are forwarded to whichever inner view exists. Floating views
 * are stored so they reach an inner view built later, and they are pushed to any current one when
 * changed. Listeners are not stored here, so they must be set after setAdContent, because each new
 * content recreates the inner view.
 */
package com.linecorp.advertise.family.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.linecorp.advertise.family.api.OnAdResultListener;
import com.linecorp.advertise.family.api.OnVideoFullScreenListener;
import com.linecorp.advertise.family.delivery.client.model.LineAdvertiseContent;
import com.linecorp.advertise.family.util.Logger;
import com.linecorp.advertise.family.view.image.LineImageAdView;
import com.linecorp.advertise.family.view.video.LineVideoAdView;

import java.util.ArrayList;

@SuppressWarnings("UnusedDeclaration")
public class LineAdView extends RelativeLayout {

    private LineImageAdView lineImageAdView;
    private LineVideoAdView lineVideoAdView;
    private LineAdvertiseContent content;

    /**
     * Passed to each inner view that initAdView builds; null after clearFloatingViews.
     */
    private ArrayList<View> floatingViews;

    public LineAdView(Context context) {
        super(context);
    }

    public LineAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LineAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Accepts only the two inner ad types and silently adds nothing for any other object; the
     * child is centered in parent, full width, with wrapped height.
     */
    private void attachView(Object view) {
        if (view instanceof LineImageAdView || view instanceof LineVideoAdView) {
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            RelativeLayout layout = (RelativeLayout)view;
            addView(layout, params);
        }
    }

    /**
     * Image takes priority: a video view is built only when the image URL is null and the VAST
     * video URL is not. If neither is present no child is added, and the forwarding methods then
     * do nothing.
     */
    private void initAdView() {
        if (content.getImage().getUrl() != null) {
            lineImageAdView = new LineImageAdView(getContext());
            lineImageAdView.setAdContent(content);
            lineImageAdView.setFloatingViews(floatingViews);
            attachView(lineImageAdView);
        } else if (content.getVideo().getVastData().getVideoUrl() != null) {
            lineVideoAdView = new LineVideoAdView(getContext());
            lineVideoAdView.setAdContent(content);
            lineVideoAdView.setFloatingViews(floatingViews);
            attachView(lineVideoAdView);
        }
    }

    public void clearFloatingViews() {
        setFloatingViews(null);
    }

    /**
     * The else-if is enough because setAdContent nulls both references before building at most
     * one.
     */
    public void onDestroy() {
        if (lineImageAdView != null) {
            lineImageAdView.destroy();
        } else if (lineVideoAdView != null) {
            lineVideoAdView.destroy();
        }
    }

    public void onPause() {
        if (lineImageAdView != null) {
            lineImageAdView.pause();
        } else if (lineVideoAdView != null) {
            lineVideoAdView.pause();
        }
    }

    public void onResume() {
        if (lineImageAdView != null) {
            lineImageAdView.resume();
        } else if (lineVideoAdView != null) {
            lineVideoAdView.resume();
        }
    }

    /**
     * Order matters. Content is stored before initAdView reads it, and old children are removed
     * and references nulled so forwarding never reaches a discarded view. onResume then starts the
     * new inner view at once.
     */
    public void setAdContent(LineAdvertiseContent content) {
        this.content = content;

        // 상태정보 Reset
        removeAllViews();
        Logger.d("Resetting internal AdView");
        lineImageAdView = null;
        lineVideoAdView = null;

        initAdView();
        onResume();
    }

    /**
     * Unlike the other forwarding methods, this stores the value and updates both inner views, not
     * just the first one found.
     */
    public void setFloatingViews(ArrayList<View> floatingViews) {
        this.floatingViews = floatingViews;

        if (lineImageAdView != null) {
            lineImageAdView.setFloatingViews(floatingViews);
        }

        if (lineVideoAdView != null) {
            lineVideoAdView.setFloatingViews(floatingViews);
        }
    }

    public void setOnAdResultListener(OnAdResultListener listener) {
        if (lineImageAdView != null) {
            lineImageAdView.setOnAdResultListener(listener);
        } else if (lineVideoAdView != null) {
            lineVideoAdView.setOnAdResultListener(listener);
        }
    }

    /**
     * Only video views take this listener; with an image ad or no ad it is dropped.
     */
    public void setOnVideoFullScreenListener(OnVideoFullScreenListener listener) {
        if (lineVideoAdView != null) {
            lineVideoAdView.setOnVideoFullScreenListener(listener);
        }
    }

    public void showDebugView(final int tapCount) {
        if (lineImageAdView != null) {
            lineImageAdView.showDebugView(tapCount);
        } else if (lineVideoAdView != null) {
            lineVideoAdView.showDebugView(tapCount);
        }
    }

}
