/*
 * Builds the end-of-episode panel from DradeDexViewBinding and fills it through setters that
 * delegate to the top body and button layout. Taps pass through isListenerReady, which needs a
 * listener and an open intervalGuard, before reaching DradeDexViewListener. Height depends on
 * shared state: onLayout caches shortSide/longSide and may set orientation, onConfigurationChanged
 * records orientation, and updateLayoutHeight combines these with viewerType into contentLayout's
 * height. A separately inflated lap binding holds at most one child; in horizontal pagers the
 * scroll listener reports onScrolledToEnd whenever isAdVisible finds that child's ad shown and in
 * range.
 */
package jp.quatenex.linemanga.android.viewer.ui.linemangaview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewKt;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import jp.quatenex.linemanga.android.BaseLineMangaViewActivity;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean;
import jp.quatenex.linemanga.android.databinding.DradeDexButtonLayoutBinding;
import jp.quatenex.linemanga.android.databinding.DradeDexLapContainerViewBinding;
import jp.quatenex.linemanga.android.databinding.DradeDexViewBinding;
import jp.quatenex.linemanga.android.ui.BigAdView;
import jp.quatenex.linemanga.android.ui.dradedex.view.DradeDexButtonLayout;
import jp.quatenex.linemanga.android.ui.dradedex.view.DradeDexTopBodyView;
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils;
import jp.quatenex.linemanga.android.ui_core.ui.viewer.ViewerType;
import jp.quatenex.linemanga.android.ui_core.util.WindowUtils;
import jp.quatenex.linemanga.android.utils.Utils;

import kotlin.Unit;

/**
 * End-of-episode guide in the viewer. It holds the top body, like, comment and bookmark buttons,
 * an optional next-episode footer, and a lap container that may hold an ad. Taps are forwarded to
 * dradeDexListener.
 */
