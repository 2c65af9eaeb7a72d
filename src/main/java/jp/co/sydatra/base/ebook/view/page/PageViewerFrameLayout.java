/*
 * Hosts a native page view for one book and connects it to an overlay UI, a book profile and an
 * outer PageViewerListener. initialize must run before any other call: it builds the page view,
 * loads preferences, attaches the overlay and prepares a book form from the saved reading state.
 * Page-view callbacks (page change, reflow, gestures, selection) update shared state such as the
 * current character index, view mode and jump history. They also drive the overlay. Overlay and
 * popup callbacks flow back as page-view navigation, book-form changes or bookmark and annotation
 * edits. Layout, font, scale and direction changes all end by handing the edited book form to the
 * page view, anchored at the last known character index.
 */
package jp.co.sydatra.base.ebook.view.page;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import jp.co.sydatra.base.ebook.data.BookAnnotation;
import jp.co.sydatra.base.ebook.data.BookIndexInfo;
import jp.co.sydatra.base.ebook.data.BookMark;
import jp.co.sydatra.base.ebook.data.Reading;
import jp.co.sydatra.base.ebook.io.BookProfile;
import jp.co.sydatra.base.ebook.util.BackwardCompatibility;
import jp.co.sydatra.base.ebook.util.LogUtil;
import jp.co.sydatra.base.ebook.util.PageUtil;
import jp.co.sydatra.base.ebook.view.page.PageViewerListener.LastPageEventType;
import jp.co.sydatra.base.ebook.view.page.booknavigation.BookNavigationActivity;
import jp.co.sydatra.base.ebook.view.page.overlay.OverlayManager;
import jp.co.sydatra.base.ebook.view.page.overlay.OverlayManager.FooterMode;
import jp.co.sydatra.base.ebook.view.page.overlay.OverlayManager.HeaderMode;
import jp.co.sydatra.base.ebook.view.page.overlay.OverlayManager.OverlayListener;
import jp.co.sydatra.base.ebook.view.page.overlay.OverlayManager.ScreenProgressMode;
import jp.co.sydatra.base.ebook.view.page.popup.PopupMenuListener;
import jp.co.sydatra.base.ebook.view.page.popup.TextSelectionMenu;
import jp.co.sydatra.ebook.core.common.HBPageView;
import jp.co.sydatra.ebook.core.common.HBPageViewException;
import jp.co.sydatra.ebook.core.common.HBPageViewFactory;
import jp.co.sydatra.ebook.core.common.HBPageViewFrameLayout;
import jp.co.sydatra.ebook.core.common.HBPageViewListener;
import jp.co.sydatra.ebook.core.common.config.HBBookForm;
import jp.co.sydatra.ebook.core.common.config.HBFont;
import jp.co.sydatra.ebook.core.common.data.HBBookIndex;
import jp.co.sydatra.ebook.core.common.reader.HBReader;
import jp.co.sydatra.ebook.hybookviewer2sdk.R;

public class PageViewerFrameLayout extends FrameLayout implements PageViewer, OverlayListener, PopupMenuListener, HBPageViewListener {

    static {
        // Runs once when the class is first initialized, so the shared native runtime is loaded
        // before any page view is created.
        System.loadLibrary("gnustl_shared");
    }

    public static final String LOG_TAG = "PageViewerFrameLayout";
    /**
     * Receives outward events; while it is null, most callbacks fall back to showing overlay
     * notices themselves.
     */
    private PageViewerListener mListener = null;

    HBPageView mPageView = null;
    private HBReader mReader;
    BookProfile mBookProfile = null;
    private TextSelectionMenu mTextSelectionMenu = null;

    /**
     * True while the page view is in free scroll; while set, first/last-page notices are
     * suppressed and pinch and zoom do not change the text scale.
     */
    private boolean mFreeScrollMode = false;
    /**
     * Scale computed during a pinch zoom in onPageViewZoom and applied to the book form only when
     * the pinch ends.
     */
    private float mRequestScale = 1f;
    /**
     * Last view mode reported by the page view; while it is 2, pinch and zoom leave the text scale
     * alone and the mask button is enabled.
     */
    private int mViewMode = 0;
    /**
     * Toggled by the fit button; when true, updateLayout uses a fixed layout type instead of the
     * transition-based table.
     */
    private boolean mFitMode = false;
    /**
     * Character index of the current reading position. It is refreshed on every page and viewport
     * change, and used as the anchor whenever the book form is reapplied and as the value pushed
     * onto the jump history.
     */
    private long mLastCharIndex = 0;
    /**
     * Page index last reported by onPageViewChangePage, restored into the overlay after a reflow
     * completes.
     */
    private int mCurrentPageIndex = 0;
    /**
     * Character indices of positions left by jumps, popped by back() and onHistoryBack; cleared on
     * every reflow because pagination changes.
     */
    private Stack<Long> mCharIndexHistory = new Stack<Long>();
    /**
     * True when no book profile was supplied; the overlay update receives its negation.
     */
    private boolean mSampleFlag = false;

    private static final int HILIGHT_ANNOTATION_COLOR = 0x80FFE600;

    private List<HBFont> mFontList;
    private PageViewerConfig mConfig;
    private PagePreference mPagePreference;
    private HBBookForm mBookForm;
    /**
     * How the current page was reached (OPEN, JUMP, STEP); reported with the last-page event and
     * then reset to null.
     */
    private PageViewerListener.LastPageEventType mLastPageEventType = null;

    /**
     * Request code passed to the listener when opening book navigation; the result comes back
     * through setActivityResult.
     */
    public static final int REQUEST_CODE_INDEX = 100;

    /**
     * Set after the first downloading notice so repeated loading-over callbacks show it once per
     * page change.
     */
    private boolean mLoadingOver = false;

    // ---------------------------------------------------------------------------------------------
    // 外部インターフェース定義
    // ---------------------------------------------------------------------------------------------
    public static final String EXTRA_PATH = "path";
    public static final String EXTRA_CHAR_INDEX = "NAVIGATE_CHARINDEX";
    public static final String EXTRA_SEARCH_TEXT = "NAVIGATE_SEARCH_TEXT";
    public static final String EXTRA_BOOKMARK = "bookmark";
    public static final String EXTRA_BOOKINDEXLIST = "INDEX_LIST";

    private OverlayManager mOverlayManager;

    /**
     * Needs a reader; a null profile is replaced with an empty one, so later profile calls never
     * see null here.
     */
    public PageViewerFrameLayout(Context context, HBReader reader, BookProfile bookProfile) {
        super(context);
        mReader = reader;

        // ブックプロファイルが未指定の場合は空のブックプロファイルをセットする。
        mBookProfile = bookProfile != null ? bookProfile : new EmptyBookProfile();
        // Records that the profile was missing, which marks this viewer as a sample for overlay
        // updates.
        mSampleFlag = bookProfile == null ? true : false;
    }

    @Override
    public void setListener(PageViewerListener listener) {
        mListener = listener;
    }

