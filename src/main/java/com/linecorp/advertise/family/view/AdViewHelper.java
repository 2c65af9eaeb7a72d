/*
 * Static helpers that wire ad content into Android views. A block dialog's choice becomes a mute
 * request that hides the container and pauses the ad view. Icons load asynchronously as circles,
 * and each content element can be marked unclickable. View height is scaled to the content's
 * aspect ratio, and click listeners open the link before reporting the click. The link helper and
 * drawable factory are fetched once from singletons at class initialization, so those singletons
 * must be ready before any helper here is first used.
 */
package com.linecorp.advertise.family.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.linecorp.advertise.family.api.BlockListener;
import com.linecorp.advertise.family.api.IAdvertiseEventListener;
import com.linecorp.advertise.family.api.ResultCode;
import com.linecorp.advertise.family.delivery.client.AdClientContext;
import com.linecorp.advertise.family.delivery.client.LineAdvertiseClient;
import com.linecorp.advertise.family.delivery.client.LineAdvertiseClientManager;
import com.linecorp.advertise.family.delivery.client.model.LineAdvertiseContent;
import com.linecorp.advertise.family.delivery.client.util.CircleBitmapHolderDrawable;
import com.linecorp.advertise.family.delivery.client.util.LinkUrlExecuteHelper;
import com.linecorp.advertise.family.view.block.LineAdBlockListener;
import com.linecorp.advertise.family.view.block.LineAdBlockView;
import com.linecorp.advertise.family.view.model.AdvertiseClickType;

import java.util.List;

import jp.quatenex.toybox.drawablefactory.BitmapHolderDrawable;
import jp.quatenex.toybox.drawablefactory.DrawableFactory;

public class AdViewHelper {

    /**
     * Resolved once during class initialization; later changes to the manager's application are
     * not seen here.
     */
    private static LinkUrlExecuteHelper linkUrlExecuteHelper =
            LineAdvertiseClientManager.getInstance().getAdvertiseApplication().getLinkUrlExecuteHelper();

    private static DrawableFactory drawableFactory = AdClientContext.getInstance().getDrawableFactory();

    /**
     * No-op listener shared by both mute requests, so their results and errors are ignored.
     */
    private static IAdvertiseEventListener advertiseEventListener = new IAdvertiseEventListener() {
        @Override
        public void onSendResult() {

        }

        @Override
        public void onLoadResult(@NonNull ResultCode resultCode, @NonNull List<LineAdvertiseContent> lineAdvertiseContentList) {

        }

        @Override
        public void onError(@NonNull ResultCode resultCode) {

        }
    };

    /**
     * Registers a listener on the block view. Either choice sends a mute request (advMute when
     * true, adMute when false), then hides the container and pauses the ad view, and finally calls
     * blockListener.complete(). The client is looked up by the content's inventory key when
     * binding, not when the user chooses.
     */
    public static void bindadBlock(@NonNull final View adAdBlockContainerView, @NonNull LineAdBlockView adBlockView, @NonNull final LineAdvertiseContent content, @NonNull final LineAdView adView, @NonNull final BlockListener blockListener) {
        if (adBlockView == null) {
            return;
        }
        final LineAdvertiseClient advertiseClient = LineAdvertiseClientManager.getInstance().getClient(content.getInventoryKey());
        adBlockView.setLineAdBlockListener(new LineAdBlockListener() {
            @Override
            public void block(boolean block) {
                if (block) {
                    advertiseClient.advMute(content, advertiseEventListener);

                    clearContainerView(adAdBlockContainerView, adView);
                } else {
                    advertiseClient.adMute(content, advertiseEventListener);

                    clearContainerView(adAdBlockContainerView, adView);
                }
                blockListener.complete();
            }
        });
    }

    /**
     * GONE removes the container from layout entirely, and pausing forwards to whichever inner
     * image or video view the ad view holds.
     */
    private static void clearContainerView(@NonNull View adAdBlockContainerView, @NonNull LineAdView adView) {
        adAdBlockContainerView.setVisibility(View.GONE);
        adView.onPause();
    }

