/*
 * A base for fragments inside a tab, forwarding every tab-navigation request to an
 * InTabFragmentListener. It also turns books, products and DTOs into the right detail screen or
 * viewer activity. Until onAttach finds an activity that implements the listener, tabListener is a
 * stub: it returns 0 or false and ignores commands. Viewer launches and book-menu tracking are
 * throttled by clickIntervalGuard, which only exists after onCreate. Viewers are started from the
 * activity, so their results come back to the activity.
 */
package jp.quatenex.linemanga.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import jp.quatenex.linemanga.android.IndiesViewActivity;
import jp.quatenex.linemanga.android.LineMangaBaseTabActivity;
import jp.quatenex.linemanga.android.LineMangaMainActivity;
import jp.quatenex.linemanga.android.OriginalPeriodicViewActivity;
import jp.quatenex.linemanga.android.data.Book;
import jp.quatenex.linemanga.android.data.BookDTO;
import jp.quatenex.linemanga.android.data.IndiesProduct;
import jp.quatenex.linemanga.android.data.Product;
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean;
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil;
import jp.quatenex.linemanga.android.ui.TabBarHidable;
import jp.quatenex.linemanga.android.ui.product.detail.IntegratedProductDetailFragment;
import jp.quatenex.linemanga.android.ui.store.StoreRankingFragment;
import jp.quatenex.linemanga.android.ui.store.StoreRankingListFragment;
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog;
import jp.quatenex.linemanga.android.viewer.LineMangaProgressiveBookViewerActivity;

public abstract class BaseInTabFragment extends BaseFragment {
    /**
     * Passed to the activity's startActivityForResult so its result handler can recognise which
     * viewer has returned.
     */
    public static final int REQUEST_CODE_PERIODIC_VIEWER = 10001;
    /**
     * Implemented by the hosting activity to handle tab navigation.
     */
    public interface InTabFragmentListener {

        int getCurrentTabIndex();

        boolean hasTabWithId(String pluginId);

        boolean canGoBackInTab();

        void popTabToRoot();

        void selectTab(LineMangaBaseTabActivity.TabType tabType);

        void switchTab(LineMangaBaseTabActivity.TabType tabType);

        void replaceTabFragment(LineMangaBaseTabActivity.TabType tabType,
                                Fragment fragment);

        void pushTabFragment(LineMangaBaseTabActivity.TabType tabType, Fragment fragment);

        void clearTabHistory();

        void setTabScreenName(String screenName);

        void openFragment(Fragment fragment);

        void recordBookRead(Book book);

        void notifyBookChanged(Book book);

        void onBookMenuOpened(Book book);

        void setTabBarVisible(boolean visible);

        void resetTabState();

        void showTabBar();

        void finishTab();

        void refreshTab();

        void attachTabFragment(Fragment fragment);

        void refreshTabContent();
    }

    /** Viewer request code for indies products. */
    public static final int REQUEST_CODE_INDIES_VIEWER = 10003;
    /**
     * Created in onCreate, so every viewer launch and trackBookMenu call needs onCreate to have
     * run first.
     */
    public CheckIntervalBoolean clickIntervalGuard;

    /**
     * A fallback used whenever the host activity does not implement the interface. Queries return
     * 0 or false, and commands do nothing.
     */
    @NonNull
    private InTabFragmentListener tabListener = new InTabFragmentListener() {
        @Override
        public int getCurrentTabIndex() {
            return 0;
        }

        @Override
        public boolean hasTabWithId(String pluginId) {
            return false;
        }

        @Override
        public boolean canGoBackInTab() {
            return false;
        }

        @Override
        public void popTabToRoot() {
        }

        @Override
        public void selectTab(LineMangaBaseTabActivity.TabType tabType) {
        }

        @Override
        public void switchTab(LineMangaBaseTabActivity.TabType tabType) {
        }

        @Override
        public void replaceTabFragment(LineMangaBaseTabActivity.TabType tabType, Fragment fragment) {
        }

        @Override
        public void pushTabFragment(LineMangaBaseTabActivity.TabType tabType, Fragment fragment) {
        }

        @Override
        public void clearTabHistory() {
        }

        @Override
        public void setTabScreenName(String screenName) {
        }

        @Override
        public void openFragment(Fragment fragment) {
        }

        @Override
        public void recordBookRead(Book book) {
        }

        @Override
        public void notifyBookChanged(Book book) {
        }

        @Override
        public void onBookMenuOpened(Book book) {
        }

        @Override
        public void setTabBarVisible(boolean visible) {
        }

        @Override
        public void resetTabState() {
        }

        @Override
        public void showTabBar() {
        }

        @Override
        public void finishTab() {
        }

        @Override
        public void refreshTab() {
        }

        @Override
        public void attachTabFragment(Fragment fragment) {
        }

        @Override
        public void refreshTabContent() {
        }
    };