    @Override
    public PageViewerListener getListener() {
        return mListener;
    }

    @Override
    public void initialize(List<HBFont> fontList, PageViewerConfig config, ViewGroup container,
            OverlayManager overlayManager) {
        // The order matters: mConfig must be set before setScreenBrightness, mPageView before the
        // format check and preference load, and mFontList before createBookForm reads font indices
        // from it.
        LogUtil.d(LOG_TAG, "initialize");

        // ページビューが初期化済みの場合は一度解放しておく。
        if (mPageView != null) {
            // Frees the native view from an earlier initialize so a second call does not leak it.
            mPageView.dispose();
        }

        // The first last-page report after opening is tagged OPEN; mLoadingOver is cleared so the
        // downloading notice can show again.
        mLastPageEventType = LastPageEventType.OPEN;
        mLoadingOver = false;

        // ページビューを生成。
        boolean smoothScroll = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH); // スムーススクロールの可否。
        // Smooth scrolling is enabled only on API level 14 and above; the factory also receives
        // this object as a listener target.
        HBPageViewFrameLayout pageView = HBPageViewFactory
                .createPageView(getContext().getApplicationContext(), mReader, this, smoothScroll);
        pageView.setListener(this);
        pageView.setAnnotationList(mBookProfile.getAnnotationList());
        pageView.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        mPageView = pageView;

        mFontList = fontList;
        mConfig = config;

        // 画面の明るさを設定。
        int brightness = mConfig.getBrightness();
        boolean useSystem = mConfig.isBrightnessUseSystem();
        // Writes the brightness back into mConfig and forwards it to the listener, if one is
        // already set.
        setScreenBrightness(brightness, useSystem);

