/*
 * Shows one image ad in a RelativeLayout and reports its loading, impression, viewability and
 * click events. setAdContent stores the content and looks up its client by inventory key;
 * attaching to a window calls resume, which starts the location monitor, switches to a loading
 * mode and posts the image request to the handler. When the image loads, the status becomes
 * SUCCESS and the monitor's callbacks send tracking events through SendEventUtil; detaching calls
 * pause, which stops the monitor and drops those callbacks. Clicks pass through overrideClick,
 * which decides from loadingStatus whether the link may open. setAdContent must run before
 * attachment, or resume loads nothing.
 */
package com.linecorp.advertise.family.view.image;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.linecorp.advertise.family.api.IAdvertiseEventListener;
import com.linecorp.advertise.family.api.OnAdResultListener;
import com.linecorp.advertise.family.api.ResultCode;
import com.linecorp.advertise.family.delivery.client.AdClientContext;
import com.linecorp.advertise.family.delivery.client.LineAdvertiseClient;
import com.linecorp.advertise.family.delivery.client.LineAdvertiseClientManager;
import com.linecorp.advertise.family.delivery.client.model.LineAdvertiseContent;
import com.linecorp.advertise.family.delivery.client.util.LinkUrlExecuteHelper;
import com.linecorp.advertise.family.delivery.client.util.ViewLocationMonitor;
import com.linecorp.advertise.family.delivery.model.AdError;
import com.linecorp.advertise.family.delivery.model.EventType;
import com.linecorp.advertise.family.util.SendEventUtil;
import com.linecorp.advertise.family.view.debug.EventStatusViewForDebugging;
import com.linecorp.advertise.family.view.debug.GravityViewForDebugging;
import com.linecorp.advertise.family.view.model.AdvertiseClickType;
import com.linecorp.advertise.family.view.model.LoadingStatus;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.toybox.drawablefactory.DrawableFactory;

/**
 * 画像広告表示ViewGroup
 */
public class LineImageAdView extends RelativeLayout {

    private LineAdvertiseClient advertiseClient;
    private DrawableFactory drawableFactory;
    private EventStatusViewForDebugging eventStatusViewForDebugging;
    private GravityViewForDebugging gravityViewForDebugging;
    private ImageContentView imageContentView;
    private LineAdvertiseContent lineAdvertiseContent;
    private LinkUrlExecuteHelper linkUrlExecuteHelper;
    private LoadingStatus loadingStatus;
    private OnAdResultListener onAdResultListener;
    private ViewLocationMonitor viewLocationMonitor;

    /**
     * new Handler() binds to the Looper of the thread that constructs this view; it runs the
     * posted image request and is shared with the location monitor.
     */
    private Handler handler = new Handler();

    OnContentViewClickListener onContentViewClickListener = new OnContentViewClickListener() {

        @Override
        public void onAdvertiseClick(ImageContentView view, AdvertiseClickType advertiseClickType) {
            // Every ad click goes through maybeSendClickEvent, using the context of the clicked
            // content view.
            maybeSendClickEvent(view.getContext(), advertiseClickType);
        }

        @Override
        public void onFailViewClick(ImageContentView view) {

        }
    };

    IAdvertiseEventListener advertiseEventListener = new IAdvertiseEventListener() {
        @Override
        public void onError(@NonNull ResultCode resultCode) {

        }

        @Override
        public void onLoadResult(@NonNull ResultCode resultCode, @NonNull List<LineAdvertiseContent> adContentList) {

        }

        @Override
        public void onSendResult() {

        }
    };

