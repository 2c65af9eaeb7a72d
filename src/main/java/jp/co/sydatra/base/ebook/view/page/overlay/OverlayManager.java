/*
 * Builds and drives the reading-screen overlay: a header, a footer with a page seek bar, a
 * progress screen, a short-lived notification, and popups for brightness, settings and typeface.
 * The two-argument constructor inflates the layout and wires its buttons. update() then fits the
 * buttons and seek range to the current page view, while setPageInfo() and setBookmarkList() keep
 * the page index and bookmark icon in step. User actions go outward through OverlayListener, and
 * most touches cancel the pending auto-hide. Deferred work runs through one Handler whose messages
 * handleMessage() dispatches; dispose() drops those messages and the views, and the instance must
 * not be used after that.
 */
package jp.co.sydatra.base.ebook.view.page.overlay;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewAnimator;

import java.util.ArrayList;
import java.util.List;

import jp.co.sydatra.base.ebook.data.BookMark;
import jp.co.sydatra.base.ebook.util.BackwardCompatibility;
import jp.co.sydatra.base.ebook.view.page.PagePreference;
import jp.co.sydatra.base.ebook.view.page.overlay.SeekBarAdapter$OnSeekBarChangeListener;
import jp.co.sydatra.ebook.core.common.HBPageView;
import jp.co.sydatra.ebook.core.common.config.HBFont;
import jp.co.sydatra.ebook.hybookviewer2sdk.R;

/**
 * Acts as the Handler callback for its own delayed messages and as the click listener for the
 * three search buttons. The other buttons get the dedicated listener fields declared below.
 */
@SuppressLint("DefaultLocale")
public class OverlayManager implements Callback, OnClickListener {

    /**
     * Receives the user actions the overlay reports. Every call site checks mListener for null
     * first, so a missing listener silently drops events while the overlay's own state still
     * updates.
     */
    public static interface OverlayListener {
        void onClosePressed();

        /**
         * change is +1 for the big button, -1 for the small one and 0 for default, as set in
         * configureTypeface.
         */
        void onTypefaceSizeChanged(int change);

        void onTypefaceSelected(HBFont font);

        void onSettingOrientationChanged(boolean vertical);

        /**
         * type is 0 for none, 1 for curl and 2 for slide, matching the radio mapping in
         * configureSetting.
         */
        void onSettingTransitionChanged(int type);

        void onSettingDrawShadowChanged(boolean draw);

        void onBookmarkAdd();

        void onBookmarkRemove(List<BookMark> bookmarks);

        void onBookIndexPressed();

        void onMaskPressed();

        void onFitPressed();

        /**
         * brightness is the seek bar value in the range 0 to 100 that configureBrightness sets;
         * useSystem is the state of the system-brightness check box.
         */
        void onBrightnessChanged(OverlayManager overlay, int brightness, boolean useSystem);

        /**
         * next is true when the pressed search button is the one currently held in mSearchNext,
         * which update() swaps according to binding.
         */
        void onSearch(OverlayManager overlay, boolean next);

        void onCancelSearch(OverlayManager overlay);

        /**
         * index is the zero-based seek position read when the user releases the page seek bar.
         */
        void onPageSeekBarChanged(OverlayManager overlay, int index);

        void onHeaderChanged(HeaderMode newMode);

        void onFooterChanged(FooterMode newMode);

        void onHistoryBack();
    }

    /**
     * Ordinals double as child indexes of mScreen. Only COMPLETE enables the search buttons and
     * the bookmark button, and only COMPLETE shows the page seek bar.
     */
    public enum ScreenProgressMode {
        COVER, PROGRESS, PROVISIONAL, COMPLETE
    }

    /**
     * Ordinals double as child indexes of mHeader, so the layout's children must follow this
     * order: BOOKTITLE 0, SEARCH 1, BLANK 2.
     */
    public enum HeaderMode {
        /** タイトルや履歴バックなど */
        BOOKTITLE,
        /** 検索画面 */
        SEARCH,
        /** すべて非表示 */
        BLANK,
    }

    /**
     * Ordinals index mFooter's children: PAGESEEK is child 0 and BLANK is child 1.
     */
    public enum FooterMode {
        PAGESEEK,
        /** すべて非表示 */
        BLANK,
    }

    /** ノティファイをアニメーションさせるためのタイプ */
    public enum NotifyAnimationType {
        /** 動きなし、すぐに表示・消去 */
        NONE,
        /** 左にスライド */
        SLIDE_LEFT,
        /** 右にスライド */
        SLIDE_RIGHT,
        /** フェードアウトのみ */
        FADE_CENTER;
    }

    /**
     * Single-choice list for the font dialog. It holds only fonts whose family name is non-null,
     * so its row positions differ from indexes into the font list; fontIndexOf and fontPositionOf
     * convert between the two.
     */
    static class FontListAdapter extends ArrayAdapter<String> {

        /**
         * Row shown as checked. -1 matches no row, so nothing is checked when the main font has no
         * name or its index is out of range.
         */
        private int mPosition;

        public FontListAdapter(Context context, List<HBFont> fonts, int position) {
            super(context, android.R.layout.select_dialog_singlechoice);
            mPosition = position;
            for (HBFont font : fonts) {
                if (font.getFamilyName() != null) {
                    add(font.getFamilyName());
                }
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The cast below relies on each row of the platform single-choice layout being a
            // CheckedTextView. The check mark is recomputed on every call because rows are
            // recycled.
            View v = super.getView(position, convertView, parent);
            if (v != null) {
                ((CheckedTextView)v).setChecked((position == mPosition));
                ((CheckedTextView)v).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            }
            return v;
        }
    }

    /**
     * what codes posted to mHandler and dispatched in handleMessage. Callers remove any pending
     * copy before sending, so at most one of each is queued.
     */
    public class HandlerMessage {
        public static final int HideHeaderFooter = 1001;
        public static final int HideNotify = 1002;
        public static final int RefreshPageIndexText = 1003;
        public static final int Refresh_PageSeekbar = 1004;
    }

    /**
     * Duration in milliseconds for header, footer, screen and notification animations; the
     * FADE_CENTER notification fade-out uses half of it, 150 ms.
     */
    private static final long ANIMATION_DURATION = 300;

    private static final AccelerateDecelerateInterpolator ANIMATION_INTERPOLATOR
        = new AccelerateDecelerateInterpolator();

    /**
     * Lower and upper bounds of the text scale, used only to disable the small and big size
     * buttons at the limits.
     */
    public static final float MIN_TEXT_SCALE = 0.5f;

    public static final float MAX_TEXT_SCALE = 2.0f;