        // タブレットUIの場合は向き変更を行わない。
        if ((mPageView.getBookType() == 1) && !BackwardCompatibility.isTabletUI(getContext())) {
            // Book type 1 on a non-tablet UI asks the listener for portrait orientation; tablets
            // keep whatever orientation they have.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // ページビューを配置。
        addView(pageView);

        // ページ設定をロード。
        mPagePreference = PagePreference.loadFromPageViewerConfig(config);

        // OMFのデフォルト設定をスライドに強制。
        if ("OMF".equals(mPageView.getBookFormat())) {
            mPagePreference.setPageTransitionType(2);
            mPagePreference.setDrawPageShadow(false);
        }

        // 影を適用。
        mPageView.setShadowMode(mPagePreference.isDrawPageShadow() ? 1 : 0);

        // オーバーレイを配置。
        mOverlayManager = overlayManager;
        // From here on, seek bar, search, bookmark and setting events from the overlay arrive in
        // the callbacks of this class.
        mOverlayManager.setOverlayListener(this);
        mOverlayManager.setPreference(mPagePreference);
        container.addView(mOverlayManager.getView(),
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // BookFormを準備。（ページビューにはまだ設定しない。）
        mBookForm = createBookForm(config);

        // ReadingよりlastCharIndexを取得。
        Reading readingInfo = mBookProfile.getReadingInfo();
        // The last saved bookmark supplies the start position; with no reading info or bookmark
        // the index stays 0.
        if (readingInfo != null) {
            BookMark bookMark = readingInfo.getLastBookmark();
            if (bookMark != null) {
                mLastCharIndex = bookMark.getCharacterIndex();
            }
        }
    }

    // 設定の更新。
    @Override
    public void setConfig(PageViewerConfig config) {
        // loadConfig reads the book format from mPageView, so this must not be called before
        // initialize; preferences, brightness and overlay are refreshed before the new config is
        // kept.
        loadConfig(config);
        mConfig = config;
    }

    @Override
    public PageViewerConfig getConfig() {
        return mConfig;
    }

    // ステータスの参照。
    @Override
    public PageViewerStatus getStatus() {
        // Returns null before initialize or after dispose, when no page view exists.
        PageViewerStatus status = null;
        if (mPageView != null) {
            status = new PageViewerStatus();

            // ページビューからステータスの設定に必要な値を参照し、Status用のValueObjectにまとめる。
            status.setBackAvailable(mCharIndexHistory.size() > 0);
            // Binding 2 is reported as vertical; every other binding value as horizontal.
            status.setDirection((mPageView.getBinding() == 2) ? PageViewerStatus.Direction.VERTICAL
                    : PageViewerStatus.Direction.HORIZONTAL);
            status.setNavigationAvailable(canNavigate());
            // Direction toggling is offered only when the page view's supported-function flags
            // contain the bit tested here.
            status.setToggleDirectionAvailable(
                    (mPageView.getSupportedFunction() & 0x40000) > 0);
            status.setToggleTraceZoomMaskTransparencyAvailable(mViewMode == 2);
            status.setTraceZoomMaskTransparency(mPageView.isMaskTransparency()
                    ? PageViewerStatus.Transparency.TRANSPARENT : PageViewerStatus.Transparency.OPAQUE);
        }
        return status;
    }

    @Override
    public void pause() {
        LogUtil.d(LOG_TAG, "pause");

        // Saves scale, binding and a bookmark of the current position into the profile so the next
        // initialize can resume there.
        mBookProfile.setReadingInfo(createReading()); // リーディングの内容を更新。
    }

    @Override
    public void resume() {
        LogUtil.d(LOG_TAG, "resume");
    }

    @Override
    public boolean back() {
        LogUtil.d(LOG_TAG, "back");

        boolean result = false;

        // An open text selection takes priority: the first back press only dismisses it and never
        // navigates.
        if (mTextSelectionMenu != null) {
            // テキスト選択状態の場合は解除。
            mTextSelectionMenu.dismiss();
            mTextSelectionMenu = null;
            mPageView.cancelTextSelection();
            result = true;
        } else if (canNavigate() && mCharIndexHistory.size() > 0) {
            // ページビューを移動できる場合はナビゲートする。
            long charIndex = mCharIndexHistory.pop().longValue();
            // History is used only after reflow is complete; a stored index that no longer maps to
            // a page is popped and discarded without moving.
            int pageIndex = mPageView.getPageIndexAtCharacterIndex(charIndex);
            if (pageIndex >= 0) {
                mLastPageEventType = LastPageEventType.JUMP;
                mPageView.navigatePageIndex(pageIndex);
            }
            // Disables the overlay's history button once the last entry is consumed.
            if (mCharIndexHistory.size() == 0) {
                mOverlayManager.setHistoryBackEnabled(false);
            }
            result = true;
        }
        return result;
    }

    // 横<->縦スクロールの切替。
    @Override
    public boolean toggleDirection() {

        // BookFormのbindingを切り替える。
        mBookForm = mPageView.getBookForm();

        // Binding 1 becomes 2 and any other value becomes 1; the form is taken from the page view
        // first so other live settings are kept.
        mBookForm.setBinding(
                mBookForm.getBinding() == 1 ? 2 : 1);
        // Reapplying the form re-lays out the book and keeps the reader at the last character
        // index.
        mPageView.setBookForm(mBookForm, mLastCharIndex, 0);

        return true;
    }

    // トレースモード時の拡大マスク背景の透明<->不透明の切替。
    @Override
    public boolean toggleTraceZoomMaskTransparency() {
        boolean result = false;
        return result;
    }

    // オーバーレイのUIを全て表示。
    @Override
    public boolean showUI() {
        boolean result = false;
        if (mOverlayManager != null) {
            // Returns false only when no overlay has been attached yet.
            mOverlayManager.showBookHeaderSeekFooter();
            result = true;
        }
        return result;
    }

    // オーバーレイのUIを隠す。
    @Override
    public boolean hideUI() {
        boolean result = false;
        if (mOverlayManager != null) {
            // Hides the header and footer after a 50 ms delay rather than at once.
            mOverlayManager.hideHeaderFooterDelayed(50);
            result = true;
        }
        return result;
    }

    // 画面輝度の編集UIの表示。
    @Override
    public boolean showBrightnessSetting() {
        // CAUTION:ブックロード後にしか実装を与えていない。
        return canNavigate();
    }

    // 他のActivityからの復帰時に呼び出す。
    @Override
    public boolean setActivityResult(int resultCode, Intent data) {
        // Reloads the profile from the shared holder that openBookNavigation filled, so bookmark
        // and annotation edits made in the other activity are picked up.
        mBookProfile = PageUtil.getBookProfile();
        mPageView.setAnnotationList(mBookProfile.getAnnotationList());

        if (mOverlayManager != null) {
            mOverlayManager.setBookmarkList(mBookProfile.getBookMarkList());
        }

        boolean result = false;
        if (resultCode == Activity.RESULT_OK) {
            // A missing extra gives -1, which maps to no page and skips navigation; data must be
            // non-null when the result is RESULT_OK.
            long charIndex = data.getLongExtra(EXTRA_CHAR_INDEX, -1);
            int pageIndex = mPageView.getPageIndexAtCharacterIndex(charIndex);

            // 移動。
            if (pageIndex >= 0) {
                navigatePageWithHistory(pageIndex);
            }

            // 検索処理。
            String searchText = data.getStringExtra(EXTRA_SEARCH_TEXT);
            // A non-empty search text starts a search after any jump, so the search runs from the
            // new position.
            if (searchText != null && searchText.length() > 0) {
                LogUtil.d(LOG_TAG, "searchText:" + searchText);
                mPageView.searchText(searchText);
            }

            result = true;
        }
        return result;
    }

    // ブックナビゲーションを開く。
    @Override
    public boolean openBookNavigation() {
        boolean result = false;

        // Hands the profile to the navigation activity through the shared holder;
        // setActivityResult reads it back.
        PageUtil.setBookProfile(mBookProfile);
        Intent intent = new Intent(getContext(), BookNavigationActivity.class);
        // Search is offered only when the book has characters, e.g. a count of 0 passes false.
        intent.putExtra("SEARCHABLE", mPageView.getCharacterCount() > 0);
        intent.putParcelableArrayListExtra(EXTRA_BOOKINDEXLIST, getBookIndexInfoArrayList());

        // The activity is started by the listener; without one nothing opens and false is
        // returned.
        if (mListener != null) {
            mListener.onPageViewerStartActivityForResult(this, intent, REQUEST_CODE_INDEX);
            result = true;
        }

        return result;
    }

    // 破棄。
    @Override
    public void dispose() {
        LogUtil.d(LOG_TAG, "dispose");
        // A second call finds mPageView null and does nothing; the listener is dropped together
        // with the view.
        if (mPageView != null) {
            mPageView.dispose();
            mPageView = null;
            mListener = null;
        }
    }

    @Override
    public void onPageViewRewindOver() {
        // In free scroll the edge callback is ignored entirely.
        if (!mFreeScrollMode) {
            LogUtil.d(LOG_TAG, "onPageViewRewindOver");

            if (mListener == null || mListener.onPageViewerRewindOver(this) == false) {

                // The notice is shown only when no listener exists or the listener returns false;
                // binding 2 slides right, others slide left.
                mOverlayManager.showNotify(getResources().getString(R.string.page_first_page), 1000,
                        mBookForm.getBinding() == 2
                                ? OverlayManager.NotifyAnimationType.SLIDE_RIGHT
                                : OverlayManager.NotifyAnimationType.SLIDE_LEFT);
            }
        }
    }

    @Override
    public void onPageViewForwardOver() {
        if (!mFreeScrollMode) {
            LogUtil.d(LOG_TAG, "onPageViewForwardOver");

            if (mListener == null || mListener.onPageViewerForwardOver(this) == false) {
                // Mirrors the first-page notice with the slide directions swapped.
                mOverlayManager.showNotify(getResources().getString(R.string.page_last_page), 1000,
                        mBookForm.getBinding() == 2
                                ? OverlayManager.NotifyAnimationType.SLIDE_LEFT
                                : OverlayManager.NotifyAnimationType.SLIDE_RIGHT);
            }
        }
    }

    @Override
    public void onPageViewLoadingOver() {
        LogUtil.d(LOG_TAG, "onPageViewLoadingOver");
        // The flag is cleared again on each page change, so at most one downloading notice appears
        // per page.
        if (!mLoadingOver) {
            mLoadingOver = true;
            if (mListener == null || mListener.onPageViewerLoadingOver(this) == false) {
                mOverlayManager.showNotify(getResources().getString(R.string.page_downloading), 1000,
                        mBookForm.getBinding() == 2
                                ? OverlayManager.NotifyAnimationType.SLIDE_LEFT
                                : OverlayManager.NotifyAnimationType.SLIDE_RIGHT);
            }
        }
    }

    @Override
    public void onPageViewChangePage(final int[] seekIndexOfViewports, int currentPageIndex) {
        LogUtil.d(LOG_TAG, "onPageViewChangePage");
        if (mPageView != null) {
            // Stores the reading position that later book-form changes and history pushes use as
            // their anchor.
            mLastCharIndex = mPageView.getCharacterIndex();
            mCurrentPageIndex = currentPageIndex;
            mOverlayManager.setPageInfo(currentPageIndex);

            // 最終ページに到達したかを確認。
            if (isLastPage(seekIndexOfViewports)) {
                // Reports the last page to the listener, tagged with how the page was reached.
                notifyIfLastPage();
            } else {
                // Leaving the last page drops any pending event type, so a later arrival by swipe
                // is treated as STEP.
                mLastPageEventType = null;
            }

            // Lets a new loading-over callback show its notice again on this page.
            mLoadingOver = false;
        }
    }

    @Override
    public void onPageViewChangeViewport(int pageIndex, int viewportIndex) {
        LogUtil.d(LOG_TAG, String.format("onPageViewChangeViewport pageIndex:%d viewportIndex:%d",
                pageIndex, viewportIndex));
        // Viewport moves within a page also refresh the anchor character index and the overlay
        // page info.
        mLastCharIndex = mPageView.getCharacterIndex();
        mOverlayManager.setPageInfo(pageIndex);
    }

    @Override
    public void onPageViewReflowStart() {
        LogUtil.d(LOG_TAG, "onPageViewReflowStart");

        // BookFormを参照。
        mBookForm = mPageView.getBookForm();

        // Taking the form from the page view makes later edits start from what it actually uses;
        // PROGRESS makes canNavigate false until reflow completes.
        mOverlayManager.dismissPopup();
        mOverlayManager.setScreenProgressMode(ScreenProgressMode.PROGRESS, true);

        mOverlayManager.setHistoryBackEnabled(false);
        mOverlayManager.update(mPageView, !mSampleFlag);
        // Stored character indices are dropped because the mapping from characters to pages is
        // about to change.
        mCharIndexHistory.clear();
    }

    @Override
    public void onPageViewReflowProvisional(int totalPageCount, int lastReflowPage) {
        LogUtil.d(LOG_TAG, "onPageViewReflowProvisional");

        // A provisional page count lets the overlay update its controls before the reflow
        // finishes.
        mOverlayManager.setScreenProgressMode(ScreenProgressMode.PROVISIONAL, false);
        mOverlayManager.update(mPageView, !mSampleFlag);
    }

    @Override
    public void onPageViewReflowUpdate(float percent) {
        LogUtil.d(LOG_TAG, "onPageViewReflowUpdate");
    }

    @Override
    public void onPageViewReflowComplete(int totalPageCount) {
        LogUtil.d(LOG_TAG, "onPageViewReflowComplete");

        if (mPageView != null) {
            // しおり情報の確定情報への更新。
            updateBookMarks();

            // COMPLETE re-enables navigation through canNavigate, and the overlay gets the
            // bookmark list with the seek indices recomputed just above.
            mOverlayManager.setScreenProgressMode(ScreenProgressMode.COMPLETE, false);
            mOverlayManager.setBookmarkList(mBookProfile.getBookMarkList());
            mOverlayManager.setHistoryBackEnabled(false);
            mOverlayManager.update(mPageView, !mSampleFlag);

            // History is cleared again so no entry survives across the finished reflow.
            mCharIndexHistory.clear();

            int[] seekIndexOfViewports = mPageView.getPageIndexes();
            // Restores the page shown before reflow in the overlay, using the index kept by
            // onPageViewChangePage.
            mOverlayManager.setPageInfo(mCurrentPageIndex);
        }
    }

    @Override
    public boolean onPageViewTap(int type, float screenPointX, float screenPointY) {
        LogUtil.d(LOG_TAG, "onPageViewTap action:" + type);

        boolean result = false;
        // Tap type 1 is ignored completely and returns false.
        if (type != 1) {
            if (type == 4 || type == 6) {
                // Types 4 and 6 move pages, so a last page reached this way is reported as STEP.
                mLastPageEventType = LastPageEventType.STEP;
            }
            // Because && binds tighter than ||, the header is hidden when tap navigation is
            // enabled for a non-zero type, or whenever the header is already shown; otherwise it
            // is shown.
            if (type != 0 && mPagePreference.isTapNavigationPageEnabled()
                    || mOverlayManager.isDefaultHeaderShown()) {
                mOverlayManager.hideHeaderFooterDelayed(0);
            } else {
                mOverlayManager.showBookHeaderSeekFooter();
            }

            PagePreference.TapNavigationType navigationType = PagePreference.getCurrentPreference()
                    .getTapNavigationType();

            // Tap paging applies for BOTH, for RIGHT only with binding 2, and for LEFT only with
            // binding 1.
            if (navigationType == PagePreference.TapNavigationType.BOTH
                    || navigationType == PagePreference.TapNavigationType.RIGHT
                            && mPageView.getBinding() == 2
                    || navigationType == PagePreference.TapNavigationType.LEFT
                            && mPageView.getBinding() == 1) {
                switch (type) {
                    case 4:
                        // Backward moves (types 4 and 5) are skipped under BOTH, so in that mode
                        // taps only advance.
                        if (navigationType != PagePreference.TapNavigationType.BOTH) {
                            mPageView.prevPage();
                            result = true;
                        }
                        break;

                    case 5:
                        if (navigationType != PagePreference.TapNavigationType.BOTH) {
                            mPageView.prevViewport();
                            result = true;
                        }
                        break;

                    case 6:
                        // Forward moves (types 6 and 7) run under every accepted navigation type;
                        // returning true tells the page view the tap was consumed.
                        mPageView.nextPage();
                        result = true;
                        break;

                    case 7:
                        mPageView.nextViewport();
                        result = true;
                        break;
                    default:
                        break;
                }
            }
        }
        return result;
    }

    @Override
    public boolean onPageViewDoubleTap(int command, float x, float y) {
        LogUtil.d(LOG_TAG,
                String.format("onPageViewDoubleTap action:%d, x:%f, y:%f", command, x, y));
        // Command 9 enters free scroll and 10 leaves it; other commands leave the flag unchanged,
        // and false is always returned.
        if (command == 9) {
            mFreeScrollMode = true;
        } else if (command == 10) {
            mFreeScrollMode = false;
        }
        return false;
    }

    @Override
    public boolean onPageViewDrag(int action, int direction, float dx, float dy) {
        LogUtil.d(LOG_TAG,
                String.format("onPageViewDrag action:%d direction:%d x:%f y:%f", action, direction, dx, dy));

        // 後処理。
        boolean result = true;
        // Frequent actions 2 and 3 return true without touching the overlay; any other action
        // hides a shown header and returns false.
        if (!isIgnoreAction(action)) {
            if (mOverlayManager.isDefaultHeaderShown()) {
                mOverlayManager.hideHeaderFooterDelayed(0);
            }
            result = false;
        }
        return result;
    }

    @Override
    public boolean onPageViewPinch(int action, float scale, float dgree) {
        LogUtil.d(LOG_TAG, String.format("onPageViewPinch\u3000action:%d", action));

        if (mOverlayManager.isDefaultHeaderShown()) {
            mOverlayManager.hideHeaderFooterDelayed(0);
        }

        // Text scale gestures apply only outside free scroll and view mode 2.
        if (!mFreeScrollMode && mViewMode != 2) {
            if (mPageView.getBookType() == 0 && action == 9) {
                // ピンチ開始時はフリースクロールに変更する。
                mFreeScrollMode = true;
            } else if (action == 15) {
                // At pinch action 15 the scale collected by onPageViewZoom is committed, e.g. 1.0
                // zoomed by 1.5 relays out at 1.5 from the last character index.
                mBookForm.setTextScale(mRequestScale);
                mPageView.setBookForm(mBookForm, mLastCharIndex, 0);
            }
        }
        return false;
    }

    @Override
    public boolean onPageViewLongTap(int action, float screenPointX, float screenPointY) {
        LogUtil.d(LOG_TAG, String.format("onPageViewLongTap action:%d", action));

        // 後処理。
        boolean result = true;
        // Same filtering as drag: actions 2 and 3 are consumed silently, others hide the header
        // and return false.
        if (!isIgnoreAction(action)) {
            if (mOverlayManager.isDefaultHeaderShown()) {
                mOverlayManager.hideHeaderFooterDelayed(0);
            }
            result = false;
        }
        return result;
    }

    @Override
    public void onPageViewZoom(float scale) {
        LogUtil.d(LOG_TAG, String.format("onPageViewZoom scale:%f", scale));
        if (!mFreeScrollMode && mViewMode != 2) {
            // The preview scale multiplies the form's current scale, e.g. 1.2 × 1.25 = 1.5, shown
            // as "150%" with a display time of 0.
            mRequestScale = mBookForm.getTextScale() * scale;
            mOverlayManager.showNotify(String.format("%d%%", (int) (mRequestScale * 100)),
                    0, OverlayManager.NotifyAnimationType.FADE_CENTER);
        }
    }

    @Override
    public void onPageViewSelectLink(String url) {
        LogUtil.d(LOG_TAG, "onPageViewSelectLink");
        try {
            // Opens the link with any app that handles the view intent; with no handler the
            // exception is swallowed and nothing happens.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // 例外は無視。
        }
    }

    @Override
    public void onPageViewSelectText(String text, long startIndex, long endIndex, Point position) {
        LogUtil.d(LOG_TAG, "onPageViewSelectText x:" + position.x + ", y:" + position.y);
        int centerX = position.x;
        int centerY = position.y;

        // The menu is kept in a field so back() can dismiss it and cancel the selection.
        mTextSelectionMenu = new TextSelectionMenu(getRootView(), startIndex, endIndex, text, centerX,
                centerY, this);
        mTextSelectionMenu.show();
    }

    @Override
    public void onPageViewSelectAnnotation(int idx) {
        LogUtil.d(LOG_TAG, "onPageViewSelectAnnotation");
    }

    @Override
    public void onPageViewSearchResult(boolean result) {
        LogUtil.d(LOG_TAG, "onPageViewSearchResult");
        // A successful search shows the search header, whose next, previous and cancel buttons
        // call back into onSearch and onCancelSearch.
        if (result) {
            mOverlayManager.showSearchHeader();
        }
    }

    @Override
    public void onPageViewScrollEdge(int posY) {
        LogUtil.d(LOG_TAG, String.format("onPageViewScrollEdge:%d", posY));
    }

    @Override
    public void onPageViewChangeViewMode(int viewMode) {
        LogUtil.d(LOG_TAG, String.format("onPageViewChangeViewMode:%d", viewMode));

        // Repeated reports of the same mode are ignored; mode 0 also leaves free scroll, while
        // other values only update the stored mode.
        if (viewMode != mViewMode) {
            switch (viewMode) {
                case 0:
                    mOverlayManager.showNotify(getString(R.string.page_mode_pageview), 1000,
                            OverlayManager.NotifyAnimationType.FADE_CENTER);
                    mFreeScrollMode = false;
                    break;

                case 1:
                    mOverlayManager.showNotify(getString(R.string.page_mode_freescroll), 1000,
                            OverlayManager.NotifyAnimationType.FADE_CENTER);
                    break;

                case 2:
                    // The mask button receives the inverse of the current transparency.
                    mOverlayManager.setMaskButton(!mPageView.isMaskTransparency());
                    mOverlayManager.showNotify(getString(R.string.page_mode_tracezoom), 1000,
                            OverlayManager.NotifyAnimationType.FADE_CENTER);
                    break;

                default:
                    break;
            }

            mViewMode = viewMode;
            // The mask button is usable only in mode 2, matching the status flag in getStatus.
            mOverlayManager.setMaskButtonEnabled(mViewMode == 2);
        }
    }

    @Override
    public void onPageViewChangeSize(int width, int height) {
        LogUtil.d(LOG_TAG, String.format("onPageViewChangeSize width:%d height:%d", width, height));
        // A square size counts as portrait because only width > height is landscape.
        boolean landscape = (width > height);
        updateLayout(landscape);
    }

    @Override
    public void onPageViewSelectIndexLink(long charIndex) {
        LogUtil.d(LOG_TAG, "onPageViewSelectIndexLink");
        // Jumps to the linked position and records the current one in history first.
        navigatePageWithHistory(mPageView.getPageIndexAtCharacterIndex(charIndex));
    }

    @Override
    public void onPageViewException(HBPageViewException e) {
        LogUtil.d(LOG_TAG, "onPageViewException");
        // Errors are passed to the listener only; with no listener they are dropped after logging.
        if (mListener != null) {
            mListener.onPageViewerException(e);
        }
    }

    // オーバーレイコントローラーイベントの実装。
    @Override
    public void onPageSeekBarChanged(OverlayManager controller, int seekIndex) {
        LogUtil.d(LOG_TAG, "onPageSeekBarChanged() seekIndex:" + seekIndex);
        // Seek bar values are used directly as page indices, and the jump is recorded in history.
        navigatePageWithHistory(seekIndex);
    }

    @Override
    public void onBrightnessChanged(OverlayManager controller, int value, boolean useSystem) {
        LogUtil.d(LOG_TAG, "onBrightnessChanged() brightness:" + value + ", useSystem:" + useSystem);
        // Stores the new brightness in the config and forwards it to the listener.
        setScreenBrightness(value, useSystem);
    }

    @Override
    public void onSearch(OverlayManager controller, boolean next) {
        LogUtil.d(LOG_TAG, "onCancelSearch() next:" + next);
        // true searches forward, false backward, from the current match.
        if (next) {
            mPageView.searchNext();
        } else {
            mPageView.searchPrev();
        }
    }

    @Override
    public void onCancelSearch(OverlayManager controller) {
        LogUtil.d(LOG_TAG, "onCancelSearch()");
        // Clears the search state in the page view and removes the search header.
        mPageView.cancelSearch();
        mOverlayManager.clearHeader();
    }

    @Override
    public void onHeaderChanged(HeaderMode headerMode) {
        if (mListener != null) {
            // A blank header tells the listener the UI is hidden; any other header mode tells it
            // the UI is shown.
            if (headerMode == HeaderMode.BLANK) {
                mListener.onPageViewerHideUI(this);
            } else {
                mListener.onPageViewerShowUI(this);
            }
        }
    }

    @Override
    public void onFooterChanged(FooterMode footerMode) {
    }

    @Override
    public void onHistoryBack() {
        LogUtil.d(LOG_TAG, "onHistoryBack()");
        // Unlike back(), this pops history without checking canNavigate.
        if (mCharIndexHistory.size() > 0) {
            long charIndex = mCharIndexHistory.pop().longValue();
            int pageIndex = mPageView.getPageIndexAtCharacterIndex(charIndex);
            if (pageIndex >= 0) {
                mLastPageEventType = LastPageEventType.JUMP;
                mPageView.navigatePageIndex(pageIndex);
            }
        }

        // Also runs when the stack was already empty, so the button is disabled in that case too.
        if (mCharIndexHistory.size() == 0) {
            mOverlayManager.setHistoryBackEnabled(false);
        }
    }

    @Override
    public void onBookmarkAdd() {
        LogUtil.d(LOG_TAG, "onBookmarkAdd()");
        // The bookmark stores the character and page index of the current position and the current
        // time; the overlay list is refreshed from the profile afterwards.
        BookMark bookMark = new BookMark();
        long charIndex = mPageView.getCharacterIndex();
        int pageIndex = mPageView.getPageIndexAtCharacterIndex(charIndex);
        bookMark.setCharacterIndex(charIndex);
        bookMark.setSeekIndex(pageIndex);
        bookMark.setDate(new java.util.Date());
        mBookProfile.registBookMark(bookMark);
        mOverlayManager.setBookmarkList(mBookProfile.getBookMarkList());

        mOverlayManager.showNotify(getString(R.string.page_bookmark_added), 1000,
                OverlayManager.NotifyAnimationType.FADE_CENTER);
    }

    @Override
    public void onBookmarkRemove(List<BookMark> bookMarks) {
        LogUtil.d(LOG_TAG, "onBookmarkRemove()");

        // Removal is by bookmark id, so only the ids of the passed objects matter.
        for (BookMark bookMark : bookMarks) {
            mBookProfile.deleteBookMark(bookMark.getId());
        }
        mOverlayManager.setBookmarkList(mBookProfile.getBookMarkList());

        mOverlayManager.showNotify(getString(R.string.page_bookmark_removed), 1000,
                OverlayManager.NotifyAnimationType.FADE_CENTER);
    }

    @Override
    public void onBookIndexPressed() {
        // Same hand-off as openBookNavigation, without reporting whether an activity was started.
        PageUtil.setBookProfile(mBookProfile);
        Intent intent = new Intent(getContext(), BookNavigationActivity.class);
        intent.putExtra("SEARCHABLE", mPageView.getCharacterCount() > 0);
        intent.putParcelableArrayListExtra(EXTRA_BOOKINDEXLIST, getBookIndexInfoArrayList());

        if (mListener != null) {
            mListener.onPageViewerStartActivityForResult(this, intent, REQUEST_CODE_INDEX);
        }
    }

    @Override
    public void onClosePressed() {
        if (mListener != null) {
            // Closing is left entirely to the listener; without one nothing happens.
            mListener.onPageViewerFinish(this);
        }
    }

    @Override
    public void onMaskPressed() {
        if (canNavigate()) {
            // Flips transparency only after reflow is complete; the button gets the old value, so
            // it shows the inverse of the new state.
            boolean transparency = mPageView.isMaskTransparency();
            mPageView.setMaskTransparency(!transparency);
            mOverlayManager.setMaskButton(transparency);

            // ボタンを隠す。
            mOverlayManager.hideHeaderFooterDelayed(50);
        }
    }

    @Override
    public void onFitPressed() {
        if (canNavigate() && mPageView.getBookType() == 0) {
            // Fit mode applies only to book type 0 after reflow; the layout is rebuilt for the
            // current device orientation.
            mFitMode = !mFitMode;
            mOverlayManager.setFitButton(!mFitMode); // ボタンの現在の状態とは逆の表現にするのでNot。
            boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            updateLayout(landscape);
        }
    }

    @Override
    public void onSettingDrawShadowChanged(boolean drawShadow) {
        LogUtil.d(LOG_TAG, "onSettingDrawShadowChanged()");
        // Keeps preference, config and page view in step so the choice persists and takes effect
        // at once.
        mPagePreference.setDrawPageShadow(drawShadow);
        mConfig.setDrawShadow(drawShadow);
        mPageView.setShadowMode(drawShadow ? 1 : 0);
    }

    @Override
    public void onSettingOrientationChanged(boolean isVertical) {
        LogUtil.d(LOG_TAG, "onSettingOrientationChanged() vertical:" + isVertical);
        mBookForm = mPageView.getBookForm();
        // Vertical maps to binding 2 and horizontal to 1, applied from the last character index.
        mBookForm.setBinding(isVertical ? 2 : 1);
        mPageView.setBookForm(mBookForm, mLastCharIndex, 0);
    }

    @Override
    public void onSettingTransitionChanged(int transitionType) {
        LogUtil.d(LOG_TAG, "onSettingTransitionChanged() type:" + transitionType);
        mPagePreference.setPageTransitionType(transitionType);
        // Transition 2 maps to SLIDE, 1 to CURL, and any other value to NONE.
        if (transitionType == 2) {
            mConfig.setPageTransitionType(PageViewerConfig.PageTransitionType.SLIDE);
        } else if (transitionType == 1) {
            mConfig.setPageTransitionType(PageViewerConfig.PageTransitionType.CURL);
        } else {
            mConfig.setPageTransitionType(PageViewerConfig.PageTransitionType.NONE);
        }

        boolean isDouble = (mPageView.getBookType() == 0);
        boolean isOMF = "OMF".equals(mPageView.getBookFormat());

        // BookFormに直接設定。
        boolean isLanscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Same table as updateLayout but without the fit-mode override, e.g. landscape, non-OMF,
        // book type 0 on a phone with transition 1 gives layout 4.
        if (isLanscape) {
            if (!isOMF) { // リフローの場合
                switch (transitionType) {
                    case 0:
                        mBookForm.setLayoutType(
                                isDouble && !BackwardCompatibility.isTabletUI(getContext())
                                        ? 4
                                        : 9);
                        break;
                    case 1:
                    case 2:
                        mBookForm.setLayoutType(
                                isDouble && !BackwardCompatibility.isTabletUI(getContext())
                                        ? 4
                                        : 3);
                        break;
                    default:
                        break;
                }
            } else { // OMFの場合。
                switch (transitionType) {
                    case 0:
                        // OMF books in landscape use layout 9 for transition 0 and layout 2 for
                        // transitions 1 and 2.
                        mBookForm.setLayoutType(9);
                        break;
                    case 1:
                    case 2:
                        mBookForm.setLayoutType(2);
                        break;
                    default:
                        break;
                }
            }
        } else {
            switch (transitionType) {
                case 0:
                    // Portrait uses 8 for transition 0; for 1 or 2 it uses 0 when book type is 0,
                    // else 1.
                    mBookForm.setLayoutType(8);
                    break;
                case 1:
                case 2:
                    mBookForm.setLayoutType(isDouble ? 0 : 1);
                    break;
                default:
                    break;
            }
        }
        // Reapplies the form so the new layout takes effect from the last character index.
        mPageView.setBookForm(mBookForm, mLastCharIndex, 0);
    }

    @Override
    public void onTypefaceSizeChanged(int offset) {
        LogUtil.d(LOG_TAG, "onTypefaceSizeChanged() offset:" + offset);
        float textScale = mPageView.getBookForm().getTextScale();
        // Offset 0 resets to 1.0; otherwise each step adds 0.1 to the view's current scale, e.g.
        // 1.2 with offset -1 gives 1.1.
        float scale = (offset == 0) ? 1.0f : textScale + offset * 0.1f;
        mBookForm.setTextScale(scale);
        mPageView.setBookForm(mBookForm, mLastCharIndex, 0);
    }

    @Override
    public void onTypefaceSelected(HBFont font) {
        LogUtil.d(LOG_TAG, "onTypefaceSelected() font:" + font.getFamilyName());
        // Matches by font path; if no entry matches, the saved indices stay unchanged but the font
        // is still applied below.
        for (int i = 0; i < mFontList.size(); i++) {
            if (font.getPath().equals(mFontList.get(i).getPath())) {
                mConfig.setMainFontIndex(i);
                mPagePreference.setMainFontIndex(i);
                break;
            }
        }
        // The chosen font becomes the main font and the book is laid out again from the last
        // character index.
        mBookForm.setMainFont(font);
        mPageView.setBookForm(mBookForm, mLastCharIndex, 0);
    }

    // テキストポップアップメニューイベントの実装。
    @Override
    public void onPopupMenuSearch(String text) {
        LogUtil.d(LOG_TAG, "onPopupMenuSearch()");
        try {
            // Sends the selected text as the search query; if no activity handles it the exception
            // is ignored.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEARCH);
            intent.putExtra(SearchManager.QUERY, text);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // 例外は無視。
        }
        // The selection is cancelled whether or not an activity was found.
        mPageView.cancelTextSelection();
    }

    @Override
    public void onPopupMenuMark(long startIndex, long endIndex, String text) {
        LogUtil.d(LOG_TAG, "onPopupMenuMark()");
        // Opens the annotation dialog, then cancels the selection highlight right away.
        onAnnotationSelected(startIndex, endIndex, text);
        mPageView.cancelTextSelection();
    }

    @Override
    public void onPopupMenuOpenUri(Uri uri) {
        LogUtil.d(LOG_TAG, "onPopupMenuOpenUri()");
        // Opens the URI with a view intent; a missing handler is ignored and the selection is
        // still cancelled.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // 例外は無視。
        }
        mPageView.cancelTextSelection();
    }

