/*
 * Shows a book as a series of HTML pages in a web view nested inside a fling scroll view, with an
 * end guide view placed below the last page. onBookDetailLoaded posts a reserve request, and a
 * response whose pages all carry HTML stores those pages, copies the book's fields and picks the
 * first or last page. It then calls initScrollViews and initWebView, which bind views and
 * listeners, restore the saved page and scroll offset for the same book, and load one page. From
 * then on the scroll listener drives the viewer: overscrolling past either edge loads the
 * neighbouring page or hands off to book navigation, and onPageFinished places the new page at its
 * top or bottom according to isScrollingDown. Snapping keeps the end guide either fully shown or
 * fully hidden. onPause saves the page and offset, persists the font size and stops page audio,
 * and the headset receiver is live only between onResume and onPause.
 */
package jp.quatenex.linemanga.android;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import jp.quatenex.android.commons.util.CollectionUtils;
import jp.quatenex.linemanga.android.data.Book;
import jp.quatenex.linemanga.android.data.BookDetailResult;
import jp.quatenex.linemanga.android.data.MissionSticker;
import jp.quatenex.linemanga.android.data.PeriodicBookReserveResult;
import jp.quatenex.linemanga.android.network.ApiResponse;
import jp.quatenex.linemanga.android.network.DefaultErrorApiCallback;
import jp.quatenex.linemanga.android.realm.HistoryManager;
import jp.quatenex.linemanga.android.realm.ProgressiveManager;
import jp.quatenex.linemanga.android.realm.object.PeriodicReadingData;
import jp.quatenex.linemanga.android.setting.AppConfig;
import jp.quatenex.linemanga.android.ui.FlingScrollView;
import jp.quatenex.linemanga.android.ui.viewer.menu.ViewerMenuView;
import jp.quatenex.linemanga.android.ui.LineMangaWebView;
import jp.quatenex.linemanga.android.ui.LineMangaWebViewClientListener;
import jp.quatenex.linemanga.android.ui.ScrollBarView;
import jp.quatenex.linemanga.android.utils.AnalyticsUtils;
import jp.quatenex.linemanga.android.utils.DebugLog;
import jp.quatenex.linemanga.android.utils.PrefUtils;
import jp.quatenex.linemanga.android.utils.Utils;
import jp.quatenex.linemanga.android.viewer.ui.linemangaview.DradeDexView;

public class NovelViewActivity extends BaseOriginalPeriodicViewActivity {
    FlingScrollView scrollView;
    ScrollBarView scrollBar;

    /**
     * Guards animateScrollTo so only one scroll animation runs at a time; the animator's start
     * listener sets it and its end and cancel listeners clear it.
     */
    boolean isAnimating;

    /**
     * Holds the single end-guide view; its top edge on screen decides both snapping and whether a
     * fling velocity is recorded.
     */
    LinearLayout dradeDexContainer;

    LineMangaWebView webView;
    FrameLayout webViewProgressLayout;

    /**
     * Pages of the current book, taken from the reserve response only after isNovelHtmlComplete
     * has accepted them, so every entry has non-empty HTML; currentPage indexes into this list.
     */
    List<PeriodicBookReserveResult.NovelHtml> htmlPages;
    int currentPage;

    /**
     * Web view content height multiplied by the zoom scale, recomputed by updateScrollBarHeight
     * before the scroll bar position is derived from it.
     */
    int contentHeight;

    /**
     * Direction of the latest page change; when false, onPageFinished scrolls the freshly loaded
     * page to its bottom so reading continues upward from the previous page's end.
     */
    boolean isScrollingDown = true;

    /**
     * Set by onFling only while the end guide is inside the snap band, read by snapToDradeDex, and
     * reset to 0 after every scroll state change.
     */
    int lastFlingVelocity;

    /**
     * Offset to restore once the first page has rendered; cleared to 0 when reached or after 20
     * failed tries. loadRetryCount counts those tries and is reset on the first load.
     */
    int pendingScrollY;
    boolean hasLoaded;
    int loadRetryCount;

    /**
     * Only the first finished page load restores the saved offset; later loads are positioned by
     * isScrollingDown instead.
     */
    boolean isFirstLoad = true;

    boolean isPrefEnabled;
    /**
     * Registered in onResume and unregistered in onPause, so headset broadcasts reach it only
     * while the activity is in the foreground.
     */
    private MusicIntentReceiver headsetReceiver;