    private TextView mBookTitleText;
    ViewGroup mView;
    private ViewAnimator mScreen;
    private ViewAnimator mHeader;
    private ViewAnimator mFooter;
    private ViewAnimator mNotify;
    private TextView mNotifyText;
    private TextView mPageCountText;
    private TextView mPageIndexText;
    private SeekBarAdapter mPageSeekBar;
    /**
     * Full bookmark list from setBookmarkList; a null argument keeps the previous list. It is
     * flattened into mSeekBookmarkMap for lookups by page.
     */
    private List<BookMark> mBookmarkList = new ArrayList<BookMark>(0);
    /**
     * Zero-based page position shown by the seek bar; the index text displays it plus one.
     */
    int mSeekIndex = 0;
    /**
     * Bookmarks grouped by seek index, rebuilt from mBookmarkList by refreshSeekedBookmarkMap. A
     * key is present only when at least one bookmark sits on that page.
     */
    private SparseArray<List<BookMark>> mSeekBookmarkMap
        = new SparseArray<List<BookMark>>(0);
    /**
     * Wraps the seek bar of the brightness popup that was configured last. It is rebuilt when a
     * new popup inflates a different SeekBar.
     */
    SeekBarAdapter mBrightSeekBar;
    /**
     * Last brightness in the range 0 to 100, from preferences or the popup seek bar. It is kept
     * even while the system setting is in use, so it is restored when the box is unchecked.
     */
    int mBrightness;
    boolean mBrightnessUseSystem;
    private Handler mHandler;
    private Button mSearchPrev;
    private Button mSearchNext;
    private Button mSearchClose;
    /**
     * Mode the header shows when visible. setHeaderVisible(false) shows BLANK but keeps this
     * value, so the next show returns to it.
     */
    private HeaderMode mHeaderMode;
    private FooterMode mFooterMode;
    OverlayListener mListener = null;
    private ScreenProgressMode mScreenProgressMode;
    /**
     * Animation type of the current notification. It is read again at hide time, so the latest
     * showNotify call decides how the message leaves.
     */
    private NotifyAnimationType mNotifyAnimationType;
    List<HBFont> mFontList;
    /**
     * Index into mFontList, which includes unnamed fonts, not a row position in the font dialog.
     */
    int mMainFontIndex;
    /**
     * Last popup shown. It stays referenced after dismissal, so refreshPopup checks isShowing
     * before reconfiguring it.
     */
    private PopupWindow mPopupWindow;
    private float mTypefaceScale;
    private boolean mTypefaceScaleEnabled;
    boolean mSettingOrentationVetrical;
    private boolean mSettingOrentationEnabled;
    int mSettingTransitionType;
    private boolean mSettingTransitionTypeEnabled;
    boolean mSettingDrawShadow;
    /**
     * Total page count from the page view; the seek bar maximum is this minus one, so 120 pages
     * give positions 0 to 119.
     */
    private int mSeekCount;
    /**
     * Set by setFitButton to the inverse of its argument; while true, update() disables the
     * settings button.
     */
    private boolean mFitMode = false;

    /**
     * Page seek bar: dragging only moves the displayed index, and the listener is told the new
     * page once the finger lifts.
     */
    private SeekBarAdapter$OnSeekBarChangeListener mPageSeekBarChangeListener
        = new SeekBarAdapter$OnSeekBarChangeListener() {
        @Override
        public void onStopTrackingTouch(SeekBarAdapter seekbar) {
            // Progress is read again at release rather than taken from the last drag event, so the
            // reported page is where the thumb ended.
            mSeekIndex = seekbar.getProgress();
            refreshPageIndexText();

            if (mListener != null) {
                mListener.onPageSeekBarChanged(
                    OverlayManager.this, seekbar.getProgress());
            }
            cancelAutoHide();
        }

        @Override
        public void onStartTrackingTouch(SeekBarAdapter seekbar) {
            cancelAutoHide();
        }

        @Override
        public void onProgressChanged(SeekBarAdapter seekbar, int progress, boolean fromUser) {
            // Only user drags update the index. Programmatic setProgress from the refresh message
            // reports fromUser false, so it does not feed back into mSeekIndex.
            if (fromUser) {
                mSeekIndex = progress;
                refreshPageIndexText();

                cancelAutoHide();
            }
        }
    };

    /**
     * Brightness seek bar: unlike the page bar, every progress change is forwarded at once, giving
     * live brightness while dragging.
     */
    private SeekBarAdapter$OnSeekBarChangeListener mBrightnessSeekBarChangeListener
        = new SeekBarAdapter$OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBarAdapter seekbar) {
            cancelAutoHide();
        }

        @Override
        public void onStopTrackingTouch(SeekBarAdapter seekbar) {
            cancelAutoHide();
        }