    @Override
    public void onPopupMenuCancel() {
        LogUtil.d(LOG_TAG, "onPopupMenuCancel()");
        // Only clears the selection in the page view; the menu field is left as it is.
        mPageView.cancelTextSelection();
    }

    // プライベートメソッド。
    // ---------------------------------------------------------------------------------------------

    private ArrayList<BookIndexInfo> getBookIndexInfoArrayList() {
        // Returns null when there is no page view or the page view has no index list; an empty
        // list yields an empty result.
        ArrayList<BookIndexInfo> result = null;
        if (mPageView != null) {
            List<HBBookIndex> bookIndexList = mPageView.getBookIndexList();
            if (bookIndexList != null) {
                result = new ArrayList<BookIndexInfo>();
                for (HBBookIndex bookIndex : bookIndexList) {
                    // Each entry pairs the index's character position, its current page index and
                    // its title.
                    result.add(new BookIndexInfo(bookIndex.getCharacterIndex(), mPageView
                            .getPageIndexAtCharacterIndex(bookIndex.getCharacterIndex()), bookIndex
                            .getTitle()));
                }
            }
        }
        return result;
    }

    private boolean isIgnoreAction(int action) {
        // Actions 2 and 3 report true as ignorable; every other action reports false.
        boolean result = true;
        // 大量に発行されるイベント。
        switch (action) {
            case 2:
                break;

            case 3:
                break;

            default:
                result = false;
                break;
        }
        return result;
    }