    /**
     * Leaves the view untouched when the icon has no URL. Otherwise the drawable is set at once
     * and the view is shown only when loading completes; a failed load hides it.
     */
    public static void drawIconView(final ImageView imageView, LineAdvertiseContent content) {
        if (content.getIcon().getUrl() == null) {
            return;
        }
        imageView.setImageDrawable(drawableFactory.loadDrawable(imageView.getContext(), content.getIcon().getUrl(), CircleBitmapHolderDrawable.CircleType.FILL, new BitmapStatusListenerImpl() {
            @Override
            public void onCompleteCreate(DrawableFactory factory, BitmapHolderDrawable drawable, boolean fromCache) {
                imageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailCreate(DrawableFactory factory, BitmapHolderDrawable drawable, Exception t) {
                super.onFailCreate(factory, drawable, t);
                imageView.setVisibility(View.GONE);
            }
        }));
    }

    /**
     * Maps a click target to the unclickable flag of the matching content element; any type not
     * listed counts as clickable.
     */
    public static boolean isUnClick(@NonNull AdvertiseClickType clickType, @NonNull LineAdvertiseContent content) {
        switch (clickType) {
            case TITLE:
                return content.getTitle().isUnClick();

            case DESCRIPTION:
                return content.getDescription().isUnClick();

            case IMAGE:
                return content.getImage().isUnClick();

            case VIDEO:
                return content.getVideo().isUnClick();

            case THUMBNAIL:
                return content.getThumbnail().isUnClick();

            case ICON:
                return content.getIcon().isUnClick();

            case ADVERTISER:
                return content.getAdvertiser().isUnClick();

            case BUTTON:
                return content.getButton().isUnClick();

            default:
                return false;
        }
    }

    /**
     * Sets only the layout height so the view keeps the content's aspect ratio at the given width;
     * the width itself is not changed.
     */
    public static void resizeViewByContentSize(@NonNull Context context, @NonNull View view, int originWidth, int originHeight, int marginWidth) {
        if (marginWidth <= 0) {
            // marginWidth가 0 이하이면 view.getWidth()의 값이 유효하다면 view.getWidth()로
            // 아니면 기본적으로 화면의 넓이로 설정한다
            if (view.getWidth() > 0) {
                marginWidth = view.getWidth();
            } else {
                marginWidth = context.getResources().getDisplayMetrics().widthPixels;
            }
        }
        // Example: marginWidth 1080 with a 640x360 original gives ratio 1.6875 and height
        // (int)607.5 = 607.
        float ratio = (float)marginWidth / (float)originWidth;
        view.getLayoutParams().height = (int)(originHeight * ratio);
    }

    /**
     * The dialog is only shown when the button is clicked, not when this is called.
     */
    public static void setAdBlockBtnClickEvent(@NonNull View adBlockView, @NonNull final LineAdBlockView lineAdBlockView) {
        if (lineAdBlockView == null) {
            return;
        }
        adBlockView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lineAdBlockView.show();
            }
        });
    }

    /**
     * On each click, unclickable elements are skipped, then the link is opened. A click is
     * reported only when executeLinkUrl returns true, so launches that fail are not counted.
     */
    public static void setClickEvent(@NonNull View view, @NonNull final LineAdvertiseContent content, @NonNull final AdvertiseClickType clickType) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isUnClick(clickType, content)) {
                    return;
                }

                if (!linkUrlExecuteHelper.executeLinkUrl(v.getContext(), clickType, content)) {
                    return;
                }

                // The client is looked up on every click by inventory key, and the report's result
                // is ignored.
                LineAdvertiseClient client = LineAdvertiseClientManager.getInstance().getClient(content.getInventoryKey());
                client.click(content, clickType, new IAdvertiseEventListener() {
                    @Override
                    public void onSendResult() {

                    }

                    @Override
                    public void onLoadResult(@NonNull ResultCode resultCode, @NonNull List<LineAdvertiseContent> lineAdvertiseContentList) {

                    }

                    @Override
                    public void onError(@NonNull ResultCode resultCode) {

                    }
                });

            }
        });

    }

}