    public BaseInTabFragment() {
        super();
    }

    public BaseInTabFragment(@LayoutRes int contextLayoutId) {
        super(contextLayoutId);
    }

    public int getCurrentTabIndex() {
        return tabListener.getCurrentTabIndex();
    }

    public boolean hasTabWithId(String pluginId) {
        return tabListener.hasTabWithId(pluginId);
    }

    public boolean canGoBackInTab() {
        return tabListener.canGoBackInTab();
    }

    public void popTabToRoot() {
        tabListener.popTabToRoot();
    }

    public void selectTab(LineMangaBaseTabActivity.TabType tabType) {
        tabListener.selectTab(tabType);
    }

    public void switchTab(LineMangaBaseTabActivity.TabType tabType) {
        tabListener.switchTab(tabType);
    }

    public void replaceTabFragment(LineMangaBaseTabActivity.TabType tabType, Fragment fragment) {
        tabListener.replaceTabFragment(tabType, fragment);
    }

    public void pushTabFragment(LineMangaBaseTabActivity.TabType tabType, Fragment fragment) {
        tabListener.pushTabFragment(tabType, fragment);
    }

    public void clearTabHistory() {
        tabListener.clearTabHistory();
    }

    public void setTabScreenName(String screenName) {
        tabListener.setTabScreenName(screenName);
    }

    public void openFragment(Fragment fragment) {
        tabListener.openFragment(fragment);
    }

    /**
     * Builds a Book with only its id set, then routes it through the same rules as any other book.
     */
    public void openBookById(String bookId) {
        Book book = new Book();
        book.id = bookId;
        openBook(book);
    }

    public void openBook(Book book) {
        // Periodic books with a product id open their product's detail screen. All others open
        // BookDetailFragment, including periodic books that lack a product id.
        if (book.is_periodic && !TextUtils.isEmpty(book.productId)) {
            openProductDetailById(book.productId);
        } else {
            openFragment(BookDetailFragment.newInstance(book.id, false));
        }
    }

    public void openBookViewer(String bookId) {
        openProgressiveViewer(bookId, false);
    }