    private HBBookForm getBookFormByReading(HBBookForm bookForm, Reading readingInfo) {
        if (readingInfo != null && bookForm != null) {
            // Turning 0 maps to binding 0, 2 to 1, and any other value to 2; createReading applies
            // the reverse mapping.
            switch (readingInfo.getLastTurning()) {
                case 0:
                    bookForm.setBinding(0);
                    break;
                case 2:
                    bookForm.setBinding(1);
                    break;
                default:
                    bookForm.setBinding(2);
                    break;
            }
            // The saved font size becomes the text scale; nothing changes when either argument is
            // null.
            bookForm.setTextScale((float) readingInfo.getFontSize());
        }

        return bookForm;
    }

    private void updateBookMarks() {
        // しおりのページ位置を更新。
        List<BookMark> bookMarkList = mBookProfile.getBookMarkList();
        // A null list is treated as empty, so nothing is updated.
        if (bookMarkList == null) {
            bookMarkList = new ArrayList<BookMark>();
        }
        for (int i = 0; i < bookMarkList.size(); i++) {
            BookMark bookMark = bookMarkList.get(i);
            // Seek indices are recomputed from the character index against the new pagination and
            // saved back.
            bookMark.setSeekIndex(mPageView.getPageIndexAtCharacterIndex(bookMark.getCharacterIndex()));
            mBookProfile.registBookMark(bookMark);
        }
    }

