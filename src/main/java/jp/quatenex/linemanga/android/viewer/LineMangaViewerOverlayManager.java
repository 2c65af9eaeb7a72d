/*
 * Viewer overlay built around a ViewerMenuView. It copies the page view's position into the seek
 * bar and page label, groups bookmarks by page to check the bookmark button, shows timed
 * notifications, auto-hides the header and footer, and opens a font settings popup. State comes in
 * through update, setPageInfo and setBookmarkList; user actions go out through the
 * OverlayListener, the hook listener and the optional menu listener. Several base-class methods
 * are empty or return fixed values. State lives in package-private fields so the listener classes
 * can read and change it.
 */
package jp.quatenex.linemanga.android.viewer;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

import jp.co.sydatra.base.ebook.data.BookMark;
import jp.co.sydatra.base.ebook.view.page.PagePreference;
import jp.co.sydatra.base.ebook.view.page.overlay.OverlayManager;
import jp.co.sydatra.ebook.core.common.HBPageView;
import jp.co.sydatra.ebook.core.common.config.HBFont;
import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.ui.viewer.menu.ViewerMenuView;
import jp.quatenex.linemanga.android.utils.WindowUtils;

public class LineMangaViewerOverlayManager extends OverlayManager {
    /**
     * Holds the most recently posted hide task so that a seek bar drag can cancel it.
     */
    Runnable hideRunnable;
    OverlayManager.OverlayListener overlayListener = null;
    ViewerMenuView menu;
    LineMangaViewerOverlayManager$OverlayHookListener hookListener;
    LineMangaViewerOverlayManager$MenuListener menuListener;
    /**
     * While true, the auto-hide posted by scheduleAutoHide leaves the header and footer on screen.
     */
    boolean keepVisible;
    Activity activity;
    List<HBFont> fonts;
    PopupWindow fontPopup;
    private OverlayManager.ScreenProgressMode screenProgressMode;

    private List<BookMark> bookmarks = new ArrayList<BookMark>(0);
    /**
     * Bookmarks grouped by seek index. setBookmarkList rebuilds it, and it is read to check the
     * bookmark button and to choose between add and remove.
     */
    SparseArray<List<BookMark>> bookmarkMap = new SparseArray<List<BookMark>>(0);
    /**
     * Zero-based current page; the label shows this value plus one.
     */
    int pageIndex = 0;
    int totalPages = 0;
    boolean bookmarkDisabled;
    boolean rightToLeft = true;
    /**
     * scalable and textScale, taken from the last update, decide which text-size buttons in the
     * popup are enabled.
     */
    boolean scalable;
    float textScale;
    /**
     * Index of the font row shown as selected in the popup; set from preferences and from list
     * taps.
     */
    int fontIndex;

    public LineMangaViewerOverlayManager(Activity activity,
                                         List<HBFont> fonts,
                                         ViewerMenuView.FooterMenuMode footerMenuMode,
                                         boolean bookmarkDisabled) {
        this.activity = activity;
        this.fonts = fonts;
        this.bookmarkDisabled = bookmarkDisabled;

        menu = new ViewerMenuView(this.activity);
        menu.setFooterMenuMode(footerMenuMode);
        // With a translucent status bar, the menu is padded down by the bar's height so the header
        // is not drawn beneath it.
        if (LineManga.isStatusBarTranslucent()) {
            menu.setPadding(0, WindowUtils.getStatusBarHeight(this.activity), 0, 0);
        }
        // Menu events are sent to the inner listener, which changes this manager's fields.
        menu.setOnWebtoonMenuListener(new LineMangaViewerOverlayManager$LineMangaMenuListenerImpl(this));
        menu.setBookmarkButtonEnabled(!this.bookmarkDisabled);
    }

    @Override
    public OverlayManager.OverlayListener getOverlayListener() {
        return overlayListener;
    }

    @Override
    public void setOverlayListener(OverlayManager.OverlayListener listener) {
        this.overlayListener = listener;
    }

    @Override
    public void dispose() {
    }

    @Override
    public void setTitle(String title) {
        menu.setTitle(title, -1);
    }