    /**
     * Packs the book id and the continue-reading flag into extras under fixed string keys.
     */
    public static Intent createIntent(Context context, String bookId, boolean fromContinueReading) {
        Intent intent = new Intent(context, NovelViewActivity.class);
        intent.putExtra("key_book_id", bookId);
        intent.putExtra("key_from_continue_reading_button", fromContinueReading);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both values are assigned before super.onCreate, so they already hold these values while
        // the base class runs its own creation.
        this.currentPage = 0;
        this.readingMode = 1;
        super.onCreate(savedInstanceState);
        setContentView(2130903159);

        this.scrollView = (FlingScrollView) findViewById(R.id.scroll_view);
        this.scrollBar = (ScrollBarView) findViewById(R.id.scrollbar);

        this.isPrefEnabled = PrefUtils.getInstance(this).isFreeBookTutorialShown();

        // Maps the persisted font size name to its position in fontSizes; the default "M" gives
        // index 2, and an unknown stored name leaves fontSizeIndex at its initial value of 2.
        String savedSize = PrefUtils.getInstance(this).preferences.getString("webViewNovelFontSize", "M");
        int index = 0;
        for (String size : this.fontSizes) {
            if (size.equals(savedSize)) {
                this.fontSizeIndex = index;
                break;
            }
            index++;
        }

        this.headsetReceiver = new MusicIntentReceiver();

        // The scroll view and scroll bar stay hidden until initWebView has content to show and
        // makes them visible.
        if (this.scrollView != null) {
            this.scrollView.setVisibility(View.GONE);
        }
        if (this.scrollBar != null) {
            this.scrollBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected final boolean isWebViewNull() {
        return this.webView == null;
    }

    @Override
    protected final void loadBookIfMissing() {
        if (this.currentBook == null) {
            this.loadBook(this.bookId, true);
        }
    }

    @Override
    protected final void onBookDetailLoaded(String bookId, final BookDetailResult result, final boolean fromStart) {
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        this.hasStatusBarOffset = r.top > 0;

        // The book is displayed only after the reserve call succeeds; each path through the
        // callback dismisses the progress dialog and clears isLoadingBook.
        this.originalPeriodicBookApi.postPrivateReserve(bookId).enqueue(new DefaultErrorApiCallback() {
            @Override
            public void success(ApiResponse response) {
                PeriodicBookReserveResult reserveResult = (PeriodicBookReserveResult) response;

                super.success(reserveResult);
                if (NovelViewActivity.this.progressDialog != null && NovelViewActivity.this.progressDialog.isShowing()) {
                    NovelViewActivity.this.progressDialog.dismiss();
                }
                NovelViewActivity.this.isLoadingBook = false;
                // An error code in the result finishes the activity only when no book is on screen
                // yet and either the launch came from the continue-reading button or the code is
                // fatal; otherwise the current book stays visible.
                if (reserveResult.getResult() != null && !TextUtils.isEmpty(reserveResult.getResult().getErrorCodeAsString())) {
                    if (NovelViewActivity.this.fromContinueReading && NovelViewActivity.this.currentBook == null) {
                        NovelViewActivity.this.pendingFinish = true;
                        NovelViewActivity.this.finish();
                    } else if (NovelViewActivity.this.isFatalErrorCode(reserveResult.getResult().getErrorCodeAsString()) && NovelViewActivity.this.currentBook == null) {
                        NovelViewActivity.this.finish();
                    }
                } else if (reserveResult.getResult() != null && reserveResult.getResult().getNovel() != null && isNovelHtmlComplete(reserveResult.getResult().getNovel().getHtmls())) {
                    NovelViewActivity.this.applyBookDetailResult(result);

                    NovelViewActivity.this.reserveResult = reserveResult;

                    // Each sticker id is stored in preferences, while missionSticker ends up
                    // holding only the last sticker in the list.
                    List<MissionSticker> missionStickers = NovelViewActivity.this.reserveResult.getResult().getMissionStickers();
                    if (missionStickers != null && missionStickers.size() > 0) {
                        PrefUtils prefs = PrefUtils.getInstance(NovelViewActivity.this);
                        for (MissionSticker sticker : missionStickers) {
                            prefs.addStickerId(sticker.id);
                            NovelViewActivity.this.missionSticker = sticker;
                        }
                    }

                    NovelViewActivity.this.htmlPages = reserveResult.getResult().getNovel().getHtmls();

                    // The viewer is set up unless the menu exists and is currently shown.
                    if ((NovelViewActivity.this.viewerMenu != null && !NovelViewActivity.this.viewerMenu.menuShown) || NovelViewActivity.this.viewerMenu == null) {
                        NovelViewActivity.this.setupViewer();
                    }
                    // currentBook is read right after applyBookDetailResult and is dereferenced
                    // directly, so it must be non-null at this point or the callback throws.
                    Book currentBook = NovelViewActivity.this.currentBook;
                    NovelViewActivity.this.productId = currentBook.getProductId();
                    NovelViewActivity.this.bookId = currentBook.getId();
                    NovelViewActivity.this.volume = currentBook.getVolume();
                    NovelViewActivity.this.iineCount = currentBook.getIineCount();
                    NovelViewActivity.this.commentCount = currentBook.getCommentCount();
                    NovelViewActivity.this.isComment = currentBook.isComment();
                    NovelViewActivity.this.isIine = currentBook.isIine();
                    // fromStart picks both the page and the direction: with three pages, false
                    // selects page 2 and a downward flag of false, so onPageFinished scrolls that
                    // page to its bottom.
                    NovelViewActivity.this.isScrollingDown = fromStart;
                    if (fromStart) {
                        NovelViewActivity.this.currentPage = 0;
                    } else {
                        NovelViewActivity.this.currentPage = NovelViewActivity.this.htmlPages.size() - 1;
                    }
                    // initScrollViews must run first because initWebView uses dradeDexContainer,
                    // loadingProgressBar and viewerMenu, which it looks up.
                    NovelViewActivity.initScrollViews(NovelViewActivity.this);
                    NovelViewActivity.initWebView(NovelViewActivity.this);
                    NovelViewActivity.this.updateViewerInfo();
                    NovelViewActivity.this.updateFontSizeButtons();

                    AnalyticsUtils.trackScreenResId(NovelViewActivity.this, 2131165955);
                } else {
                    if (NovelViewActivity.this.fromContinueReading && NovelViewActivity.this.currentBook == null) {
                        NovelViewActivity.this.pendingFinish = true;
                    } else {
                        Utils.showErrorMessage(NovelViewActivity.this);
                    }

                    if (NovelViewActivity.this.currentBook == null) {
                        NovelViewActivity.this.finish();
                    }
                }
            }

            @Override
            public void failure(ApiResponse error) {
                super.failure(error);
                if (NovelViewActivity.this.progressDialog != null && NovelViewActivity.this.progressDialog.isShowing()) {
                    NovelViewActivity.this.progressDialog.dismiss();
                }
                if (NovelViewActivity.this.currentBook == null) {
                    NovelViewActivity.this.finish();
                }
                NovelViewActivity.this.isLoadingBook = false;
            }
        });
    }

    /**
     * Returns false for a null or empty list and for any null entry or entry with empty HTML, so
     * the book is accepted only when every page can be rendered.
     */
    private static boolean isNovelHtmlComplete(List<PeriodicBookReserveResult.NovelHtml> novelHtmls) {
        if (CollectionUtils.isEmpty(novelHtmls)) {
            return false;
        }
        for (PeriodicBookReserveResult.NovelHtml novelHtml : novelHtmls) {
            if (novelHtml == null || TextUtils.isEmpty(novelHtml.getHtml())) {
                return false;
            }
        }
        return true;
    }

    /**
     * A loose prefix check; handleAppUrl then matches the exact alert URL and the analytics prefix
     * itself.
     */
    private static boolean isAppUrl(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("app");
    }

    /**
     * Looks up views and attaches listeners; it runs after every accepted reserve response, so the
     * lookups and listener assignments are repeated for each book shown.
     */
    static void initScrollViews(final NovelViewActivity activity) {
        activity.scrollView = (FlingScrollView) activity.findViewById(R.id.scroll_view);
        activity.scrollView.setOnScrollListener(activity.scrollListener);

        activity.dradeDexContainer = (LinearLayout) activity.findViewById(R.id.end_guide_main);
        activity.loadingProgressBar = (ProgressBar) activity.findViewById(R.id.LoadingProgressBar);
        activity.webViewProgressLayout = (FrameLayout) activity.findViewById(R.id.WebViewProgressBarLayout);

        activity.viewerMenu = (ViewerMenuView) activity.findViewById(R.id.webtoon_menu);
        activity.viewerMenu.setOnWebtoonMenuListener(activity.menuListener);

        // hasStatusBarOffset is set in onBookDetailLoaded from the visible frame, so this padding
        // follows whether the window currently draws below the status bar.
        if (activity.hasStatusBarOffset) {
            activity.viewerMenu.setPadding(0, activity.getStatusBarHeight(), 0, 0);
        }

        activity.likeLayout = (LinearLayout) activity.findViewById(R.id.like_layout);
        activity.likeImage = (ImageView) activity.findViewById(R.id.like_layout_image);
        activity.likeText = (TextView) activity.findViewById(R.id.like_layout_text);

        activity.readModeImage = (ImageView) activity.findViewById(R.id.read_mode_img);
        activity.readModeText = (TextView) activity.findViewById(R.id.read_mode_text);
        activity.readModeImage.setImageResource(2130837924);
        activity.readModeText.setText(2131165799);
        // The menu's seek bar is hidden for this viewer.
        activity.viewerMenu.setSeekBarVisibility(View.GONE);

        activity.readModeLayout = (LinearLayout) activity.findViewById(R.id.read_mode);
        activity.scrollBar = (ScrollBarView) activity.findViewById(R.id.scrollbar);
    }

    static void initWebView(final NovelViewActivity activity) {
        activity.webView = (LineMangaWebView) activity.findViewById(R.id.webview);
        // Only URLs starting with "app" are handed to handleAppUrl; other URLs are passed through
        // without any handling here.
        activity.webView.setShouldOverrideUrlLoadingListener(new LineMangaWebViewClientListener.OnShouldOverrideUrlLoadingListener() {
            public void shouldOverrideUrlLoading(WebView view, String url) {
                if (isAppUrl(url)) {
                    activity.handleAppUrl(url);
                }
            }
        });
        activity.webView.setDefaultWebViewClientListener(new LineMangaWebViewClientListener.DefaultWebViewClientListener() {
            public void onPageFinished(WebView view, String url) {
                activity.hasLoaded = true;
                activity.loadingProgressBar.setVisibility(View.GONE);
                // The first finished load restores the saved offset; a later load reached by
                // scrolling up jumps to the page bottom, for example content 5000 and view height
                // 1800 scrolls to 3200.
                if (activity.isFirstLoad) {
                    activity.isFirstLoad = false;
                    activity.loadRetryCount = 0;
                    activity.restoreScrollPosition();
                } else if (!activity.isScrollingDown) {
                    activity.webView.scrollWebViewTo(activity.webView.getWebViewContentHeight() - activity.webView.getHeight());
                }
                // Clears the operating flag that the overscroll handlers and animateScrollTo set
                // while a page change or animation is in progress.
                activity.scrollView.setIsOperatingByView(false);
            }
        });

        // The container is cleared and the same DradeDexView is reattached, so repeated calls on
        // book changes reuse one instance.
        activity.dradeDexContainer.removeAllViews();
        if (activity.dradeDexView == null) {
            activity.dradeDexView = new DradeDexView(activity);
            activity.dradeDexView.setDradeDexViewListener(activity.dradeDexListener);
        }
        activity.dradeDexContainer.addView(activity.dradeDexView);
        activity.setupDradeDexView();
        // INVISIBLE keeps the guide's layout space while hiding it; the web view scroll callback
        // reveals it once the last page is reached.
        activity.dradeDexContainer.setVisibility(View.INVISIBLE);

        activity.webView.setIsShowProgressBar(true);
        activity.webView.setIsIgnoreBackKey(true);
        activity.webView.setOutsideScrollView(activity.scrollView);
        activity.webView.setVerticalScrollBarEnabled(false);

        // The web view is sized to the full screen height so one page fills the viewport inside
        // the outer scroll view.
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        activity.webView.setMinimumHeight(displayMetrics.heightPixels);
        activity.webView.getLayoutParams().height = activity.getResources().getDisplayMetrics().heightPixels;

        PeriodicReadingData progressData = null;
        // Saved progress is read only once per activity instance; later book loads skip it and
        // keep the page chosen from fromStart.
        if (!activity.progressiveLoaded) {
            progressData = ProgressiveManager.getInstance().getReadingData(activity, activity.productId);
            activity.progressiveLoaded = true;
        }
        // The saved page is used only for the same book id and only when it is in range; a saved
        // page 4 for a three-page book is ignored and the offset is not restored.
        if (progressData != null && !TextUtils.isEmpty(activity.bookId) && activity.bookId.equals(progressData.getBookId())) {
            int page = progressData.getPage();
            if (page >= 0 && activity.htmlPages != null && page < activity.htmlPages.size()) {
                activity.currentPage = page;
                activity.pendingScrollY = progressData.getScrollY();
            }
        }
        activity.loadPage(activity.currentPage);

        // Each web view scroll reveals the end guide when on the last page and then clamps the
        // offset so the page never scrolls past its content.
        activity.webView.setOnScrollChangedCallback(new LineMangaWebView.OnWebViewScrollChangedCallback() {
            public void callback(int x, int y) {
                if (activity.currentPage == activity.htmlPages.size() - 1) {
                    activity.dradeDexContainer.setVisibility(View.VISIBLE);
                }
                activity.clampWebViewScroll();
            }
        });
        if (activity.scrollView != null) {
            activity.scrollView.setVisibility(View.VISIBLE);
        }
        if (activity.scrollBar != null) {
            activity.scrollBar.setVisibility(View.VISIBLE);
        }
        activity.scrollView.setInnerViewer(activity.webView);
    }

    // The scroll bar spans the web view content plus one extra screen for the end guide on the last page.
    private void updateScrollBarHeight() {
        // Thumb height is screen squared over total height: a 2000 px screen with 6000 px of
        // content gives 666, and on the last page the total becomes 8000, giving 500. A zero total
        // falls back to 600.
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        this.contentHeight = (int) (this.webView.getContentHeight() * this.webView.getScale());
        int totalHeight = (this.currentPage == this.htmlPages.size() - 1 ? screenHeight : 0) + this.contentHeight;
        if (totalHeight > 0) {
            this.scrollBar.setScrollBarHeight(screenHeight * screenHeight / totalHeight);
        } else {
            this.scrollBar.setScrollBarHeight(600);
        }
    }

    // Retries scrolling to the saved position until the page has laid out, giving up after 20 tries.
    private void restoreScrollPosition() {
        // The loop starts from 0 on each first load; giving up after 20 tries drops the saved
        // offset and leaves the page where it is.
        if (this.loadRetryCount >= 20) {
            this.pendingScrollY = 0;
        } else {
            this.webView.scrollWebViewTo(this.pendingScrollY);
            // Re-checks after 10 ms, because the web view may not have laid out enough content yet
            // to accept the requested offset.
            this.webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    NovelViewActivity.this.loadRetryCount++;
                    if (NovelViewActivity.this.webView.getWebViewScrollY() != NovelViewActivity.this.pendingScrollY) {
                        NovelViewActivity.this.restoreScrollPosition();
                    } else {
                        NovelViewActivity.this.pendingScrollY = 0;
                    }
                }
            }, 10L);
        }
    }

    private void clampWebViewScroll() {
        // Caps the offset at content height minus view height: with content 5000 and height 1800,
        // an offset of 3500 is pulled back to 3200.
        if (this.webView.getWebViewScrollY() > this.webView.getWebViewContentHeight() - this.webView.getHeight()) {
            this.webView.scrollWebViewTo(this.webView.getWebViewContentHeight() - this.webView.getHeight());
        }
    }

    private boolean isScrolledToEnd() {
        // True only when the scroll view's bottom exactly meets its child's bottom and the last
        // page is showing; on earlier pages it is always false.
        return this.scrollView.getScrollY() + this.scrollView.getHeight() == this.scrollView.getChildAt(0).getHeight()
                && this.currentPage == this.htmlPages.size() - 1;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.webView != null) {
            saveReadingPosition();
        }
        PrefUtils prefs = PrefUtils.getInstance(this);
        String fontSize = this.fontSizes[this.fontSizeIndex];
        SharedPreferences.Editor editor = prefs.preferences.edit();
        editor.putString("webViewNovelFontSize", fontSize);
        editor.apply();
        reloadBookDetailIfUnlocked();
        unregisterReceiver(this.headsetReceiver);
    }

    @Override
    public void onResume() {
        // Paired with the unregister call in onPause; the receiver listens only for headset plug
        // broadcasts.
        IntentFilter filter = new IntentFilter("android.intent.action.HEADSET_PLUG");
        registerReceiver(this.headsetReceiver, filter);
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (this.webView != null) {
            LineMangaWebView webView = this.webView;
            if (webView.mWebView != null) {
                webView.mWebView.destroy();
            }
        }
        super.onDestroy();
    }

    /**
     * Any string Long.parseLong rejects, including null, text with non-digits or values beyond the
     * long range such as 9223372036854775808, yields false.
     */
    private static boolean isNumeric(String str) {
        boolean numeric = true;
        try {
            Long.parseLong(str);
        } catch (NumberFormatException e) {
            numeric = false;
        } catch (NullPointerException e2) {
            numeric = false;
        }
        return numeric;
    }

    @Override
    public final void onDialogDismissed(DialogFragment dialog) {
        this.overlayTutorialShowing = false;
        if ("OVERLAY_TUTORIAL_DIALOG".equals(dialog.getTag())) {
            scheduleMenuHide();
        }
    }

    @Override
    protected final void saveReadingPosition() {
        if (!TextUtils.isEmpty(this.productId) && !TextUtils.isEmpty(this.bookId)) {
            PeriodicReadingData data = new PeriodicReadingData();
            data.setProductId(this.productId);
            data.setBookId(this.bookId);
            data.setReadAt(System.currentTimeMillis());
            data.setPage(this.currentPage);
            data.setScrollY(this.webView.getWebViewScrollY());
            AppConfig.getInstance();
            ProgressiveManager.getInstance().save(this, data);
            HistoryManager.getInstance().addProduct(this, this.productId);
        }
    }

    @Override
    protected final int getMenuType() {
        return 0;
    }

    @Override
    protected final void updateViewerInfo() {
        super.updateViewerInfo();

        this.viewerMenu.setFontSizeMinusBtnVisibility(View.VISIBLE);
        this.viewerMenu.setFontSizePlusBtnVisibility(View.VISIBLE);
    }

    /**
     * Does nothing without a web view or page list, and clamps the index into range: -1 loads page
     * 0 and 5 loads page 2 of three. The HTML is loaded with a null base URL.
     */
    private void loadPage(int pageIndex) {
        if (this.webView != null && this.htmlPages != null) {
            if (pageIndex < 0) {
                pageIndex = 0;
            } else if (pageIndex > this.htmlPages.size() - 1) {
                pageIndex = this.htmlPages.size() - 1;
            }
            String html = this.htmlPages.get(pageIndex).getHtml();
            this.webView.mWebView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        }
    }

    /**
     * Animated scroll with the default 350 ms duration.
     */
    private void scrollToOffset(int distance) {
        animateScrollTo(distance, 350);
    }

    /**
     * Animates a count up to the absolute distance and scrolls by the increment since the last
     * frame, restoring the sign afterward. For distance -300, frames at 120 and 300 scroll by -120
     * then -180; the final frame adds the exact remainder so the total always equals the distance.
     * Calls made during an animation are ignored.
     */
    private void animateScrollTo(final int distance, int duration) {
        if (!this.isAnimating) {
            this.scrollView.setIsOperatingByView(true);
            ValueAnimator animator = ValueAnimator.ofInt(Math.abs(distance));
            animator.setDuration(duration);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                int appliedDelta = 0;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();
                    int delta = value >= Math.abs(distance) ? Math.abs(distance) - this.appliedDelta : value - this.appliedDelta;
                    this.appliedDelta += delta;
                    NovelViewActivity.this.scrollView.scrollBy(0, delta * (distance > 0 ? 1 : -1));
                }
            });
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // User scrolling is disabled while the animation runs so touches cannot fight
                    // the programmatic scroll.
                    NovelViewActivity.this.isAnimating = true;
                    NovelViewActivity.this.scrollView.setEnableScrolling(false);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    NovelViewActivity.this.isAnimating = false;
                    // Afterward user scrolling is re-enabled only when the view sits at the very
                    // end, and the menu is shown in that case.
                    NovelViewActivity.this.scrollView.setEnableScrolling(NovelViewActivity.this.isScrolledToEnd());
                    if (NovelViewActivity.this.isScrolledToEnd()) {
                        NovelViewActivity.this.showMenu(true, false);
                    }
                    NovelViewActivity.this.scrollView.setIsOperatingByView(false);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    NovelViewActivity.this.isAnimating = false;
                    NovelViewActivity.this.scrollView.setEnableScrolling(NovelViewActivity.this.isScrolledToEnd());
                    NovelViewActivity.this.scrollView.setIsOperatingByView(false);
                }
            });
            animator.start();
        }
    }

    @Override
    protected final DradeDexView getDradeDexView() {
        return this.dradeDexView;
    }

    @Override
    protected final void toggleMenu() {
        this.hideMenu(false);
    }

    /**
     * Does nothing when isLastPage is true or there is no menu; otherwise hides the menu, and when
     * hide reports true it also cancels a pending auto-hide runnable.
     */
    private void hideMenu(boolean isLastPage) {
        DebugLog.logCurrentMethod();
        if (this.viewerMenu != null && !isLastPage) {
            if (this.viewerMenu.hide(isLastPage, this) && this.hideMenuRunnable != null) {
                this.viewerMenu.removeCallbacks(this.hideMenuRunnable);
                this.hideMenuRunnable = null;
            }
            this.viewerMenu.hideControls();
            this.viewerMenu.setButtonClickable(false);
        }
    }

    @Override
    protected final void scheduleMenuHide() {
        // The runnable is created lazily and reused; each call posts it again after 2000 ms
        // without removing an earlier post.
        if (this.hideMenuRunnable == null) {
            this.hideMenuRunnable = new Runnable() {
                @Override
                public void run() {
                    NovelViewActivity.this.hideMenu(false);
                }
            };
        }
        this.viewerMenu.postDelayed(this.hideMenuRunnable, 2000L);
    }

    @Override
    protected final void showMenu(boolean isLastPage, boolean animateFromTop) {
        DebugLog.logCurrentMethod();

        if (this.viewerMenu != null) {
            // On the last page the menu's translation is reset to 0 before showing it.
            if (isLastPage) {
                this.menuTranslationY = 0.0F;
            }
            this.viewerMenu.show(isLastPage, this);
            this.viewerMenu.setButtonClickable(true);
        }
    }

    @Override
    protected final void onNextEpisodeRequested() {
        // Steps the font size up by one and pushes the new name to the page script, for example
        // from index 2 "M" to 3 "L"; at "XL" nothing happens.
        if (this.fontSizeIndex != this.fontSizes.length - 1) {
            this.fontSizeIndex++;
            this.webView.evaluateJs("javascript:window.viewer.setFontSize('" + this.fontSizes[this.fontSizeIndex] + "')");
            updateFontSizeButtons();
        }
    }

    @Override
    protected final void onPrevEpisodeRequested() {
        // Steps the font size down by one and pushes it to the page script; at "XS" nothing
        // happens.
        if (this.fontSizeIndex != 0) {
            this.fontSizeIndex--;
            this.webView.evaluateJs("javascript:window.viewer.setFontSize('" + this.fontSizes[this.fontSizeIndex] + "')");
            updateFontSizeButtons();
        }
    }

    private void reloadBookDetailIfUnlocked() {
        // Stops all page audio through the page script; onPause and the headset-unplug broadcast
        // both call it.
        if (this.webView != null) {
            this.webView.evaluateJs("javascript:window.viewer.audio.stopAll()");
        }
    }

    private void updateFontSizeButtons() {
        // The plus button is disabled at the largest size and the minus button at the smallest,
        // matching the bounds checked by the two font stepping methods.
        if (this.fontSizeIndex == this.fontSizes.length - 1) {
            this.viewerMenu.setFontSizePlusBtnEnabled(false);
        } else {
            this.viewerMenu.setFontSizePlusBtnEnabled(true);
        }
        if (this.fontSizeIndex == 0) {
            this.viewerMenu.setFontSizeMinusBtnEnabled(false);
        } else {
            this.viewerMenu.setFontSizeMinusBtnEnabled(true);
        }
    }

    @Override
    protected final boolean isLastBook() {
        // True only for a loaded book that has no next book and is marked as a conclusion.
        return this.currentBook != null && this.currentBook.getNextBook() == null && this.currentBook.isConclusion();
    }

    // Handles app:// URLs from the page: load error alerts and app://ga/ analytics events.
    private void handleAppUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            if ("app://alert/loadError".equals(url)) {
                Utils.showLoadErrorMessage(this);
            } else if (url.startsWith("app://ga/")) {
                try {
                    String[] params = URLDecoder.decode(url, "UTF-8").replace("app://ga/", "").split("/");
                    boolean valid = false;
                    // Four or five segments are accepted, a fifth must parse as a long, and any
                    // empty segment rejects the whole event.
                    if (!CollectionUtils.isEmpty(params) && (params.length == 4 || params.length == 5)
                            && (params.length != 5 || isNumeric(params[params.length - 1]))) {
                        valid = true;
                        for (String param : params) {
                            if (TextUtils.isEmpty(param)) {
                                valid = false;
                                break;
                            }
                        }
                    }
                    if (valid) {
                        AnalyticsUtils.trackEvent(this, params[0], params[1], params[2], params[3],
                                params.length == 5 ? Long.valueOf(Long.parseLong(params[4])) : null);
                    }
                } catch (UnsupportedEncodingException e) {
                }
            }
        }
    }

    // Snaps the scroll view so that the end guide is either fully shown or fully hidden.
    private void snapToDradeDex(boolean useDefaultDuration) {
        // Acts only when the guide's top is on screen between 1 px and the guide's height;
        // otherwise it re-enables fling on the scroll view and leaves the position alone.
        int[] location = new int[2];
        this.dradeDexContainer.getLocationOnScreen(location);
        if (location[1] > 0 && location[1] <= this.dradeDexContainer.getHeight()) {
            this.scrollView.setIsFling(false);
            boolean showDradeDex = this.scrollView.getHeight() / 2 >= location[1];
            // A fling between 2000 and 24000 in magnitude decides the direction: positive scrolls
            // the guide's top to the screen top, negative pushes it below the bottom edge.
            if (Math.abs(this.lastFlingVelocity) > 2000 && Math.abs(this.lastFlingVelocity) < 24000) {
                if (this.lastFlingVelocity > 0) {
                    if (useDefaultDuration) {
                        scrollToOffset(location[1]);
                    } else {
                        animateScrollTo(location[1], 100);
                    }
                } else if (useDefaultDuration) {
                    scrollToOffset(location[1] - this.scrollView.getHeight());
                } else {
                    animateScrollTo(location[1] - this.scrollView.getHeight(), 100);
                }
            } else if (showDradeDex) {
                if (useDefaultDuration) {
                    scrollToOffset(location[1]);
                } else {
                    animateScrollTo(location[1], 100);
                }
            } else if (useDefaultDuration) {
                scrollToOffset(location[1] - this.scrollView.getHeight());
            } else {
                animateScrollTo(location[1] - this.scrollView.getHeight(), 100);
            }
        } else {
            this.scrollView.setIsFling(true);
        }
    }

    /**
     * The one end-guide instance, created once by initWebView and reattached on later book loads.
     */
    private DradeDexView dradeDexView;

    /**
     * Order defines the stepping sequence; the name at fontSizeIndex is what gets persisted and
     * sent to the page script, and index 2 "M" is the default.
     */
    String[] fontSizes = {"XS", "S", "M", "L", "XL"};
    int fontSizeIndex = 2;
    FlingScrollView.OnScrollListener scrollListener = new FlingScrollView.OnScrollListener() {
        @Override
        public final void onScrollStateChanged(FlingScrollView view) {
            if (view.getScrollY() != 0) {
                NovelViewActivity.this.snapToDradeDex(true);
            }
            NovelViewActivity.this.lastFlingVelocity = 0;
            if (NovelViewActivity.this.isScrolledToEnd()) {
                NovelViewActivity.this.showMenu(true, false);
                NovelViewActivity.this.onScrollToEnd();
            } else {
                NovelViewActivity.this.hideMenu(NovelViewActivity.this.isScrolledToEnd());
            }
        }

        @Override
        public final void onScrollPositionChanged(int scrollY) {
            if (NovelViewActivity.this.currentPage == NovelViewActivity.this.htmlPages.size() - 1) {
                NovelViewActivity.this.updateScrollBarHeight();
                int height = NovelViewActivity.this.getResources().getDisplayMetrics().heightPixels;
                int totalHeight = NovelViewActivity.this.currentPage == NovelViewActivity.this.htmlPages.size() - 1
                        ? NovelViewActivity.this.contentHeight + height : NovelViewActivity.this.contentHeight;
                int trackLength = height - NovelViewActivity.this.scrollBar.getScrollBarHeight();
                int scrollRange = totalHeight - height;
                NovelViewActivity.this.scrollBar.setScrollbarPosition((int) ((float) (scrollY + scrollRange - height) * trackLength / scrollRange));
            }
        }

        @Override
        public final void onScrollSettled(FlingScrollView view) {
            if (view.getScrollY() != 0) {
                NovelViewActivity.this.snapToDradeDex(true);
            }
        }

        @Override
        public final void onFling(int velocity) {
            int[] location = new int[2];
            NovelViewActivity.this.dradeDexContainer.getLocationOnScreen(location);
            // Velocity is kept only while the end guide sits in the snap band, so snapToDradeDex
            // ignores flings that started elsewhere.
            if (location[1] > 0 && location[1] < NovelViewActivity.this.dradeDexContainer.getHeight()) {
                NovelViewActivity.this.lastFlingVelocity = velocity;
            }
        }

        @Override
        public final void onOverscrollBottom() {
            // On the last page the result of moving to the next book becomes the direction;
            // otherwise the next page loads downward with the spinner shown, and the operating
            // flag stays set until onPageFinished clears it.
            if (NovelViewActivity.this.currentPage == NovelViewActivity.this.htmlPages.size() - 1) {
                NovelViewActivity.this.isScrollingDown = NovelViewActivity.this.moveToNextBook();
            } else {
                NovelViewActivity.this.scrollView.setIsOperatingByView(true);
                NovelViewActivity.this.isScrollingDown = true;
                NovelViewActivity.this.currentPage++;
                NovelViewActivity.this.loadPage(NovelViewActivity.this.currentPage);
                NovelViewActivity.this.loadingProgressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public final void onOverscrollTop() {
            // The direction is set to upward first, so onPageFinished jumps to the bottom of the
            // previous page; on page 0 it moves to the previous book instead.
            NovelViewActivity.this.isScrollingDown = false;
            if (NovelViewActivity.this.currentPage == 0) {
                NovelViewActivity.this.moveToPrevBook();
            } else {
                NovelViewActivity.this.scrollView.setIsOperatingByView(true);
                NovelViewActivity.this.currentPage--;
                NovelViewActivity.this.loadPage(NovelViewActivity.this.currentPage);
                NovelViewActivity.this.loadingProgressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public final void onTouchUp() {
            if (NovelViewActivity.this.viewerMenu.menuShown && !NovelViewActivity.this.isScrolledToEnd()) {
                NovelViewActivity.this.hideMenu(NovelViewActivity.this.isScrolledToEnd());
            } else {
                NovelViewActivity.this.showMenu(NovelViewActivity.this.isScrolledToEnd(), false);
            }
        }
    };

    /**
     * On a headset plug broadcast with state 0, which Android uses for unplugged, page audio is
     * stopped; other states and actions are ignored.
     */
    private class MusicIntentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            if (intent.getAction().equals("android.intent.action.HEADSET_PLUG")) {
                switch (intent.getIntExtra("state", -1)) {
                    case 0:
                        NovelViewActivity.this.reloadBookDetailIfUnlocked();
                        return;
                    default:
                        return;
                }
            }
        }
    }
}