    private BookMark createBookmark() {
        long charIndex = mPageView.getCharacterIndex();
        int pageIndex = mPageView.getPageIndexAtCharacterIndex(charIndex);
        // Unlike onBookmarkAdd, this bookmark also records the viewport index within the page.
        int vertIndex = mPageView.getViewportIndex();

        BookMark bookMark = new BookMark();
        bookMark.setCharacterIndex(charIndex);
        bookMark.setSeekIndex(pageIndex);
        bookMark.setViewportIndex(vertIndex);
        bookMark.setDate(new java.util.Date());

        return bookMark;
    }

    private Reading createReading() {
        Reading readingInfo = new Reading();
        // Needs mBookForm and mPageView, so it works only after initialize and before dispose.
        readingInfo.setFontSize(mBookForm.getTextScale());
        // Binding 0 saves turning 0, 1 saves 2, others save 1, so e.g. binding 1 round-trips
        // through turning 2 back to binding 1.
        switch (mBookForm.getBinding()) {
            case 0:
                readingInfo.setLastTurning(0);
                break;
            case 1:
                readingInfo.setLastTurning(2);
                break;
            default:
                readingInfo.setLastTurning(1);
                break;
        }
        readingInfo.setLastBookmark(createBookmark());
        return readingInfo;
    }