    /**
     * Refreshes the menu from the page view. Book type 0 counts as fixed layout and type 1 as
     * scalable. The font settings button is hidden for fixed layout and for the HyC format.
     */
    @Override
    public void update(HBPageView view, boolean screenRotated) {
        boolean isFixedLayout = view.getBookType() == 0;
        view.getBookFormat();
        boolean isHyC = "HyC".equals(view.getBookFormat());
        totalPages = view.getTotalPageCount();
        // The seek bar runs from 0 to totalPages-1: a 10-page book gives a max of 9, and index 9
        // shows as page 10 of 10.
        menu.setSeekBarMax(totalPages - 1);
        // The existing pageIndex is kept, so an update only changes the range and label, not the
        // position.
        menu.setSeekBarProgress(pageIndex);
        menu.setPageText(pageIndex + 1, totalPages);
        textScale = view.getBookForm().getTextScale();
        scalable = view.getBookType() == 1;
        menu.setFontSettingsButtonVisibility(!isHyC && !isFixedLayout);
        // Any binding value other than 1 counts as right to left, and the seek bar direction
        // follows it.
        rightToLeft = view.getBinding() != 1;
        menu.setSeekBarDirection(rightToLeft);

        // The hook is called last, so it sees the menu already refreshed.
        hookListener.onPageUpdated(view);
    }