    ImageContentView.OnImageLoadListener onImageLoadListener = new ImageContentView.OnImageLoadListener() {
        @Override
        public void onComplete() {
            // A completed image load without content is treated as an ad-data failure rather than
            // a success.
            if(lineAdvertiseContent != null) {
                if (onAdResultListener != null) {
                    // The result listener is told before loadingStatus becomes SUCCESS, so a click
                    // made from inside loadCompleate is still swallowed by overrideClick.
                    onAdResultListener.loadCompleate(lineAdvertiseContent);
                }
                loadingStatus = LoadingStatus.SUCCESS;
                // The tracking callbacks are only registered here, after an image loads; pause
                // removes them, so after each re-attach no event is sent until the image finishes
                // loading again.
                viewLocationMonitor.setOnImpressListener(new ViewLocationMonitor.OnImpressListener() {
                    @Override
                    public void onImpress100p() {
                        SendEventUtil.impress100p(advertiseClient, lineAdvertiseContent, advertiseEventListener);
                        updateEventStatusView();
                    }

                    @Override
                    public void onImpress1px() {
                        SendEventUtil.impress1px(advertiseClient, lineAdvertiseContent, advertiseEventListener, 0);
                        updateEventStatusView();
                    }

                    @Override
                    public void onViewable100p() {
                        SendEventUtil.viewable100p(advertiseClient, lineAdvertiseContent, advertiseEventListener);
                        updateEventStatusView();
                        // Stopping is attempted only from this callback, and only once the content
                        // reports all four event types as duplicates.
                        stopViewMonitor();
                    }
                });
                viewLocationMonitor.setOnViewableListener(new ViewLocationMonitor.OnViewableListener() {
                    @Override
                    public void onEnterViewableZone(boolean enterOrExit) {

                    }

                    @Override
                    public void onViewable() {
                        SendEventUtil.viewable(advertiseClient, lineAdvertiseContent, advertiseEventListener);
                        updateEventStatusView();
                    }
                }, 50);
            } else {
                loadingStatus = LoadingStatus.AD_LOAD_FAILED;
                imageContentView.updateContentViewMode(ImageContentViewMode.DATA_LOADING_FAIL, null, null, null);
            }
        }

        @Override
        public void onError() {
            if(onAdResultListener != null) {
                // The image failure is reported as AD_LOAD_FAIL with the current content.
                // IMAGE_LOAD_FAILED makes the next tap retry the load through overrideClick.
                onAdResultListener.loadFail(AdError.AD_LOAD_FAIL, lineAdvertiseContent);
            }
            loadingStatus = LoadingStatus.IMAGE_LOAD_FAILED;
            imageContentView.updateContentViewMode(ImageContentViewMode.IMAGE_LOADING_FAIL, null, null, null);
        }
    };

    public LineImageAdView(Context context) {
        super(context);
        // initData builds the content view before the location monitor, because the monitor needs
        // the content view's image view as a sub-target.
        initData();
    }

    private void initAdvertiseClient() {
        // Needs non-null content, because getInventoryKey is called on it; setAdContent(null)
        // throws a NullPointerException here. The client it finds may be null, and resume then
        // does nothing.
        advertiseClient = LineAdvertiseClientManager.getInstance().getClient(lineAdvertiseContent.getInventoryKey());
    }

    private void initContentView() {
        imageContentView = new ImageContentView(getContext());
        imageContentView.setOnContentViewClickListener(onContentViewClickListener);
        imageContentView.attachToContainer(this);
    }

    private void initData() {
        linkUrlExecuteHelper = LineAdvertiseClientManager.getInstance().getAdvertiseApplication().getLinkUrlExecuteHelper();
        drawableFactory = AdClientContext.getInstance().getDrawableFactory();
        initContentView();
        initDebugView();
        initLocationMonitor();
    }

    private void initDebugView() {

    }

    private void initLocationMonitor() {
        viewLocationMonitor = new ViewLocationMonitor(getContext(), this, handler, 1000);
        setTargetImageViewForViewLocationMonitor();
    }

    private void setTargetImageViewForViewLocationMonitor() {
        // The monitor also tracks the inner image view, not only this container.
        viewLocationMonitor.setSubTargetView(imageContentView.getImageView());
    }

    // 全イベント送信済みならモニタリングを停止する
    private void stopViewMonitor() {
        if (lineAdvertiseContent.isDuplicateEvent(EventType.IMPRESSION_1PX) &&
                lineAdvertiseContent.isDuplicateEvent(EventType.IMPRESSION_100P)
                && lineAdvertiseContent.isDuplicateEvent(EventType.VIEWABLE)
                && lineAdvertiseContent.isDuplicateEvent(EventType.VIEWABLE_100P)) {
            viewLocationMonitor.stop();
        }
    }