    private void setScreenBrightness(int brightness, boolean useSystem) {
        // mConfig must already be set, which initialize ensures before the first call.
        mConfig.setBrightness(brightness);
        mConfig.setBrightnessUseSystem(useSystem);
        if (mListener != null) {
            mListener.onPageViewerBrightnessChanged(this, brightness, useSystem);
        }
    }

    private void navigatePageWithHistory(int pageIndex) {
        if (mPageView != null) {
            // Pushes the current position unless it equals the top entry, so jumps that start from
            // one place add it once.
            if (mCharIndexHistory.size() == 0 || mCharIndexHistory.peek().longValue() != mLastCharIndex) {
                mCharIndexHistory.push(mLastCharIndex);
            }

            // After the push the stack is never empty, so the history button is always enabled
            // here.
            if (mCharIndexHistory.size() > 0) {
                mOverlayManager.setHistoryBackEnabled(true);
            }

            // Marks the move as JUMP so a last-page report after it carries that type.
            mLastPageEventType = PageViewerListener.LastPageEventType.JUMP;
            mPageView.navigatePageIndex(pageIndex);
        }
    }

    private HBBookForm createBookForm(PageViewerConfig config) {
        // Binding and scale come from the saved reading state; with none, the defaults of a new
        // form are kept.
        HBBookForm bookForm = getBookFormByReading(new HBBookForm(), mBookProfile.getReadingInfo());

        // The config's font indices must be valid positions in mFontList.
        bookForm.setMainFont(mFontList.get(config.getMainFontIndex()));
        bookForm.setBoldFont(mFontList.get(config.getBoldFontIndex()));

        return bookForm;
    }