    @Override
    public void setPreference(PagePreference preference) {
        fontIndex = preference.getMainFontIndex();
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void showNotify(String message, long duration, OverlayManager.NotifyAnimationType animationType) {
        // A zero or negative duration falls back to one second.
        if (duration <= 0) duration = 1000L;
        menu.removeCallbacks(menu.hideNotifyRunnable);
        // If a message is already showing, only its text changes and the hide timer is posted
        // again. Otherwise the view is made visible and animated in first.
        if (menu.notifyShown) {
            menu.notifyText.setText(message);
            menu.notifyView.postDelayed(menu.hideNotifyRunnable, duration);
        } else {
            menu.notifyShown = true;
            Animation animation = AnimationUtils.loadAnimation(menu.getContext(), 2130968594);
            menu.notifyView.setVisibility(View.VISIBLE);
            menu.notifyView.clearAnimation();
            menu.notifyView.startAnimation(animation);
            menu.notifyText.setText(message);
            menu.notifyView.postDelayed(menu.hideNotifyRunnable, duration);
        }
    }

    @Override
    public void hideNotify() {
        // Hiding is posted instead of run directly, so it runs later on the view's message queue.
        menu.notifyView.post(menu.hideNotifyRunnable);
    }

    @Override
    public boolean isNotifyShown() {
        return false;
    }

    @Override
    public boolean isDefaultHeaderShown() {
        return menu.defaultHeaderShown;
    }

    @Override
    public CharSequence getNotifyText() {
        return "";
    }

    @Override
    public void toggleHeaderFooter() {
    }

    @Override
    public void setScreenProgressMode(OverlayManager.ScreenProgressMode mode, boolean visible) {
        // The visible flag is not used; the mode is stored and handed to the hook listener.
        screenProgressMode = mode;
        hookListener.onScreenProgressModeChanged(mode);
    }

    @Override
    public OverlayManager.ScreenProgressMode getScreenProgressMode() {
        return screenProgressMode;
    }

    @Override
    public View getView() {
        return menu;
    }

    @Override
    public int getBrightness() {
        return 100;
    }

    @Override
    public boolean getBrightnessUseSystem() {
        return true;
    }

    @Override
    public boolean isDrawShadow() {
        return false;
    }

    @Override
    public void setHistoryBackEnabled(boolean enabled) {
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void hideHeaderFooterDelayed(long delay) {
        // Replaces hideRunnable, so a later seek bar drag cancels only this task; a task posted
        // earlier stays queued.
        hideRunnable = new LineMangaViewerOverlayManager$1(this);

        menu.postDelayed(hideRunnable, delay);
    }

    @Override
    public void showSearchHeader() {
    }

    @Override
    public void clearHeader() {
    }

    /**
     * Shows the header and footer and hides them after 2000 ms, unless keepVisible is true by
     * then.
     */
    public final void scheduleAutoHide() {
        menu.showHeaderFooter(false, activity);

        hideRunnable = new LineMangaViewerOverlayManager$2(this);

        menu.postDelayed(hideRunnable, 2000L);
    }

    @Override
    public void clearHeaderFooter() {
    }

    @Override
    public void showBookHeaderSeekFooter() {
        menu.showHeaderFooter(false, activity);

        menu.showSeekFooter();
    }

    @Override
    public void setBookmarkList(List<BookMark> bookmarkList) {
        // A null list keeps the previous bookmarks, which are then grouped again.
        if (bookmarkList != null)
            bookmarks = bookmarkList;

        if (bookmarkMap != null) {
            bookmarkMap.clear();

            // group the bookmarks by the page they point to
            for (BookMark b : bookmarks) {
                // Example: bookmarks at seek indexes 3, 3 and 7 produce the map {3: two bookmarks,
                // 7: one bookmark}.
                List<BookMark> l = bookmarkMap.get(b.getSeekIndex());

                int index = b.getSeekIndex();

                if (l == null) {
                    l = new ArrayList<BookMark>(1);
                }

                l.add(b);

                bookmarkMap.put(index, l);
            }

            // Updates the bookmark button for the current pageIndex against the newly built map.
            setBookmarkChecked(!hasBookmarkOnPage());
        }
    }

    @Override
    public void setPageInfo(int index) {
        // Moves the seek bar and label to the given zero-based page; a page index of 0 displays as
        // page 1.
        pageIndex = index;
        menu.setSeekBarProgress(pageIndex);
        menu.setPageText(pageIndex + 1, totalPages);
        // Rechecks the bookmark button for the new page.
        setBookmarkChecked(!hasBookmarkOnPage());
    }

    @Override
    public void setMaskButton(boolean enable) {
    }

    @Override
    public void setMaskButtonEnabled(boolean enable) {
    }

    @Override
    public void setFitButton(boolean enable) {
    }

    @Override
    public void dismissPopup() {
        // fontPopup still refers to the last popup after it closes; dismiss is called whenever one
        // exists.
        if (fontPopup != null)
            fontPopup.dismiss();
    }

    @Override
    public void disablePopup() {
    }

    @Override
    public void enablePopup() {
    }

    /**
     * Does nothing when no font list was given.
     */
    void showFontSettingsPopup() {
        if (fonts != null) {
            View popupView = LayoutInflater.from(activity).inflate(2130903270, null);
            popupView.findViewById(2131624048).setOnClickListener(new LineMangaViewerOverlayManager$4(this));

            View smallerButton = popupView.findViewById(2131624594);
            // Example for a scalable book: at scale 0.5 the smaller button is off, at 1.0 only
            // reset is off, and at 2.0 the larger button is off. A book that is not scalable has
            // all three off.
            smallerButton.setEnabled(scalable && textScale > 0.5F);
            smallerButton.setOnClickListener(new LineMangaViewerOverlayManager$5(this));

            View largerButton = popupView.findViewById(2131624596);
            largerButton.setEnabled(scalable && textScale < 2.0F);
            largerButton.setOnClickListener(new LineMangaViewerOverlayManager$6(this));

            View resetButton = popupView.findViewById(2131624595);
            resetButton.setEnabled(scalable && textScale != 1.0F);
            resetButton.setOnClickListener(new LineMangaViewerOverlayManager$7(this));

            ListView fontList = (ListView) popupView.findViewById(2131624598);
            // The adapter marks the row at fontIndex as selected.
            fontList.setAdapter(new LineMangaViewerOverlayManager$FontListAdapter(activity, fonts, fontIndex));
            fontList.setOnItemClickListener(new LineMangaViewerOverlayManager$8(this));

            // An open popup is dismissed before the new one is assigned. Its dismiss listener
            // therefore restores the menu before this method dims and disables it again below.
            dismissPopup();

            // cover the content area, leaving out the status bar when it overlaps
            View content = activity.findViewById(android.R.id.content);
            Rect rect = new Rect();
            content.getGlobalVisibleRect(rect);
            int statusBarHeight = LineManga.isStatusBarTranslucent()
                    ? WindowUtils.getStatusBarHeight(activity) : 0;
            // The popup covers the visible content area and leaves out a translucent status bar. A
            // 1080x1920 area with a 75 px bar gives 1080x1845. The last argument makes the popup
            // focusable.
            PopupWindow popup = new PopupWindow(popupView, rect.width(), rect.height() - statusBarHeight, true);
            popup.setBackgroundDrawable(new ColorDrawable());
            popup.setOutsideTouchable(false);
            popup.setOnDismissListener(new LineMangaViewerOverlayManager$3(this));
            popup.setAnimationStyle(2131493013);
            // Gravity 0 at the content's top-left corner places the popup over the content
            // rectangle.
            popup.showAtLocation(content, 0, rect.left, rect.top);
            fontPopup = popup;

            // The dismiss listener reverses each of these changes when the popup closes.
            menu.setDimmerEnabled(true);
            menu.setBookmarkButtonEnabled(false);
            menu.setBookmarkListButtonEnabled(false);
            menu.setFontSettingsButtonChecked(true);
            menu.setShareButtonEnabled(false);
            menu.setCloseButtonVisible(false);
        }
    }

    private boolean hasBookmarkOnPage() {
        // True when the map has an entry for the current pageIndex; entries are only created when
        // they hold at least one bookmark.
        return bookmarkMap != null && bookmarkMap.get(pageIndex) != null;
    }

    /**
     * The argument is inverted: callers pass !hasBookmarkOnPage(), so the button is checked
     * exactly when the current page has a bookmark.
     */
    private void setBookmarkChecked(boolean checked) {
        menu.setBookmarkButtonChecked(!checked);
    }
}