    private void updateEventStatusView() {

    }

    public void destroy() {

    }

    public void maybeSendClickEvent(Context context, AdvertiseClickType advertiseClickType) {
        // Short-circuit order matters: overrideClick can start an image reload as a side effect,
        // and it runs only when content is present.
        if(lineAdvertiseContent != null && !overrideClick()) {
            boolean clickExecuted = linkUrlExecuteHelper.executeLinkUrl(context, advertiseClickType, lineAdvertiseContent);
            // A click event is sent only when the helper reports that it actually opened the link.
            if (clickExecuted) {
                SendEventUtil.click(advertiseClient, lineAdvertiseContent, advertiseClickType, advertiseEventListener);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        resume();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pause();
    }

    /**
     * Returns true to swallow the click when the status is null (never resumed), LOADING,
     * AD_LOAD_FAILED or IMAGE_LOAD_FAILED. Only SUCCESS and VIDEO_ERROR, which fall to default,
     * let the link open. For example, after an image error a tap re-requests the image and returns
     * true, so no link opens on that tap.
     */
    public boolean overrideClick() {
        boolean override = true;
        // The field is read once, so the null check and the switch see the same value.
        LoadingStatus loadingStatus = this.loadingStatus;
        if (loadingStatus == null) {
            return true;
        }
        switch (loadingStatus) {
            case LOADING:
            case AD_LOAD_FAILED:
                break;
            case IMAGE_LOAD_FAILED:
                // 画像読込失敗時は再読込する
                if(lineAdvertiseContent != null) {
                    imageContentView.updateContentViewMode(ImageContentViewMode.COMPLETE, lineAdvertiseContent, drawableFactory, onImageLoadListener);
                }
                break;
            default:
                override = false;
                break;
        }
        return override;
    }

    public void pause() {
        // Stopping the monitor and clearing both callbacks keeps tracking events from firing while
        // detached. loadingStatus is left unchanged.
        viewLocationMonitor.stop();
        viewLocationMonitor.setOnImpressListener(null);
        viewLocationMonitor.setOnViewableListener(null, 0);
        updateEventStatusView();
        // Unused drawables are released on every detach, and the image is requested again on the
        // next resume.
        drawableFactory.evictUnused();
    }

    public void resume() {
        // Nothing happens until setAdContent has stored content and a client was found for its
        // inventory key.
        if (lineAdvertiseContent != null && advertiseClient != null) {
            viewLocationMonitor.start();
            // LOADING is set before the posted load runs, so clicks made in the meantime are
            // swallowed.
            loadingStatus = LoadingStatus.LOADING;
            imageContentView.updateContentViewMode(ImageContentViewMode.DATA_LOADING, null, null, null);
            // Posting defers the image request to a later turn of the handler's message loop,
            // after the loading mode is shown; the task checks the content again when it runs.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (lineAdvertiseContent == null) {
                        loadingStatus = LoadingStatus.AD_LOAD_FAILED;
                        imageContentView.updateContentViewMode(ImageContentViewMode.DATA_LOADING_FAIL, null, null, null);
                        if(onAdResultListener != null) {
                            onAdResultListener.loadFail(AdError.AD_LOAD_FAIL, null);
                        }
                    } else {
                        imageContentView.updateContentViewMode(ImageContentViewMode.COMPLETE, lineAdvertiseContent, drawableFactory, onImageLoadListener);
                    }
                }
            });
        }
    }

    public void setAdContent(LineAdvertiseContent lineAdvertiseContent) {
        // Setting content does not start a load by itself; loading starts on the next resume,
        // which attachment triggers.
        this.lineAdvertiseContent = lineAdvertiseContent;
        initAdvertiseClient();
    }

    public void setFloatingViews(ArrayList<View> floatingViews) {
        // Passes the caller's floating views to the location monitor for its visibility checks.
        viewLocationMonitor.setFloatingViews(floatingViews);
    }

    public void setOnAdResultListener(OnAdResultListener onAdResultListener) {
        this.onAdResultListener = onAdResultListener;
    }

    public void showDebugView(int gravity) {

    }

}