        @Override
        public void onProgressChanged(SeekBarAdapter seekbar, int progress, boolean fromUser) {
            // This runs for programmatic changes too, which is why configureBrightness detaches
            // this listener before calling setProgress.
            mBrightness = progress;
            if (mListener != null) {
                mListener.onBrightnessChanged(
                    OverlayManager.this, progress, mBrightnessUseSystem);
            }
            if (fromUser) {
                cancelAutoHide();
            }
        }
    };

    /**
     * Toggling the system-brightness box disables the manual slider while it is checked and
     * reports the stored brightness with the new flag.
     */
    private OnCheckedChangeListener mBrightnessUseSystemListener
        = new OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            cancelAutoHide();
            mBrightnessUseSystem = isChecked;
            if (mBrightSeekBar != null) {
                mBrightSeekBar.setEnabled(!isChecked);
            }
            if (mListener != null) {
                mListener.onBrightnessChanged(
                    OverlayManager.this, mBrightness, isChecked);
            }
        }
    };

    private OnClickListener mBackListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            cancelAutoHide();
            if (mListener != null) {
                mListener.onHistoryBack();
            }
        }
    };

    /**
     * Chooses between add and remove from the bookmarks on the current seek index. An empty
     * result, or null once dispose has cleared the map, means add; otherwise every bookmark on
     * that page is passed for removal.
     */
    private OnClickListener mBookmarkListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            cancelAutoHide();
            if (mListener != null) {
                List<BookMark> bookmarks = getSeekedBookmark();
                if (bookmarks == null || bookmarks.size() <= 0) {
                    mListener.onBookmarkAdd();
                } else {
                    mListener.onBookmarkRemove(bookmarks);
                }
            }
        }
    };

    private OnClickListener mIndexListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            cancelAutoHide();
            if (mListener != null) {
                mListener.onBookIndexPressed();
            }
        }
    };

    /**
     * Each click inflates a fresh brightness layout and fills it from the current fields, so the
     * popup always opens showing the stored values.
     */
    private OnClickListener mBrightnessListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            cancelAutoHide();

            View parent = LayoutInflater.from(mView.getContext())
                .inflate(R.layout.page_overlay_brightness, null);
            configureBrightness(parent);

            showAsPopup(parent, view);
        }
    };

    private OnClickListener mCloseListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            cancelAutoHide();
            if (mListener != null) {
                mListener.onClosePressed();
            }
        }
    };

    /**
     * Each click inflates a fresh settings layout; configureSetting fills it from the orientation
     * and transition fields before it is shown.
     */
    private OnClickListener mSettingListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            cancelAutoHide();

            View parent = LayoutInflater.from(mView.getContext())
                .inflate(R.layout.page_overlay_settings, null);
            configureSetting(parent);

            showAsPopup(parent, view);
        }
    };

    /**
     * Stores the shadow flag before reporting it, so isDrawShadow() already returns the new value
     * during the callback.
     */
    private OnCheckedChangeListener mDrawShadowListener = new OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            cancelAutoHide();

            mSettingDrawShadow = isChecked;
            if (mListener != null) {
                mListener.onSettingDrawShadowChanged(isChecked);
            }
        }
    };

    private OnClickListener mFitListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            cancelAutoHide();
            if (mListener != null) {
                mListener.onFitPressed();
            }
        }
    };

    private OnClickListener mMaskListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            cancelAutoHide();
            if (mListener != null) {
                mListener.onMaskPressed();
            }
        }
    };

    /**
     * Each click inflates a fresh typeface layout; configureTypeface fills it from the stored text
     * scale and font index before it is shown.
     */
    private OnClickListener mTypefaceListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            cancelAutoHide();

            View parent = LayoutInflater.from(mView.getContext())
                .inflate(R.layout.page_overlay_typeface, null);
            configureTypeface(parent);

            showAsPopup(parent, view);
        }
    };

    /**
     * Creates an instance with no inflated views. Methods that touch views or mHandler need the
     * two-argument constructor.
     */
    public OverlayManager() {
        // nothing
    }

    /**
     * A null font list becomes an empty one, so the font dialog and index conversions can always
     * iterate it.
     */
    public OverlayManager(Context context, List<HBFont> fonts) {
        mFontList = fonts;
        if (mFontList == null) {
            mFontList = new ArrayList<HBFont>();
        }

        mView = (ViewGroup)View.inflate(context, R.layout.page_overlay, null);
        mView.setDrawingCacheEnabled(false);

        mScreen = (ViewAnimator)mView.findViewById(R.id.page_overlay_screen);
        mScreen.setDrawingCacheEnabled(false);

        mHeader = (ViewAnimator)mView.findViewById(R.id.page_overlay_header);
        mHeader.setDrawingCacheEnabled(false);
        // Top padding equal to the status bar height keeps header content below the status bar; it
        // is zero on configurations that hasStatusBar treats as having none.
        int padding = getStatusBarHeight(context);
        mHeader.setPadding(0, padding, 0, 0);

        mFooter = (ViewAnimator)mView.findViewById(R.id.page_overlay_footer);
        mFooter.setDrawingCacheEnabled(false);

        mNotify = (ViewAnimator)mView.findViewById(R.id.page_overlay_notify);
        mNotifyText = (TextView)mView.findViewById(R.id.page_overlay_notify_text);

        mPageCountText = (TextView)mView.findViewById(R.id.page_overlay_pagecount);
        mPageCountText.setDrawingCacheEnabled(false);

        mPageIndexText = (TextView)mView.findViewById(R.id.page_overlay_pageindex);
        mPageIndexText.setDrawingCacheEnabled(false);

        mPageSeekBar = new SeekBarAdapter(
            (SeekBar)mView.findViewById(R.id.page_overlay_pageseekbar));
        mPageSeekBar.setOnSeekBarChangeListener(mPageSeekBarChangeListener);

        // The Handler is bound to the constructing thread's looper, and this object is its
        // callback, so all deferred messages run in handleMessage on that thread.
        mHandler = new Handler(this);

        // Initially the right button means previous and the left means next; update() reassigns
        // both according to the book's binding.
        mSearchPrev = (Button)mView.findViewById(R.id.page_overlay_search_right);
        mSearchPrev.setOnClickListener(this);

        mSearchNext = (Button)mView.findViewById(R.id.page_overlay_search_left);
        mSearchNext.setOnClickListener(this);

        mSearchClose = (Button)mView.findViewById(R.id.page_overlay_search_close);
        mSearchClose.setOnClickListener(this);

        setImageButtonOnClickListener(
            R.id.page_overlay_button_back, mBackListener);
        // Back stays disabled until setHistoryBackEnabled(true) is called.
        setImageButtonEnabled(R.id.page_overlay_button_back, false);

        setImageButtonOnClickListener(
            R.id.page_overlay_button_bookmark, mBookmarkListener);
        // Bookmark stays disabled until update() finds bookmarks supported and the screen in
        // COMPLETE.
        setImageButtonEnabled(R.id.page_overlay_button_bookmark, false);

        setImageButtonOnClickListener(
            R.id.page_overlay_button_index, mIndexListener);
        setImageButtonOnClickListener(
            R.id.page_overlay_button_brightness, mBrightnessListener);
        setImageButtonOnClickListener(
            R.id.page_overlay_button_close, mCloseListener);
        setImageButtonOnClickListener(
            R.id.page_overlay_button_settings, mSettingListener);

        setImageButtonOnClickListener(
            R.id.page_overlay_button_fit, mFitListener);
        setImageButtonOnClickListener(
            R.id.page_overlay_button_mask, mMaskListener);
        setImageButtonOnClickListener(
            R.id.page_overlay_button_typeface, mTypefaceListener);

        // The modes hold what becomes visible later, while both animators are set to BLANK, so the
        // overlay starts hidden until a show or toggle call.
        mFooterMode = FooterMode.PAGESEEK;
        mHeaderMode = HeaderMode.BOOKTITLE;

        mFooter.setDisplayedChild(FooterMode.BLANK.ordinal());
        mHeader.setDisplayedChild(HeaderMode.BLANK.ordinal());

        // mScreenProgressMode is still null here, so the change check passes and the screen child
        // and search buttons are set; this needs the search buttons assigned above.
        setScreenProgressMode(ScreenProgressMode.PROGRESS, false);
    }

    /**
     * Pending messages are removed first, so none runs against views that are nulled below.
     * mHandler is then null, and every later call that posts a message would fail.
     */
    public void dispose() {
        if (mHandler != null) {
            mHandler.removeMessages(HandlerMessage.HideHeaderFooter);
            mHandler.removeMessages(HandlerMessage.HideNotify);
            mHandler.removeMessages(HandlerMessage.RefreshPageIndexText);
            mHandler.removeMessages(HandlerMessage.Refresh_PageSeekbar);
            mHandler = null;
        }
        mListener = null;
        mView = null;
        mHeader = null;
        mFooter = null;
        mNotify = null;
        mPageCountText = null;
        mPageIndexText = null;

        if (mPageSeekBar != null) {
            mPageSeekBar.setOnSeekBarChangeListener(null);
            mPageSeekBar = null;
        }
        if (mBrightSeekBar != null) {
            mBrightSeekBar.setOnSeekBarChangeListener(null);
            mBrightSeekBar = null;
        }

        if (mSearchNext != null) {
            mSearchNext.setOnClickListener(null);
            mSearchNext = null;
        }

        if (mSearchPrev != null) {
            mSearchPrev.setOnClickListener(null);
            mSearchPrev = null;
        }

        mBookmarkList = null;
        mSeekBookmarkMap = null;

        mNotifyText = null;
    }

    public void setOverlayListener(OverlayListener l) {
        mListener = l;
    }

    public OverlayListener getOverlayListener() {
        return mListener;
    }

    /**
     * A null or empty title hides the text view with GONE so it takes no layout space; otherwise
     * the text is set and shown.
     */
    public void setTitle(String title) {
        if (title != null && title.length() > 0) {
            mBookTitleText.setText(title);
            mBookTitleText.setVisibility(View.VISIBLE);
        } else {
            mBookTitleText.setVisibility(View.GONE);
        }
    }

    /**
     * Re-reads the page view and adapts the overlay to it. A null page view leaves everything
     * unchanged. It must run after setScreenProgressMode, because the visibilities and the
     * bookmark button depend on the current mode.
     */
    public void update(HBPageView pageView, boolean supportedBookmark) {
        if (pageView != null) {
            // fixedLayout, formatOMF and supportedMask decide which buttons are shown or enabled
            // below.
            boolean fixedLayout = (pageView.getBookType() == 0);
            boolean formatOMF = "OMF".equals(pageView.getBookFormat());
            boolean supportedMask
                = "HyC".equals(pageView.getBookFormat());

            View screenProgress = mView.findViewById(R.id.page_overlay_progress_layout);
                View screenPage = mView.findViewById(R.id.page_overlay_pageseekbar);
                View screenPageNum = mView.findViewById(R.id.page_overlay_pagenumber_layout);

                // COMPLETE shows the seek bar and page number and hides the progress indicator;
                // COVER, PROGRESS and PROVISIONAL do the reverse.
                switch (mScreenProgressMode) {
                    case COMPLETE:
                        screenPage.setVisibility(View.VISIBLE);
                        screenProgress.setVisibility(View.GONE);
                        screenPageNum.setVisibility(View.VISIBLE);
                        break;
                    case PROGRESS:
                    case PROVISIONAL:
                    case COVER:
                        screenPage.setVisibility(View.GONE);
                        screenProgress.setVisibility(View.VISIBLE);
                        screenPageNum.setVisibility(View.GONE);
                        break;
                    default:
                        screenPage.setVisibility(View.GONE);
                        screenProgress.setVisibility(View.GONE);
                        screenPageNum.setVisibility(View.GONE);
                        break;
                }

            int supported = pageView.getSupportedFunction();

            // Bookmarking needs both caller support and a COMPLETE screen, so it stays disabled
            // while pages are still being prepared.
            setImageButtonEnabled(
                R.id.page_overlay_button_bookmark,
                supportedBookmark && mScreenProgressMode == ScreenProgressMode.COMPLETE);

            // Vertical orientation is selected when binding is 2. The orientation radios are
            // enabled only when bit 0x40000 of getSupportedFunction() is set.
            mSettingOrentationVetrical = pageView.getBinding() == 2;
            // 向きの変更に対応しているかどうか
            mSettingOrentationEnabled = ((supported
                & 0x40000) != 0);

            mSeekCount = pageView.getTotalPageCount();
            mPageCountText.setText(String.valueOf(mSeekCount));

            // Binding 2 flips the seek bar and maps the right button to previous and the left to
            // next; binding 1 does the opposite. Any other value keeps the earlier assignment.
            switch (pageView.getBinding()) {
                case 1:
                    mPageSeekBar.setFlipped(false);
                    mSearchPrev = (Button)mView.findViewById(R.id.page_overlay_search_left);
                    mSearchNext = (Button)mView.findViewById(R.id.page_overlay_search_right);
                    break;
                case 2:
                    mPageSeekBar.setFlipped(true);
                    mSearchPrev = (Button)mView.findViewById(R.id.page_overlay_search_right);
                    mSearchNext = (Button)mView.findViewById(R.id.page_overlay_search_left);
                    break;
            }
            // Labels are reset after the swap, so each button's text matches its new role.
            Resources resources = mView.getContext().getResources();
            mSearchNext.setText(resources.getString(R.string.page_search_next));
            mSearchNext.setVisibility(View.VISIBLE);
            mSearchPrev.setText(resources.getString(R.string.page_search_prev));
            mSearchPrev.setVisibility(View.VISIBLE);

            // Text resizing is enabled only for book type 1, and transitions are configurable for
            // every format except OMF.
            mTypefaceScale = pageView.getBookForm().getTextScale();
            mTypefaceScaleEnabled = (pageView.getBookType() == 1);
            mSettingTransitionTypeEnabled
                = !formatOMF;

            // The typeface and mask buttons exclude each other: HyC books show mask and hide
            // typeface. Mask starts disabled until setMaskButtonEnabled is called.
            setImageButtonVisible(R.id.page_overlay_button_brightness, true);
            setImageButtonVisible(R.id.page_overlay_button_typeface, !supportedMask);
            setImageButtonEnabled(R.id.page_overlay_button_typeface, !fixedLayout);
            setImageButtonVisible(R.id.page_overlay_button_mask, supportedMask);
            setImageButtonEnabled(R.id.page_overlay_button_mask, false);
            setImageButtonEnabled(R.id.page_overlay_button_settings, !formatOMF && !mFitMode);
            setImageButtonEnabled(R.id.page_overlay_button_fit, !formatOMF && fixedLayout);

            // The seek bar and index text are refreshed through queued messages, while the
            // bookmark map is rebuilt at once so the icon matches the new page.
            refreshPageSeekbar();
            refreshPageIndexText();
            refreshSeekedBookmarkMap();

            // An open popup is reconfigured, so its controls reflect the new enabled flags and
            // values.
            refreshPopup();
        }
    }

    public View getView() {
        return mView;
    }

    /**
     * Acts only on a real change, so repeated calls neither restart the fade nor re-enable
     * buttons. Search is enabled only in COMPLETE; with animate true the screens cross-fade over
     * 300 ms.
     */
    public void setScreenProgressMode(ScreenProgressMode mode, boolean animate) {
        if (mScreenProgressMode != mode) {
            mSearchNext.setEnabled(mode == ScreenProgressMode.COMPLETE);
            mSearchPrev.setEnabled(mode == ScreenProgressMode.COMPLETE);
            mScreen.setInAnimation(animate ? inScreenAnimation() : null);
            mScreen.setOutAnimation(animate ? outScreenAnimation() : null);
            mScreen.setDisplayedChild(mode.ordinal());

            mScreenProgressMode = mode;
        }
    }

    public ScreenProgressMode getScreenProgressMode() {
        return mScreenProgressMode;
    }

    public int getBrightness() {
        return mBrightness;
    }

    public boolean getBrightnessUseSystem() {
        return mBrightnessUseSystem;
    }

    public boolean isDrawShadow() {
        return mSettingDrawShadow;
    }

    /**
     * Loads the stored settings into the fields and refreshes any open popup; pref must not be
     * null.
     */
    public void setPreference(PagePreference pref) {
        mSettingDrawShadow = pref.isDrawPageShadow();
        mBrightnessUseSystem = pref.isBrightnessUseSystem();
        mBrightness = pref.getBrightness();
        mSettingTransitionType = pref.getPageTransitionType();
        mMainFontIndex = pref.getMainFontIndex();
        refreshPopup();
    }

    /**
     * Footer entry: slides up from one parent height below while fading in. The set shares the 300
     * ms duration and the accelerate-decelerate interpolator.
     */
    private static final Animation inBottomAnimation() {
        TranslateAnimation ANIMATION_TRANSLATE = new TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_PARENT, 0,
            TranslateAnimation.RELATIVE_TO_PARENT, 0,
            TranslateAnimation.RELATIVE_TO_PARENT, 1,
            TranslateAnimation.RELATIVE_TO_PARENT, 0);

        AlphaAnimation ANIMATION_ALPHA = new AlphaAnimation(0, 1);

        final AnimationSet state = new AnimationSet(true);
        state.addAnimation(ANIMATION_TRANSLATE);
        state.addAnimation(ANIMATION_ALPHA);
        state.setDuration(ANIMATION_DURATION);
        state.setInterpolator(ANIMATION_INTERPOLATOR);

        return state;
    }

    /**
     * Footer exit: slides down by one parent height while fading out.
     */
    private static final Animation outBottomAnimation() {
        TranslateAnimation ANIMATION_TRANSLATE = new TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_PARENT, 0,
            TranslateAnimation.RELATIVE_TO_PARENT, 0,
            TranslateAnimation.RELATIVE_TO_PARENT, 0,
            TranslateAnimation.RELATIVE_TO_PARENT, 1);

        AlphaAnimation ANIMATION_ALPHA = new AlphaAnimation(1, 0);

        final AnimationSet state = new AnimationSet(true);
        state.addAnimation(ANIMATION_TRANSLATE);
        state.addAnimation(ANIMATION_ALPHA);
        state.setDuration(ANIMATION_DURATION);
        state.setInterpolator(ANIMATION_INTERPOLATOR);

        return state;
    }

    /**
     * Header entry: slides down from one parent height above while fading in.
     */
    private static final Animation inTopAnimation() {
        TranslateAnimation ANIMATION_TRANSLATE = new TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_PARENT, 0,
            TranslateAnimation.RELATIVE_TO_PARENT, 0,
            TranslateAnimation.RELATIVE_TO_PARENT, -1,
            TranslateAnimation.RELATIVE_TO_PARENT, 0);

        AlphaAnimation ANIMATION_ALPHA = new AlphaAnimation(0, 1);

        final AnimationSet state = new AnimationSet(true);
        state.addAnimation(ANIMATION_TRANSLATE);
        state.addAnimation(ANIMATION_ALPHA);
        state.setDuration(ANIMATION_DURATION);
        state.setInterpolator(ANIMATION_INTERPOLATOR);

        return state;
    }

    /**
     * Header exit: slides up by one parent height while fading out.
     */
    private static final Animation outTopAnimation() {
        TranslateAnimation ANIMATION_TRANSLATE = new TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_PARENT, 0,
            TranslateAnimation.RELATIVE_TO_PARENT, 0,
            TranslateAnimation.RELATIVE_TO_PARENT, 0,
            TranslateAnimation.RELATIVE_TO_PARENT, -1);

        AlphaAnimation ANIMATION_ALPHA = new AlphaAnimation(1, 0);

        final AnimationSet state = new AnimationSet(true);
        state.addAnimation(ANIMATION_TRANSLATE);
        state.addAnimation(ANIMATION_ALPHA);
        state.setDuration(ANIMATION_DURATION);
        state.setInterpolator(ANIMATION_INTERPOLATOR);

        return state;
    }

    /**
     * Plain fade-in and fade-out used by setScreenProgressMode when animate is true.
     */
    private static final Animation inScreenAnimation() {
        final AlphaAnimation state = new AlphaAnimation(0, 1);
        state.setDuration(ANIMATION_DURATION);

        return state;
    }

    private static final Animation outScreenAnimation() {
        final AlphaAnimation state = new AlphaAnimation(1, 0);
        state.setDuration(ANIMATION_DURATION);

        return state;
    }

    /**
     * Handles only the three search buttons and does nothing when no listener is set, not even
     * cancelling the auto-hide.
     */
    @Override
    public void onClick(View v) {
        if (mListener != null) {
            if (v.getId() == R.id.page_overlay_search_left
                || v.getId() == R.id.page_overlay_search_right) {

                // Direction comes from comparing ids with mSearchNext, so after update() swaps the
                // buttons for binding 2 the left button reports next=true.
                final boolean next = (v.getId() == mSearchNext.getId());
                mListener.onSearch(this, next);
            } else if (v.getId() == R.id.page_overlay_search_close) {
                mListener.onCancelSearch(this);
            }
            cancelAutoHide();
        }
    }

    /**
     * Shows message and hides it after duration milliseconds. If a notification is already
     * visible, only the text changes and the timer restarts. For example, showNotify("x", 2000,
     * SLIDE_LEFT) slides in and slides out to the left 2 s later.
     */
    public void showNotify(final String message, final long duration, NotifyAnimationType type) {
        mNotifyAnimationType = type;
        mNotifyText.setText(message);
        // Child 0 is the hidden state and child 1 the visible message; the in-animation applies
        // only when it is actually switching.
        if (mNotify.getDisplayedChild() == 0) {
            mNotify.setInAnimation(getInAnimation(mNotifyAnimationType));
            mNotify.setOutAnimation(null);
            mNotify.setDisplayedChild(1);
        }
        // Replacing the pending hide makes the latest call's duration count from now.
        mHandler.removeMessages(HandlerMessage.HideNotify);
        mHandler.sendEmptyMessageDelayed(HandlerMessage.HideNotify, duration);
    }

    /**
     * Hiding goes through the same message as the timed hide, so the out-animation of the stored
     * type is applied; nothing happens when already hidden.
     */
    public void hideNotify() {
        if (mNotify.getDisplayedChild() != 0) {
            mHandler.removeMessages(HandlerMessage.HideNotify);
            mHandler.sendEmptyMessage(HandlerMessage.HideNotify);
        }
    }

    public boolean isNotifyShown() {
        return mNotify.getDisplayedChild() != 0;
    }

    /**
     * True only when the header shows the title view and the footer shows the seek bar at the same
     * moment.
     */
    public boolean isDefaultHeaderShown() {
        return mHeader.getDisplayedChild() == HeaderMode.BOOKTITLE.ordinal()
                && mFooter.getDisplayedChild() == FooterMode.PAGESEEK.ordinal();
    }

    public CharSequence getNotifyText() {
        return mNotifyText.getText();
    }

    public void setHistoryBackEnabled(boolean enabled) {
        setImageButtonEnabled(R.id.page_overlay_button_back, enabled);
    }

    /**
     * NONE and FADE_CENTER return null, so those notifications appear without animation.
     * SLIDE_LEFT enters from one parent width to the left and SLIDE_RIGHT from the right.
     */
    private static Animation getInAnimation(NotifyAnimationType type){
        Animation state = null;
        switch(type){
            case NONE:
                break;
            case SLIDE_LEFT:
                state = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_PARENT, -1,
                    TranslateAnimation.RELATIVE_TO_PARENT, 0,
                    TranslateAnimation.RELATIVE_TO_PARENT, 0,
                    TranslateAnimation.RELATIVE_TO_PARENT, 0);

                state.setDuration(ANIMATION_DURATION);
                state.setInterpolator(ANIMATION_INTERPOLATOR);
                break;
            case SLIDE_RIGHT:
                state = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_PARENT, 1,
                    TranslateAnimation.RELATIVE_TO_PARENT, 0,
                    TranslateAnimation.RELATIVE_TO_PARENT, 0,
                    TranslateAnimation.RELATIVE_TO_PARENT, 0);
                state.setDuration(ANIMATION_DURATION);
                state.setInterpolator(ANIMATION_INTERPOLATOR);
                break;
            case FADE_CENTER:
                break;
        }

        return state;
    }

    /**
     * Exit counterpart: NONE returns null, SLIDE_LEFT and SLIDE_RIGHT move out by one parent
     * width, and FADE_CENTER fades in place.
     */
    private static Animation getOutAnimation(NotifyAnimationType type){
        Animation state = null;
        switch(type){
            case NONE:
                break;
            case SLIDE_LEFT:
                state = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_PARENT, -1,
                    TranslateAnimation.RELATIVE_TO_PARENT, 0,
                    TranslateAnimation.RELATIVE_TO_PARENT, 0);

                state.setDuration(ANIMATION_DURATION);
                state.setInterpolator(ANIMATION_INTERPOLATOR);
                break;
            case SLIDE_RIGHT:
                state = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_PARENT, 0,
                    TranslateAnimation.RELATIVE_TO_PARENT, 1,
                    TranslateAnimation.RELATIVE_TO_PARENT, 0,
                    TranslateAnimation.RELATIVE_TO_PARENT, 0);
                state.setDuration(ANIMATION_DURATION);
                state.setInterpolator(ANIMATION_INTERPOLATOR);
                break;
            case FADE_CENTER:
                state = new AlphaAnimation(1, 0);
                state.setDuration(ANIMATION_DURATION / 2);
                break;
        }

        return state;
    }

    /**
     * Removing before sending collapses repeated refresh requests into one queued update.
     */
    private void refreshPageSeekbar() {
        mHandler.removeMessages(HandlerMessage.Refresh_PageSeekbar);
        mHandler.sendEmptyMessage(HandlerMessage.Refresh_PageSeekbar);
    }

    /**
     * Same coalescing as refreshPageSeekbar; it is also called from the page seek listener on
     * every user drag step.
     */
    final void refreshPageIndexText() {
        mHandler.removeMessages(HandlerMessage.RefreshPageIndexText);
        mHandler.sendEmptyMessage(HandlerMessage.RefreshPageIndexText);
    }

    /**
     * Dispatches the four HandlerMessage codes on the handler's thread. Each branch reads the
     * current fields, so queued refreshes always show the latest values.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == HandlerMessage.HideHeaderFooter) {
            // Only the title header auto-hides; a search header stays up while the footer is
            // hidden.
            if (mHeaderMode == HeaderMode.BOOKTITLE) {
                setHeaderVisible(false);
            }
            setFooterVisible(false);
        } else if (msg.what == HandlerMessage.HideNotify) {
            mNotify.setOutAnimation(getOutAnimation(mNotifyAnimationType));
            mNotify.setInAnimation(null);
            mNotify.setDisplayedChild(0);
        } else if (msg.what == HandlerMessage.RefreshPageIndexText) {
            // The display is one-based: seek index 0 shows "1" and 119 shows "120".
            final String text = Integer.toString(mSeekIndex + 1);
            mPageIndexText.setText(text);
        } else if (msg.what == HandlerMessage.Refresh_PageSeekbar) {
            // Maximum is set before progress, so a new position is not limited by the range of a
            // previous book.
            mPageSeekBar.setMaxProgress(mSeekCount - 1);
            mPageSeekBar.setProgress(mSeekIndex);
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

    /**
     * Visible shows the current header mode and hidden shows BLANK. Animations apply only when the
     * child changes, but the listener is told the resulting mode every time.
     */
    private void setHeaderVisible(boolean visible) {
        HeaderMode mode = visible ? mHeaderMode : HeaderMode.BLANK;
        if (mHeader.getDisplayedChild() != mode.ordinal()) {
            mHeader.setInAnimation(inTopAnimation());
            mHeader.setOutAnimation(outTopAnimation());
            mHeader.setDisplayedChild(mode.ordinal());
        }

        if (mListener != null) {
            mListener.onHeaderChanged(mode);
        }
    }

    /**
     * Footer counterpart of setHeaderVisible, with bottom slide animations.
     */
    private void setFooterVisible(boolean visible) {
        FooterMode mode = visible ? mFooterMode : FooterMode.BLANK;
        if (mFooter.getDisplayedChild() != mode.ordinal()) {
            mFooter.setInAnimation(inBottomAnimation());
            mFooter.setOutAnimation(outBottomAnimation());
            mFooter.setDisplayedChild(mode.ordinal());
        }

        if (mListener != null) {
            mListener.onFooterChanged(mode);
        }
    }

    /**
     * Removes only the pending auto-hide. Interaction handlers call it so the bars do not vanish
     * while in use; a caller must schedule a new hide with hideHeaderFooterDelayed.
     */
    final void cancelAutoHide() {
        mHandler.removeMessages(HandlerMessage.HideHeaderFooter);
    }

    /**
     * Restarts the countdown: a second call within delay replaces the first timer.
     */
    public void hideHeaderFooterDelayed(long delay) {
        mHandler.removeMessages(HandlerMessage.HideHeaderFooter);
        mHandler.sendEmptyMessageDelayed(HandlerMessage.HideHeaderFooter, delay);
    }

    /**
     * Counts as shown only when both header and footer display their modes. If either is hidden,
     * both are shown; for example, a shown search header with a blank footer results in both
     * showing.
     */
    public void toggleHeaderFooter() {
        cancelAutoHide();

        boolean headerShown = mHeader.getDisplayedChild() == mHeaderMode.ordinal();
        boolean footerShown = mFooter.getDisplayedChild() == mFooterMode.ordinal();

        boolean visible = headerShown && footerShown;

        setHeaderVisible(!visible);
        setFooterVisible(!visible);
    }

    /**
     * Switches the header to the search view and shows it, leaving the footer as is.
     */
    public void showSearchHeader() {
        cancelAutoHide();

        mHeaderMode = HeaderMode.SEARCH;
        setHeaderVisible(true);
    }

    /**
     * Does nothing unless a non-title header is active; then it resets the mode to the title and
     * hides the header.
     */
    public void clearHeader() {
        cancelAutoHide();
        if (mHeaderMode != HeaderMode.BOOKTITLE) {
            mHeaderMode = HeaderMode.BOOKTITLE;
            setHeaderVisible(false);
        }
    }

    /**
     * Resets both modes to their defaults and hides both bars, so the next show returns to the
     * title and seek bar.
     */
    public void clearHeaderFooter() {
        cancelAutoHide();

        mHeaderMode = HeaderMode.BOOKTITLE;
        mFooterMode = FooterMode.PAGESEEK;
        setHeaderVisible(false);
        setFooterVisible(false);
    }

    public void showBookHeaderSeekFooter() {
        cancelAutoHide();

        setHeaderVisible(true);
        setFooterVisible(true);
    }

    /**
     * A null list keeps the previous bookmarks, but the map is rebuilt in either case.
     */
    public void setBookmarkList(List<BookMark> bookmarks) {
        if (bookmarks != null) {
            mBookmarkList = bookmarks;
        }
        refreshSeekedBookmarkMap();
    }

    /**
     * Updates the current page after navigation. The bookmark icon changes at once, while the
     * index text and seek bar update through queued messages.
     */
    public void setPageInfo(int seekIndex) {
        mSeekIndex = seekIndex;
        setBookmarkButtonAddOrRemove(!hasSeekedBookmark());
        refreshPageIndexText();
        refreshPageSeekbar();
    }

    /**
     * Groups bookmarks by page. For example, bookmarks on indexes 3, 3 and 7 give {3: [a, b], 7:
     * [c]}. Skipped after dispose, when the map is null.
     */
    private void refreshSeekedBookmarkMap() {
        if (mSeekBookmarkMap != null) {
            mSeekBookmarkMap.clear();
            for (BookMark bookmark : mBookmarkList) {
                int index = bookmark.getSeekIndex();
                List<BookMark> marks = mSeekBookmarkMap.get(bookmark.getSeekIndex());
                if (marks == null) {
                    marks = new ArrayList<BookMark>(1);
                }
                marks.add(bookmark);
                mSeekBookmarkMap.put(index, marks);
            }
            setBookmarkButtonAddOrRemove(!hasSeekedBookmark());
        }
    }

    /**
     * True when any bookmark sits on the current seek index.
     */
    private boolean hasSeekedBookmark() {
        return mSeekBookmarkMap != null
            && mSeekBookmarkMap.get(mSeekIndex) != null;
    }

    /**
     * Returns a new list holding the bookmarks on the current page, empty when there are none, or
     * null after dispose. Callers may change it without touching the map.
     */
    final List<BookMark> getSeekedBookmark() {
        List<BookMark> result = null;
        if (mSeekBookmarkMap != null) {
            result = new ArrayList<BookMark>();
            List<BookMark> seeked = mSeekBookmarkMap.get(mSeekIndex);
            if (seeked != null) {
                result.addAll(seeked);
            }
        }
        return result;
    }

    /**
     * The add icon shows when the current page has no bookmark; the remove icon shows otherwise.
     */
    private void setBookmarkButtonAddOrRemove(boolean add) {
        setImageButtonImage(R.id.page_overlay_button_bookmark,
            add ? R.drawable.page_overlay_bookmark_add : R.drawable.page_overlay_bookmark_remove);
    }

    /**
     * A disabled button is drawn at alpha 128 of 255, about half opacity, so its state is visible
     * as well as functional.
     */
    private void setImageButtonEnabled(int id, boolean enabled) {
        ImageButton button = (ImageButton)mView.findViewById(id);
        button.setEnabled(enabled);
        button.setAlpha(enabled ? 255 : 128);
    }

    private void setImageButtonVisible(int id, boolean visible) {
        ImageButton button = (ImageButton)mView.findViewById(id);
        button.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setImageButtonImage(int id, int image) {
        ImageButton button = (ImageButton)mView.findViewById(id);
        button.setImageResource(image);
    }

    private void setImageButtonOnClickListener(int id, OnClickListener l) {
        ImageButton button = (ImageButton)mView.findViewById(id);
        button.setOnClickListener(l);
    }

    public void setMaskButton(boolean isOpaque) {
        setImageButtonImage(R.id.page_overlay_button_mask,
            isOpaque ? R.drawable.page_overlay_mask_opaque : R.drawable.page_overlay_mask_transparent);
    }

    public void setMaskButtonEnabled(boolean enabled) {
        setImageButtonEnabled(R.id.page_overlay_button_mask, enabled);
    }

    /**
     * Besides the icon, mFitMode becomes the inverse of isFit; update() reads it to disable the
     * settings button when isFit is false.
     */
    public void setFitButton(boolean isFit) {
        setImageButtonImage(R.id.page_overlay_button_fit,
            isFit ? R.drawable.page_overlay_fit : R.drawable.page_overlay_unfit);
        mFitMode = !isFit;
    }

    /**
     * Fills a brightness layout from the stored fields. Listeners are detached while values are
     * set, so filling the popup reports nothing back to OverlayListener.
     */
    final void configureBrightness(View view) {
        SeekBar seekbar = (SeekBar)view.findViewById(R.id.page_overlay_bright_seekbar);
        if (seekbar != null) {
            // Detached first because setProgress below would otherwise fire onProgressChanged,
            // which always calls onBrightnessChanged.
            if (mBrightSeekBar != null) {
                mBrightSeekBar.setOnSeekBarChangeListener(null);
            }
            // The adapter is reused when it already wraps this SeekBar, as when refreshPopup
            // reconfigures the open popup; a newly inflated popup gets a new wrapper.
            if (mBrightSeekBar == null || mBrightSeekBar.getSeekbar() != seekbar) {
                mBrightSeekBar = new SeekBarAdapter(seekbar);
            }
            mBrightSeekBar.setMaxProgress(100);
            mBrightSeekBar.setProgress(mBrightness);
            mBrightSeekBar.setEnabled(!mBrightnessUseSystem);
            mBrightSeekBar.setOnSeekBarChangeListener(mBrightnessSeekBarChangeListener);
        }

        CheckBox check = (CheckBox)view.findViewById(R.id.page_overlay_bright_check);
        if (check != null) {
            // Same detach-set-attach order as the seek bar, so setChecked does not trigger the
            // system-brightness callback.
            check.setOnCheckedChangeListener(null);
            check.setChecked(mBrightnessUseSystem);
            check.setOnCheckedChangeListener(mBrightnessUseSystemListener);
        }
    }

    /**
     * Fills a settings layout. Each group's listener is cleared before check() so the programmatic
     * selection fires no callback, then a fresh listener is attached.
     */
    final void configureSetting(View view) {
        RadioGroup orientation = (RadioGroup)view.findViewById(R.id.page_overlay_setting_orientation);
        if (orientation != null) {
            // The group and each of its radio buttons follow the support flag, so unsupported
            // orientation changes cannot be selected.
            orientation.setOnCheckedChangeListener(null);
            orientation.setEnabled(mSettingOrentationEnabled);
            for (int i = 0, n = orientation.getChildCount(); i < n; i++) {
                ((RadioButton)orientation.getChildAt(i)).setEnabled(mSettingOrentationEnabled);
            }
            // Selects vertical when the stored flag is true, horizontal otherwise.
            orientation.check(mSettingOrentationVetrical
                ? R.id.page_overlay_setting_orientation_vertical
                : R.id.page_overlay_setting_orientation_horizontal);
            orientation.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    mSettingOrentationVetrical
                        = (checkedId == R.id.page_overlay_setting_orientation_vertical);
                    if (mListener != null) {
                        mListener.onSettingOrientationChanged(mSettingOrentationVetrical);
                    }
                }
            });
        }

        RadioGroup transition = (RadioGroup)view.findViewById(R.id.page_overlay_setting_transition);
        if (transition != null) {
            transition.setOnCheckedChangeListener(null);
            transition.setEnabled(mSettingTransitionTypeEnabled);
            for (int i = 0, n = transition.getChildCount(); i < n; i++) {
                ((RadioButton)transition.getChildAt(i))
                    .setEnabled(mSettingTransitionTypeEnabled);
            }
            // Stored codes map to radios: 0 none, 1 curl, anything else slide. The reverse mapping
            // below turns any other id into 2.
            switch (mSettingTransitionType) {
                case 0:
                    transition.check(R.id.page_overlay_setting_transition_none);
                    break;
                case 1:
                    transition.check(R.id.page_overlay_setting_transition_curl);
                    break;
                default:
                    transition.check(R.id.page_overlay_setting_transition_slide);
                    break;
            }
            transition.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.page_overlay_setting_transition_none) {
                        mSettingTransitionType = 0;
                    } else if (checkedId == R.id.page_overlay_setting_transition_curl) {
                        mSettingTransitionType = 1;
                    } else {
                        mSettingTransitionType = 2;
                    }
                    if (mListener != null) {
                        mListener.onSettingTransitionChanged(mSettingTransitionType);
                    }
                }
            });
        }
    }

    /**
     * Fills a typeface layout. The size radios act as one-shot buttons that report a step, and the
     * select button opens a font dialog.
     */
    final void configureTypeface(View view) {
        RadioGroup scale = (RadioGroup)view.findViewById(R.id.page_overlay_typeface_size);
        if (scale != null) {
            scale.setOnCheckedChangeListener(null);
            scale.setEnabled(mTypefaceScaleEnabled);
            // The loop applies the scale flag to every child; the three calls after it then set
            // the small, big and default buttons from the scale range, and those later calls
            // decide those buttons' state. At scale 0.5 small is disabled, at 2.0 big is disabled,
            // and at 1.0 default is disabled.
            for (int i = 0, n = scale.getChildCount(); i < n; i++) {
                ((RadioButton)scale.getChildAt(i)).setEnabled(mTypefaceScaleEnabled);
            }
            ((RadioButton)scale.findViewById(R.id.page_overlay_typeface_size_small))
                .setEnabled(MIN_TEXT_SCALE < mTypefaceScale);
            ((RadioButton)scale.findViewById(R.id.page_overlay_typeface_size_big))
                .setEnabled(mTypefaceScale < MAX_TEXT_SCALE);
            ((RadioButton)scale.findViewById(R.id.page_overlay_typeface_size_default))
                .setEnabled(mTypefaceScale != 1.0f);
            scale.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Maps the checked id to a step; any other id, including the -1 that
                    // clearCheck reports, returns early.
                    final int rate;
                    if (checkedId == R.id.page_overlay_typeface_size_big) {
                        rate = 1;
                    } else if (checkedId == R.id.page_overlay_typeface_size_small) {
                        rate = -1;
                    } else if (checkedId == R.id.page_overlay_typeface_size_default) {
                        rate = 0;
                    } else {
                        return;
                    }

                    // Clearing the check re-enters this listener with -1, which returns at once,
                    // and lets the same button be pressed again.
                    group.clearCheck();

                    if (mListener != null) {
                        mListener.onTypefaceSizeChanged(rate);
                    }
                }
            });
        }

        Button select = (Button)view.findViewById(R.id.page_overlay_typeface_select);
        if (select != null) {
            select.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = v.getContext();
                    // The dialog's check mark is placed by converting the font index into a row
                    // position among named fonts.
                    final FontListAdapter adapter
                        = new FontListAdapter(context, mFontList, fontPositionOf(mMainFontIndex));

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(R.string.page_typeface_select);
                    builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // which is a row position and is converted back into an index into
                            // mFontList before it is stored and the font reported.
                            mMainFontIndex = fontIndexOf(which);
                            if (mListener != null) {
                                mListener.onTypefaceSelected(mFontList.get(mMainFontIndex));
                            }
                        }
                    });
                    builder.show();
                }
            });
        }
    }

    /**
     * Maps a dialog row to a list index by counting only named fonts. With fonts [A, unnamed, B,
     * C], position 1 returns 2. Returns -1 when there is no such row.
     */
    private int fontIndexOf(int position) {
        for (int i = 0, n = mFontList.size(); i < n; i++) {
            if (mFontList.get(i).getFamilyName() != null) {
                if (position == 0) {
                    return i;
                }
                position--;
            }
        }
        return -1;
    }

    /**
     * Inverse of fontIndexOf: with [A, unnamed, B, C], index 2 gives position 1. An index out of
     * range or pointing at an unnamed font gives -1, so no row is checked.
     */
    private int fontPositionOf(int index) {
        if (index < 0 || index >= mFontList.size()
            || mFontList.get(index).getFamilyName() == null) {
            return -1;
        }
        int position = 0;
        for (int i = 0; i < index; i++) {
            if (mFontList.get(i).getFamilyName() != null) {
                position++;
            }
        }
        return position;
    }

    /**
     * All three configure methods run on the shown content; each looks up its own ids and skips
     * views that are absent, so any popup type can be refreshed this way.
     */
    private void refreshPopup() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            View view = mPopupWindow.getContentView();
            configureBrightness(view);
            configureSetting(view);
            configureTypeface(view);
        }
    }

    /**
     * Dismisses any previous popup, measures the content up to 360 dp wide, centres it on the
     * anchor and shifts it to fit between the header bottom and the footer top.
     */
    final void showAsPopup(View view, View anchor) {
        dismissPopup();

        // 幅は最大360dpまで
        int maxWidth = (int)TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            360, mView.getResources().getDisplayMetrics());
        // The width limit is the smaller of the overlay width and 360 dp, in pixels; on a
        // density-2 screen 360 dp is 720 px.
        view.measure(MeasureSpec.AT_MOST | Math.min(mView.getWidth(), maxWidth), mView.getHeight());

        // Focusable with a transparent background and outside touch enabled, so touches outside
        // the popup dismiss it.
        PopupWindow popup = new PopupWindow(view,
            view.getMeasuredWidth(), view.getMeasuredHeight(), true);
        popup.setClippingEnabled(true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        popup.setContentView(view);

        final int[] locAnchor = new int[2];
        anchor.getLocationInWindow(locAnchor);
        final Rect rectAnchor = new Rect();
        // Centres the popup on the anchor. With an anchor at x=1000 and 100 wide and a popup 600
        // wide, left = 1000 - 300 + 50 = 750 and right = 1350.
        rectAnchor.left = locAnchor[0]
            - view.getMeasuredWidth() / 2 + anchor.getWidth() / 2;
        rectAnchor.top = locAnchor[1]
            - view.getMeasuredHeight() / 2 + anchor.getHeight() / 2;
        rectAnchor.right = rectAnchor.left + view.getMeasuredWidth();
        rectAnchor.bottom = rectAnchor.top + view.getMeasuredHeight();

        // Allowed area: the overlay's horizontal extent, vertically limited to the region between
        // the header bottom and the footer top.
        Rect screen = new Rect(mView.getLeft(), mView.getTop(), mView.getRight(), mView.getBottom());
        screen.top = mHeader.getBottom();
        screen.bottom = mFooter.getTop();
        // ヘッダーとフッターの間に収まるようにずらす
        int ox = 0, oy = 0;
        {
            // Each overshoot is measured on the unshifted rectangle and the results are added. In
            // the example, with a right edge of 1080 the overshoot is 270, so left moves to 480. A
            // popup too big for both sides gets the net of the two shifts.
            int d = rectAnchor.right - screen.right;
            if (0 < d) {
                ox -= d;
            }
            d = screen.left - rectAnchor.left;
            if (0 < d) {
                ox += d;
            }
            d = rectAnchor.bottom - screen.bottom;
            if (0 < d) {
                oy -= d;
            }
            d = screen.top - rectAnchor.top;
            if (0 < d) {
                oy += d;
            }
        }
        rectAnchor.offset(ox, oy);

        popup.setAnimationStyle(R.style.page_overlay_animation_popup);
        // NO_GRAVITY places the popup at these window coordinates.
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, rectAnchor.left, rectAnchor.top);
        // Kept so refreshPopup, dismissPopup and the enable/disable calls act on this popup.
        mPopupWindow = popup;
    }

    /**
     * Dismisses without clearing the reference; refreshPopup checks isShowing, so a dismissed
     * popup is not reconfigured.
     */
    public void dismissPopup() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * An interceptor that consumes every touch blocks input to the popup while it stays on screen;
     * update() applies the change to the shown window.
     */
    public void disablePopup() {
        if (mPopupWindow != null) {
            mPopupWindow.setTouchInterceptor(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            mPopupWindow.update();
        }
    }

    /**
     * Removing the interceptor restores normal touch handling in the popup.
     */
    public void enablePopup() {
        if (mPopupWindow != null) {
            mPopupWindow.setTouchInterceptor(null);
            mPopupWindow.update();
        }
    }

    /**
     * Reads the platform dimen status_bar_height and falls back to 25 dp if the resource is
     * missing. Returns 0 when hasStatusBar reports no status bar.
     */
    private static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources()
                .getIdentifier("status_bar_height","dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        } else {
            result = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25,
                             context.getResources().getDisplayMetrics());
        }
        return (hasStatusBar(context)) ? result : 0;
    }

    /**
     * Treats API levels 11 to 13 as having no status bar, and levels 14 to 16 as having none on
     * xlarge screens; every other case reports one.
     */
    private static boolean hasStatusBar(Context context) {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                  && Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR2) {
                result = false;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
                  && Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                // XLARGE画面ではステータスバーなしとみなす
                if (BackwardCompatibility.isScreenSizeXLarge(context)) {
                    result = false;
                }
            }
        }
        return result;
    }
}