    private void loadConfig(PageViewerConfig config) {
        // Rebuilds preferences and reapplies the OMF overrides, as initialize does, using the
        // format of the current page view.
        mPagePreference = PagePreference.loadFromPageViewerConfig(config);

        // OMFのデフォルト設定をスライドに強制。
        if ("OMF".equals(mPageView.getBookFormat())) {
            mPagePreference.setPageTransitionType(2);
            mPagePreference.setDrawPageShadow(false);
        }

        // 画面の明るさを設定。
        int brightness = config.getBrightness();
        boolean useSystem = config.isBrightnessUseSystem();
        // Brightness is written through the current mConfig, before setConfig replaces it.
        setScreenBrightness(brightness, useSystem);

        // オーバーレイに対しても適用。
        if (mOverlayManager != null) {
            mOverlayManager.setPreference(mPagePreference);
        }
    }

    private String getString(int resource) {
        return getContext().getString(resource);
    }

    private void startActivity(Intent intent) {
        // Starts through the view's context rather than an activity reference.
        getContext().startActivity(intent);
    }

    private void setRequestedOrientation(int orientation) {
        if (mListener != null) {
            // Orientation requests go through the listener; without one they are dropped.
            mListener.onPageViewerRequestedOrientation(this, orientation);
        }
    }

    private boolean canNavigate() {
        // True only when an overlay exists and reflow has completed.
        return mOverlayManager != null
                && mOverlayManager.getScreenProgressMode() == ScreenProgressMode.COMPLETE;
    }

    private void notifyIfLastPage() {
        // Without a recorded cause, reaching the last page counts as STEP.
        if (mLastPageEventType == null) {
            mLastPageEventType = PageViewerListener.LastPageEventType.STEP;
        }
        // The listener hears about the last page only after reflow completes; the type is reset
        // either way.
        if (mListener != null && mOverlayManager
                .getScreenProgressMode() == ScreenProgressMode.COMPLETE) {
            mListener.onPageViewerLastPage(this, mLastPageEventType);
        }
        mLastPageEventType = null;
    }

    private boolean isLastPage(int[] seekIndexOfViewports) {
        boolean isLastPage = false;
        // True if any viewport shows the final page, e.g. total 120 with viewports {118, 119}; an
        // empty array gives false.
        for (int index : seekIndexOfViewports) {
            if (index == mPageView.getTotalPageCount() - 1) {
                isLastPage = true;
                break;
            }
        }
        return isLastPage;
    }

    private void updateLayout(boolean landscape) {
        // Chooses the layout type from orientation, fit mode, book format and book type; the page
        // transition preference selects within each case.
        int displayType = mPagePreference.getPageTransitionType();

        boolean isDouble = (mPageView.getBookType() == 0);
        boolean isOMF = "OMF".equals(mPageView.getBookFormat());

        // BookFormに直接設定。
        if (landscape) {
            // Fit mode overrides everything in landscape with layout 2.
            if (mFitMode) {
                mBookForm.setLayoutType(2);
            } else if (!isOMF) { // リフローの場合
                switch (displayType) {
                    case 0:
                        mBookForm.setLayoutType(
                                isDouble && !BackwardCompatibility.isTabletUI(getContext())
                                        ? 4
                                        : 9);
                        break;
                    case 1:
                    case 2:
                        mBookForm.setLayoutType(
                                isDouble && !BackwardCompatibility.isTabletUI(getContext())
                                        ? 4
                                        : 3);
                        break;
                    default:
                        break;
                }
            } else { // OMFの場合。
                switch (displayType) {
                    case 0:
                        mBookForm.setLayoutType(9);
                        break;
                    case 1:
                    case 2:
                        mBookForm.setLayoutType(2);
                        break;
                    default:
                        break;
                }
            }
        } else {
            if (mFitMode) {
                // Fit mode in portrait uses layout 5; unknown transition types leave the layout
                // unchanged.
                mBookForm.setLayoutType(5);
            } else {
                switch (displayType) {
                    case 0:
                        mBookForm.setLayoutType(8);
                        break;
                    case 1:
                    case 2:
                        mBookForm.setLayoutType(isDouble ? 0 : 1);
                        break;
                    default:
                        break;
                }
            }
        }
        // Applies the layout at the last character index so the reader stays in place.
        mPageView.setBookForm(mBookForm, mLastCharIndex, 0);
    }

    /**
     * アノテーションのコメント編集ダイアログを表示します
     *
     * @param startIndex 開始文字インデックス
     * @param endIndex 終了文字インデックス
     * @param body 選択テキスト
     */
    public void onAnnotationSelected(final long startIndex, final long endIndex, final String body) {
        // アノテーション編集ダイアログを表示。
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.page_annotation_comment, null);
        // The selected text is shown read-only in the dialog; the comment is read from the same
        // inflated view when OK is pressed.
        TextView textView = (TextView) view.findViewById(R.id.body);
        textView.setText(body);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.page_comment_of_annotation).setView(view)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The annotation is built and saved only on OK; cancelling the dialog
                        // saves nothing.
                        EditText editText = (EditText) view.findViewById(R.id.comment);
                        String comment = editText.getText().toString();

                        // アノテーションを登録。
                        BookAnnotation annotation = new BookAnnotation();
                        annotation.setStartIndex(startIndex);
                        annotation.setEndIndex(endIndex);
                        annotation.setBody(body);
                        annotation.setComment(comment);
                        annotation.setDrawColor(HILIGHT_ANNOTATION_COLOR);
                        annotation.setDate(new java.util.Date());
                        // After saving, the page view gets the full annotation list again so the
                        // new highlight appears.
                        mBookProfile.registAnnotation(annotation);

                        // ページビューのアノテーションを入れ直す。
                        mPageView.setAnnotationList(mBookProfile.getAnnotationList());
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel also clears the text selection in the page view.
                mPageView.cancelTextSelection();
            }
        }).show();
    }
}