    public void openIndiesViewer(String bookId) {
        // Taps repeated within the guard's interval are ignored, and nothing launches once the
        // fragment has no activity.
        if (clickIntervalGuard.isWithinInterval()) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), IndiesViewActivity.class);
        intent.putExtra("key_book_id", bookId);
        intent.putExtra("key_is_ignore_last_read_index", false);
        // Started from the activity rather than the fragment, so the result arrives in the
        // activity with REQUEST_CODE_INDIES_VIEWER.
        getActivity().startActivityForResult(intent, REQUEST_CODE_INDIES_VIEWER);
    }

    public void openIndiesProductById(String productId) {
        IndiesProduct product = new IndiesProduct();
        product.setId(productId);
        openIndiesProduct(product);
    }

    public void openIndiesProduct(IndiesProduct product) {
        openFragment(IndiesProductDetailFragment.newInstance(product.getId(), null));
    }

    public void openBookDto(BookDTO dto) {
        if (dto == null) {
            return;
        }
        // Each DTO kind goes to its own opener. Types outside the three cases are ignored.
        switch (dto.getType()) {
            case BOOK:
                openBook(dto.getBook());
                break;
            case PRODUCT:
                openProduct(dto.getProduct());
                break;
            case INDIES_PRODUCT:
                openIndiesProduct(dto.getIndiesProduct());
                break;
            default:
                // unsupported operation
        }
    }

    public void openBookDtoPeriodic(BookDTO dto) {
        if (dto == null) {
            return;
        }
        switch (dto.getType()) {
            case BOOK:
                openBook(dto.getBook());
                break;
            case PRODUCT:
                // Unlike openBookDto, every product here goes to the periodic product detail
                // screen, whatever its is_periodic flag says.
                openProductDetail(dto.getProduct());
                break;
            case INDIES_PRODUCT:
                openIndiesProduct(dto.getIndiesProduct());
                break;
            default:
                // unsupported operation
        }
    }

    public void openPeriodicViewer(String bookId) {
        // Same guard and activity checks as openIndiesViewer, but this one launches the periodic
        // viewer activity.
        if (clickIntervalGuard.isWithinInterval()) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), OriginalPeriodicViewActivity.class);
        intent.putExtra("key_book_id", bookId);
        intent.putExtra("key_is_ignore_last_read_index", false);
        getActivity().startActivityForResult(intent, REQUEST_CODE_PERIODIC_VIEWER);
    }

    public void openProgressiveViewer(String bookId, boolean isSample) {
        if (clickIntervalGuard.isWithinInterval()) {
                return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // Only the book id and isSample vary between calls. The other arguments are always the
        // same constants.
        Intent intent = LineMangaProgressiveBookViewerActivity.Companion.createIntent(
                activity,
                bookId,
                false,
                isSample,
                null,
                null
        );
        // This reuses REQUEST_CODE_PERIODIC_VIEWER, the same code as openPeriodicViewer, so the
        // two viewers share one result code.
        getActivity().startActivityForResult(
                intent,
                REQUEST_CODE_PERIODIC_VIEWER
        );
    }

    public void openProductDetail(Product product) {
        openProductDetailById(product.id);
    }

    public void openProductDetailById(String productId) {
        // Every route to a product detail screen ends in IntegratedProductDetailFragment. The
        // periodic route uses the createFromPeriodic factory.
        openFragment(IntegratedProductDetailFragment.createFromPeriodic(productId));
    }

    public void openProduct(Product product) {
        // Periodic products take the periodic factory. Others use createForProduct, which gives
        // the same result as openProductById.
        if (product.is_periodic) {
            openProductDetail(product);
        } else {
            openFragment(IntegratedProductDetailFragment.createForProduct(product.id));
        }
    }

    public void openProductById(String productId) {
        openFragment(IntegratedProductDetailFragment.createForProduct(productId));
    }

    public void openBookItem(Book book) {
        // Same periodic rule as openBook, but a non-periodic book opens
        // IntegratedProductDetailFragment.createForBook instead of BookDetailFragment.
        if (book.is_periodic && !TextUtils.isEmpty(book.productId)) {
            openProductDetailById(book.productId);
        } else {
            openFragment(IntegratedProductDetailFragment.createForBook(book.id));
        }
    }

    /**
     * The item-style counterpart of openBookDto: books and products go through openBookItem and
     * openProductItem.
     */
    public void openBookDtoItem(BookDTO dto) {
        if (dto == null) {
            return;
        }
        switch (dto.getType()) {
            case BOOK:
                openBookItem(dto.getBook());
                break;
            case PRODUCT:
                openProductItem(dto.getProduct());
                break;
            case INDIES_PRODUCT:
                openIndiesProduct(dto.getIndiesProduct());
                break;
            default:
                // unsupported operation
        }
    }

    public void openProductItem(Product product) {
        // Behaves like openProduct. Periodic products go through openProductDetail, and all others
        // through createForProduct.
        if (product.is_periodic) {
            openProductDetail(product);
        } else {
            openProductById(product.id);
        }
    }

    public void notifyBookChanged(Book book) {
        tabListener.notifyBookChanged(book);
    }

    public void trackBookMenu(Book book) {
        // Throttled by the same guard as the viewer launches. The listener hears of the menu even
        // for a null book, but an analytics event is sent only for a non-null one.
        if (clickIntervalGuard.isWithinInterval()) {
            return;
        }
        tabListener.onBookMenuOpened(book);
        if (book != null) {
            String function = "menu";
            // The screen name stays empty unless the fragment is a book list, a book detail, or a
            // ranking list nested in StoreRankingFragment.
            String current_screen = "";

            if (this instanceof BookListFragment) {
                BookListFragment f = (BookListFragment) this;
                current_screen = f.getScreenName();
            } else if (this instanceof BookDetailFragment) {
                current_screen = "description_book";
            } else if (this instanceof StoreRankingListFragment && getParentFragment() instanceof StoreRankingFragment) {
                StoreRankingFragment parent = (StoreRankingFragment) getParentFragment();
                current_screen = parent.getScreenName();
            }

            // Example: a BookDetailFragment sends a "viewer" event carrying the pair ("menu",
            // "description_book"), item_type "book", and the book's product id and book id.
            LineAnalyticsUtil.ParamBuilder paramBuilder = new LineAnalyticsUtil.ParamBuilder()
                    .putValue(function, current_screen).putValue("item_type", "book");
            paramBuilder.put("product_id", book.productId);
            paramBuilder.putBookId(book.id);
            LineAnalyticsUtil.sendEvent("viewer", paramBuilder.getParams());
        }
    }

    public void recordBookRead(Book book) {
        tabListener.recordBookRead(book);
    }

    /**
     * 最後に表示されたダイアログを保存するメソッドです。
     *
     * @param dialog 表示したダイアログ
     */
    public void rememberDialog(CommonDialog dialog) {
        // Only LineMangaMainActivity keeps the last dialog. Under any other activity nothing is
        // stored, but showDialog still shows it.
        if (getActivity() instanceof LineMangaMainActivity) {
            ((LineMangaMainActivity) getActivity()).setLastDialog(dialog);
        }
    }

    /**
     * 表示すると同時に最後に表示されたダイアログを保存するメソッドです。
     *
     * @param dialog 表示したダイアログ
     */
    public void showDialog(CommonDialog dialog) {
        rememberDialog(dialog);
        // The dialog is recorded before it is shown. It is shown through the child fragment
        // manager, so it belongs to this fragment.
        dialog.showIn(getChildFragmentManager());
    }

    public void setTabBarVisible(boolean show) {
        tabListener.setTabBarVisible(show);
    }

    @Nullable
    public abstract String getScreenName();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The stub is replaced only when the activity implements the listener. Otherwise every tab
        // call keeps going to the stub.
        if (getActivity() instanceof InTabFragmentListener) {
            this.tabListener = (InTabFragmentListener) getActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new guard object is created on each onCreate, replacing any earlier one.
        clickIntervalGuard = new CheckIntervalBoolean();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only direct children of RootTabFragment touch tab state on resume. A TabBarHidable
        // screen with its bar hidden pops its tab to the root, and any other screen resets the tab
        // state.
        if (getParentFragment() instanceof RootTabFragment) {
            if (this instanceof TabBarHidable && ((TabBarHidable) this).isTabBarHidden()) {
                popTabToRoot();
            } else {
                resetTabState();
            }
        }
    }

    public void resetTabState() {
        tabListener.resetTabState();
    }

    public void notifyParentMangaTab() {
        // Walks two levels up the fragment tree. It forwards only when the grandparent is a
        // BaseMangaTabFragment, and does nothing otherwise.
        if (this.isAdded() && getParentFragment() != null && getParentFragment().getParentFragment() instanceof BaseMangaTabFragment) {
            BaseMangaTabFragment tabFragment = (BaseMangaTabFragment) getParentFragment().getParentFragment();
            tabFragment.notifyParentMangaTab();
        }
    }

    public void showTabBar() {
        tabListener.showTabBar();
    }

    public void finishTab() {
        tabListener.finishTab();
    }

    public void refreshTab() {
        tabListener.refreshTab();
    }

    public void attachTabFragment(Fragment fragment) {
        tabListener.attachTabFragment(fragment);
    }

    public void refreshTabContent() {
        tabListener.refreshTabContent();
    }

    /** Leaves this screen by popping the back stack it was pushed on. */
    public void closeFragment() {
        // The pop is queued on the parent manager and removes the top back-stack entry. That entry
        // is this screen only if this screen was pushed last.
        getParentFragmentManager().popBackStack();
    }
}