public class DradeDexView
        extends LinearLayout
        implements DradeDexMark {
    /**
     * Null until setDradeDexViewListener is called; every forwarding path checks it first, so taps
     * before then are dropped.
     */
    @Nullable
    public DradeDexViewListener dradeDexListener;
    public DradeDexFooterType footerType;
    public DradeDexViewBinding viewBinding;
    /**
     * Gates every tap forwarded through isListenerReady; a tap is dropped while isWithinInterval
     * reports true.
     */
    public final CheckIntervalBoolean intervalGuard = new CheckIntervalBoolean();

    /**
     * Starts as VERTICAL_FREE, where contentLayout wraps its content, until setViewerType supplies
     * another type.
     */
    @NonNull
    public ViewerType viewerType = ViewerType.VERTICAL_FREE;

    /**
     * Zero until the first onLayout, which fills both from the screen size once; the zero check is
     * what triggers that.
     */
    public int shortSide;
    public int longSide;
    /**
     * Inflated without a parent in initViews, so that call does not place it inside this view.
     */
    public DradeDexLapContainerViewBinding lapBinding;
    /**
     * Starts at 0 (ORIENTATION_UNDEFINED); onLayout can only set it to portrait, and any other
     * value comes from onConfigurationChanged.
     */
    public int orientation;

    public DradeDexView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public DradeDexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DradeDexView(BaseLineMangaViewActivity activity) {
        super(activity);
        initViews();
    }

    /**
     * Portrait uses the long side, otherwise the short side. On a 1080x2340 screen that is 2340 in
     * portrait and 1080 otherwise. setDradeDexLayoutHeight may still swap in the current screen
     * height.
     */
    public static void updateLayoutHeight(DradeDexView view) {
        view.setDradeDexLayoutHeight(view.orientation == Configuration.ORIENTATION_PORTRAIT ? view.longSide : view.shortSide);
    }

    /**
     * Listener fields are set by their initializers right after super(), so they already exist
     * when each constructor calls this method.
     */
    public final void initViews() {
        viewBinding = DradeDexViewBinding.inflate(LayoutInflater.from(getContext()), this, true);
        lapBinding = DradeDexLapContainerViewBinding.inflate(LayoutInflater.from(getContext()));

        // On first attach, or at once if already attached, shortSide and longSide may still be 0,
        // but setDradeDexLayoutHeight replaces 0 with the screen height whenever that is positive.
        ViewKt.doOnAttach(
                viewBinding.getRoot(),
                view -> {
                    updateLayoutHeight(this);
                    return Unit.INSTANCE;
                }
        );
        viewBinding.topBody.setListener(topBodyListener);
        viewBinding.buttonLayout.setListener(buttonListener);
        // The footer click goes through footerClickListener so it shares the listener and interval
        // checks.
        ViewUtils.setOnClickAction(
                viewBinding.nextEpisodeView,
                view -> {
                    footerClickListener.onClick(view);
                    return Unit.INSTANCE;
                }
        );
        viewBinding.scrollView.setOnScrollChangeListener(scrollListener);
    }

    public void setAuthorImg(String source) {
        viewBinding.topBody.setAuthorImg(source);
    }

    public void setAuthorImgVisibility(int visibility) {
        viewBinding.topBody.setAuthorImgVisibility(visibility);
    }

    public void setTextBody(String text) {
        viewBinding.topBody.setTextBody(text);
    }

    public void setTextTitle(String text) {
        viewBinding.topBody.setTextTitle(text);
    }

    public void setTextTitleVisibility(int visibility) {
        viewBinding.topBody.setTextTitleVisibility(visibility);
    }

    public void setLikeBtnEnable(boolean enable) {
        viewBinding.buttonLayout.setLikeBtnEnable(enable);
    }

    public void setDradeDexViewListener(DradeDexViewListener dradeDexViewListener) {
        this.dradeDexListener = dradeDexViewListener;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Computed once; for a 1080x2340 screen in either rotation this gives shortSide 1080 and
        // longSide 2340.
        if (shortSide == 0 || longSide == 0) {
            int screenWidth = WindowUtils.getScreenWidth(getContext());
            int screenHeight = WindowUtils.getScreenHeight(getContext());
            shortSide = Math.min(screenWidth, screenHeight);
            longSide = Math.max(screenWidth, screenHeight);
        }
        // Only a taller-than-wide view switches to portrait here; a wider view leaves the previous
        // value untouched.
        if (getWidth() < getHeight()) {
            orientation = Configuration.ORIENTATION_PORTRAIT;
        }
        if (changed) {
            // Posting defers the height change until after this layout pass instead of changing
            // layout params inside it.
            post(() -> updateLayoutHeight(this));
            ViewGroup.MarginLayoutParams layoutParams = null;
            // The right margin is only reset when the divider sits in a ConstraintLayout; left,
            // top and bottom margins are kept.
            if (viewBinding.divider.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
                layoutParams = (ConstraintLayout.LayoutParams) viewBinding.divider.getLayoutParams();
            }

            if (layoutParams != null) {
                layoutParams.setMargins(
                        layoutParams.leftMargin,
                        layoutParams.topMargin,
                        getResources().getDimensionPixelSize(R.dimen.viewer_end_view_popup_margin_right),
                        layoutParams.bottomMargin);
                viewBinding.divider.setLayoutParams(layoutParams);
            }
        }
    }

    private void setDradeDexLayoutHeight(int height) {

        int displayHeight = WindowUtils.getScreenHeight(getContext());
        // Prefer the current screen height when it is known and differs
        if (displayHeight != height && displayHeight > 0) {
            height = displayHeight;
        }
        ViewGroup.LayoutParams layoutParams = viewBinding.contentLayout.getLayoutParams();
        // VERTICAL_FREE ignores the computed height and wraps content; other types get a fixed
        // pixel height. For example height 2340 with a screen height of 2220 gives contentLayout
        // 2220, while a screen height of 0 keeps 2340.
        if (viewerType == ViewerType.VERTICAL_FREE) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            layoutParams.height = height;
        }
        viewBinding.contentLayout.setLayoutParams(layoutParams);
    }

    public void setViewerType(@Nullable ViewerType viewerType) {
        // A null type is ignored and the previous viewerType stays. The new type only reaches
        // contentLayout on the next updateLayoutHeight, from attach or a changed layout.
        if (viewerType == null) {
            return;
        }
        if (viewBinding != null) {
            viewBinding.setViewerType(viewerType);
        }
        this.viewerType = viewerType;
    }

    public void setFooterType(DradeDexFooterType footerType) {
        this.footerType = footerType;
        // A null footerType throws NullPointerException at this switch after the field is already
        // assigned. The three HAS_*NEXT_EPISODE types show the next-episode view; the other six
        // hide it with GONE so it takes no space.
        switch (footerType) {
            case SHARE_AND_READ:
            case READ_NEXT_AND_READ_RELATED_BOOK:
            case READ_NEXT:
            case READ_RELATED_BOOK:
            case END_EPISODE:
            case PAY_AND_READ_PERIODIC_BOOK:
                viewBinding.setHasNextEpisode(false);
                viewBinding.nextEpisodeView.setVisibility(GONE);
                break;
            case HAS_VERTICAL_NEXT_EPISODE:
            case HAS_HORIZONTAL_NEXT_EPISODE:
            case HAS_HORIZONTAL_NEXT_EPISODE_TO_RIGHT_DIRECTION:
                viewBinding.setHasNextEpisode(true);
                viewBinding.nextEpisodeView.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    public DradeDexFooterType getDradeDexFooterType() {
        return footerType;
    }

    public void setIsShowLap(boolean isShowLap) {
        viewBinding.setExpanded(isShowLap);
        // Runs the pending binding now, so the expanded state is applied before this call returns
        // rather than at the next frame.
        viewBinding.executePendingBindings();
    }

    public void setLapLayout(View paramView) {
        if (viewBinding != null) {
            // Old children are removed first, so the container holds only paramView, the child
            // isAdVisible later reads at index 0.
            lapBinding.lapContainer.removeAllViews();
            lapBinding.lapContainer.addView(paramView);
        }
    }

    public void setLapLayoutVisibility(boolean isEnable) {
        // GONE, unlike INVISIBLE, also drops the lap root from layout so it takes no space.
        if (isEnable) {
            lapBinding.lapRootLayout.setVisibility(VISIBLE);
        } else {
            lapBinding.lapRootLayout.setVisibility(GONE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Records the new orientation and requests layout; the height is recomputed in onLayout
        // when that pass reports a change.
        orientation = newConfig.orientation;
        requestLayout();
    }

    public final View.OnClickListener footerClickListener = v -> {
        if (isListenerReady(this)) {
            dradeDexListener.onFooterClicked();
        }
    };

    public final DradeDexTopBodyView.Listener topBodyListener = () -> {
        if (isListenerReady(this)) {
            dradeDexListener.onTopBodyClicked();
        }
    };

    public final DradeDexButtonLayout.Listener buttonListener = new DradeDexButtonLayout.Listener() {
        @Override
        public void onLikeClick() {
            if (isListenerReady(DradeDexView.this)) {
                dradeDexListener.onLikeClicked();
            }
        }

        @Override
        public void onCommentClick() {
            if (isListenerReady(DradeDexView.this)) {
                dradeDexListener.onBookmarkClicked();
            }
        }

        @Override
        public void onFavoriteClick() {
            if (isListenerReady(DradeDexView.this)) {
                dradeDexListener.onCommentClicked();
            }
        }
    };

    /**
     * A tap passes only when a listener is set and intervalGuard is not within its interval; the
     * buttons, top body and footer all go through this check.
     */
    public static boolean isListenerReady(DradeDexView view) {
        return view.dradeDexListener != null && !view.intervalGuard.isWithinInterval();
    }

    /**
     * Switches the like count's start drawable and text color between on and off styles, and shows
     * likeCount formatted by Utils.formatCount.
     */
    public final void setLikeState(int likeCount, boolean isLiked) {
        DradeDexButtonLayout layout = viewBinding.buttonLayout;
        int iconRes = isLiked ? R.drawable.viewer_dradedex_heart_on
                : R.drawable.viewer_dradedex_heart_off;
        DradeDexButtonLayoutBinding binding = layout.getBinding();
        TextView countView = binding.likeNumText;
        countView.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0);
        countView.setText(Utils.formatCount(likeCount));
        int colorRes = isLiked ? R.color.end_guide_text_on
                : R.color.end_guide_text_off;
        countView.setTextColor(ContextCompat.getColor(layout.getContext(), colorRes));
    }

    public final void setCommentState(int commentCount, boolean isCommented) {
        DradeDexButtonLayout layout = viewBinding.buttonLayout;
        DradeDexButtonLayoutBinding binding = layout.getBinding();
        binding.commentNumText.setCompoundDrawablesRelativeWithIntrinsicBounds(isCommented ? R.drawable.viewer_dradedex_comment_on
                : R.drawable.viewer_dradedex_comment_off, 0, 0, 0);
        TextView countView = binding.commentNumText;
        countView.setText(Utils.formatCount(commentCount));
        int colorRes = isCommented ? R.color.end_guide_text_on
                : R.color.end_guide_text_off;
        countView.setTextColor(ContextCompat.getColor(layout.getContext(), colorRes));
    }

    /**
     * When bookmarked, any running divider animation is cleared and the divider hidden; a false
     * value changes only the icon and color and leaves the divider as it was.
     */
    public final void setBookmarkState(boolean isBookmarked) {
        DradeDexButtonLayout layout = viewBinding.buttonLayout;
        DradeDexButtonLayoutBinding binding = layout.getBinding();
        binding.favoriteText.setCompoundDrawablesRelativeWithIntrinsicBounds(isBookmarked ? R.drawable.viewer_dradedex_bookmark_on
                : R.drawable.viewer_dradedex_bookmark_off, 0, 0, 0);
        int colorRes = isBookmarked ? R.color.end_guide_text_on
                : R.color.end_guide_text_off;
        binding.favoriteText.setTextColor(ContextCompat.getColor(layout.getContext(), colorRes));
        if (isBookmarked) {
            viewBinding.divider.clearAnimation();
            viewBinding.divider.setVisibility(INVISIBLE);
        }
    }

    public enum DradeDexFooterType {
        SHARE_AND_READ,
        PAY_AND_READ_PERIODIC_BOOK,
        END_EPISODE,
        HAS_VERTICAL_NEXT_EPISODE,
        HAS_HORIZONTAL_NEXT_EPISODE,
        HAS_HORIZONTAL_NEXT_EPISODE_TO_RIGHT_DIRECTION,
        READ_NEXT_AND_READ_RELATED_BOOK,
        READ_NEXT,
        READ_RELATED_BOOK
    }

    public interface DradeDexViewListener {
        void onLikeClicked();

        void onBookmarkClicked();

        void onCommentClicked();

        void onTopBodyClicked();

        /**
         * Called from scrollListener, only for the horizontal pager types, once per scroll change
         * while the ad check holds, so it can arrive many times in a row.
         */
        void onScrolledToEnd();

        void onFooterClicked();
    }
    public final NestedScrollView.OnScrollChangeListener scrollListener = (view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
        // HORIZONTAL_DOUBLE_PAGER/HORIZONTAL_SINGLE_PAGERの場合のみ、縦スクロールのAD表示でScroll到着判定する
        if (viewerType == ViewerType.HORIZONTAL_SINGLE_PAGER || viewerType == ViewerType.HORIZONTAL_DOUBLE_PAGER) {
            if (isAdVisible(viewBinding.scrollView)) {
                if (dradeDexListener != null) {
                    dradeDexListener.onScrolledToEnd();
                }
            }
        }
    };

    /**
     * Scratch buffers shared by the three visibility checks so scroll events allocate nothing;
     * each check overwrites them, so they suit main-thread use only.
     */
    public final Rect hitRect = new Rect();
    public final int[] locationBuffer = new int[2];

    public final boolean isAdVisible(@NonNull View child) {
        boolean res = false;

        // getChildAt(0) is null when the container is empty, which gives false; a child of another
        // type would fail this cast.
        BigAdView adView = (BigAdView) lapBinding.lapContainer.getChildAt(0);
        if (adView != null) {
            boolean isAdOpened = adView.binding.adContainer.getVisibility() == VISIBLE;
            if (isAdOpened) {
                // Here child is the scroll view and parent the lap container, so the result turns
                // true once the scroll view's hit rect bottom reaches the container's bottom in
                // window coordinates.
                res = isViewVisibleInWindow(child, lapBinding.lapContainer);
            }
        }
        return res;
    }

    public final boolean isTargetVisible(@NonNull View child) {
        boolean res = false;
        // 子viewとプロダクトの親viewが非表示またはwindowにattachされていない場合、スキップするかを先にチェックする。
        if (viewBinding.buttonLayout.isShown() && viewBinding.buttonLayout.isAttachedToWindow()) {
            if (viewBinding.buttonLayout.getHeight() > 0) {
                child.getHitRect(hitRect);
                viewBinding.buttonLayout.getLocationOnScreen(locationBuffer);
                // A screen location of 0,0 counts as not placed and gives false. Example:
                // buttonLayout at screen y 1500 with height 200 gives column 1700, so a child hit
                // rect bottom of 1800 returns true and 1600 returns false.
                if (locationBuffer[0] > 0 || locationBuffer[1] > 0) {
                    int bottom = hitRect.bottom;
                    int column = locationBuffer[1] + viewBinding.buttonLayout.getHeight();
                    res = bottom >= column;
                }
            }
        }
        return res;
    }

    public final boolean isViewVisibleInWindow(@NonNull View child, @NonNull View parent) {
        boolean res = false;

        // 子viewとプロダクトの親viewが非表示またはwindowにattachされていない場合、スキップするかを先にチェックする。
        if (parent.isShown() && parent.isAttachedToWindow()) {
            child.getHitRect(hitRect);

            parent.getLocationInWindow(locationBuffer);
            // Only a location negative on both axes is rejected. Example: parent top at y 1200
            // with height 300 gives bottom 1500, so a child hit rect bottom of 1500 or more
            // returns true.
            if (locationBuffer[0] < 0 && locationBuffer[1] < 0) {
                res = false;
            } else {
                int bottom = locationBuffer[1] + parent.getHeight();
                if (hitRect.bottom >= bottom) {
                    res = true;
                }
            }
        }
        return res;
    }

    public final boolean isRecyclerViewVisible(@NonNull View eventView, @NonNull RecyclerView listView) {

        boolean visible = false;
        // 子viewとプロダクトの親viewが非表示またはwindowにattachされていない場合、スキップするかを先にチェックする。
        if (eventView.isShown() && eventView.isAttachedToWindow()) {
            listView.getHitRect(hitRect);
            // Uses this view's window position together with eventView's height as the band to
            // test.
            getLocationInWindow(locationBuffer);

            if (locationBuffer[0] < 0 && locationBuffer[1] < 0) {
                visible = false;
            } else {
                int top = locationBuffer[1];
                int bottom = locationBuffer[1] + eventView.getHeight();

                // True when the list's hit rect spans the band's top or bottom edge. With top 400
                // and height 600 the band is 400..1000; a rect 0..500 crosses 400 and counts, but
                // a rect 500..900 lies inside and crosses neither edge, so it returns false.
                if ((hitRect.top <= top && hitRect.bottom >= top)
                    || (hitRect.top <= bottom && hitRect.bottom >= bottom)) {
                    visible = true;
                }
            }
        }
        return visible;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepts only ACTION_CANCEL; every other event, including taps, goes on to the
        // children.
        return ev.getAction() == MotionEvent.ACTION_CANCEL;
    }
}
