package jp.quatenex.linemanga.android;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.List;

import javax.inject.Inject;

import jp.quatenex.linemanga.android.data.Image;
import jp.quatenex.linemanga.android.data.ImagePair;
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics;
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder;
import jp.quatenex.linemanga.android.ui.viewer.menu.ViewerMenuView;
import jp.quatenex.linemanga.android.ui_core.ui.viewer.ViewerType;
import jp.quatenex.linemanga.android.ui_core.util.NetworkStater;
import jp.quatenex.linemanga.android.viewer.ui.epubview.BitmapUtils;
import jp.quatenex.linemanga.android.viewer.ui.epubview.RecyclerViewPager;

/**
 * Base of the old page viewers (webtoon, periodic, indies): holds the book and product being read
 * and keeps them across a re-creation of the activity; the viewer's pager reports its page changes
 * to PageChangeListener2 (mode 0), which keeps the menu's page number and seek bar.
 */
public abstract class BaseLineMangaViewActivity extends Hilt_BaseLineMangaViewActivity {
    public static final int DEFAULT_VALUE = 0;

    @Inject
    public NetworkStater networkStater;

    public String bookId;
    public String productId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            bookId = savedInstanceState.getString("key_book_id", bookId);
            productId = savedInstanceState.getString("key_product_id", productId);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("key_book_id", bookId);
        outState.putString("key_product_id", productId);
    }

    /** Page count of the open book, used by viewer logs; 0 until a viewer sets it. */
    public int totalPageCount;

    // The pager of the pages, its menu (page number, seek bar) and the read-direction overlay, set by the viewer.
    public RecyclerViewPager recyclerViewPager;
    public ViewerMenuView viewerMenuView;
    public View overlayView;
    public View progressView;
    public ViewerType viewerType = ViewerType.VERTICAL_FREE;
    // 1: vertical, 2: horizontal
    public int readDirection = 1;
    public int startPoint;
    public int minPageIndex;
    public int maxPageIndex;
    // Position of the previous page change; the menu hides only on a real move.
    public int lastPagePosition;
    // Set once the end page's impression is logged, cleared when the reader leaves it.
    public boolean isScrollTracked;
    // While set (the reader moves the menu's seek bar), a vertical page change leaves the menu shown.
    public boolean dradeDexScrollLocked;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Runnable hideControlsRunnable = () -> hideViewerMenu(false);

    public int getTotalPageCount() {
        return totalPageCount;
    }

    public boolean isHorizontalPager() {
        return viewerType == ViewerType.HORIZONTAL_SINGLE_PAGER || viewerType == ViewerType.HORIZONTAL_DOUBLE_PAGER;
    }

    /** Zero-based page now shown; the double pager's spread position is mapped to its page. */
    public int getCurrentPageIndex() {
        if (recyclerViewPager == null) {
            return 0;
        }
        int position = recyclerViewPager.getCurrentPosition();
        if (viewerType == ViewerType.HORIZONTAL_DOUBLE_PAGER) {
            position = BitmapUtils.getPageIndex(position, getTotalPageCount(), startPoint, false, true);
        }
        return Math.max(position, 0);
    }

    /** Whether the pager shows its last item (the end page). */
    public boolean isOnLastPage() {
        return recyclerViewPager != null && recyclerViewPager.getAdapter() != null
                && recyclerViewPager.getCurrentPosition() >= recyclerViewPager.getAdapter().getItemCount() - 1;
    }

    public void updateMenuVisibility(boolean cancelAutoHide, boolean showReadDirectionTooltip) {
        if (cancelAutoHide) {
            mainHandler.removeCallbacks(hideControlsRunnable);
        }
        if (viewerMenuView != null) {
            viewerMenuView.showMenu(this, cancelAutoHide || isOnLastPage());
            if (showReadDirectionTooltip) {
                viewerMenuView.showReadDirectionChangePop();
            }
        }
    }

    public void hideViewerMenu(boolean force) {
        if (viewerMenuView == null || (isOnLastPage() && !force)) {
            return;
        }
        if (viewerMenuView.closeMenu(this, isOnLastPage())) {
            mainHandler.removeCallbacks(hideControlsRunnable);
        }
    }

    /** Logs the end page's impression once per visit. */
    public void trackViewerImpression() {
        if (isScrollTracked) {
            return;
        }
        isScrollTracked = true;
        WebtoonParamBuilder builder = new WebtoonParamBuilder();
        builder.putParam("indies", "product_type");
        builder.putParam(bookId, "book_id");
        builder.productId(productId);
        WebtoonAnalytics.INSTANCE.logEvent(WebtoonAnalytics.INSTANCE.buildEventName("viewer", null, null, "IMPRESSION"), builder, false);
    }

    public void setProgressVisible(boolean visible) {
        if (progressView != null) {
            progressView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Fades the read-direction overlay out. */
    public void fadeOutOverlay() {
        if (overlayView == null || overlayView.getVisibility() != View.VISIBLE) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.alpha_exit_delay);
        animation.setAnimationListener(new ViewerMenuView.AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation anim) {
                overlayView.setVisibility(View.GONE);
            }
        });
        overlayView.startAnimation(animation);
    }

    /** Page adapter of these viewers; dradeDexView is the end-guide view shown after the last page. */
    public abstract static class LayoutAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder> {
        public android.view.View dradeDexView;
        public BaseLineMangaViewActivity activity;
        public ViewerType viewerType;
        public List<Image> images;
        public List<ImagePair> pairList;

        /** A page of the adapter, with the progress view shown until its image is loaded. */
        public static class SimpleViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
            public static final int DEFAULT_HOLDER_TYPE = 0;
            public final LayoutAdapter adapter;
            public final View progressView;

            public SimpleViewHolder(View itemView, LayoutAdapter adapter, View progressView) {
                super(itemView);
                this.adapter = adapter;
                this.progressView = progressView;
            }
        }
    }
}
