/*
 * Base for fragments shown inside a tab; it turns navigation requests into calls on an
 * InTabFragmentListener. The listener starts as an instance whose methods all do nothing. onAttach
 * replaces it with the host activity when that activity implements the interface, so calls made
 * before attach or under another host are dropped silently. The book, product and DTO helpers
 * choose which listener call to make from is_periodic and productId. Each onResume also sends the
 * host either showTopPage or onCloseTab.
 */
package jp.quatenex.linemanga.android.ui_core.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import jp.quatenex.linemanga.android.data.Book;
import jp.quatenex.linemanga.android.data.BookDTO;
import jp.quatenex.linemanga.android.data.IndiesProduct;
import jp.quatenex.linemanga.android.data.Product;
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem;
import jp.quatenex.linemanga.android.data.tab.TabType;
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean;
import jp.quatenex.linemanga.android.ui_core.ui.TabBarHidable;

public abstract class BaseInTabFragment extends Fragment implements OnBackPressedFragment {
    /**
     * Never null: both constructors assign the do-nothing default before any other method can run.
     */
    @NonNull
    private InTabFragmentListener listener;
    /**
     * Replaced by a new instance in every onCreate and null before the first one, so subclasses
     * must not read it earlier.
     */
    protected CheckIntervalBoolean checkInterval;

    @Nullable
    public abstract String getTabTitle();

    /**
     * The anonymous instance overrides nothing, so every call through it lands on an empty default
     * method.
     */
    public BaseInTabFragment() {
        listener = new InTabFragmentListener() {
        };
    }

    @Override
    public boolean onBackPressed() {
        // Returns false, reporting the back press as not handled; subclasses override this to
        // consume it.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkInterval = new CheckIntervalBoolean();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.refreshOnResume();
    }

    private void refreshOnResume() {
        // Runs on every return to the foreground, the first included: a TabBarHidable fragment
        // asks the host for the top page, and any other asks it to close the current tab.
        if (this instanceof TabBarHidable) {
            this.showTopPage();
        } else {
            this.closeCurrentTab();
        }

    }

    public void reloadContent() {
        this.listener.reloadContent();
    }

    /**
     * By default a header tap just reloads content through the listener.
     */
    public void onHeaderFirstClick() {
        this.reloadContent();
    }


    public void addTabFragment(TabType tabType, Fragment fragment) {
        this.listener.addTabFragment(tabType, fragment);
    }

    public void pushChildFragment(Fragment fragment) {
        this.listener.pushChildFragment(fragment);
    }


    public void replaceTabFragment(TabType tabType, Fragment fragment) {
        this.listener.replaceTabFragment(tabType, fragment);
    }



    public void openShelfItem(BookShelfItem item) {
        this.listener.openShelfItem(item);
    }

    public void openBookViewer(@NonNull Book item) {
        this.listener.openBookViewer(item);
    }

    public void openBookDetail(@NonNull Book item) {
        this.listener.showBookDetail(item);
    }


    public void onShelfRefresh() {
        this.listener.onShelfRefresh();
    }

    public void showSearch(String keyword) {
        this.listener.showSearchKeyword(keyword);
    }

    public void selectTab(TabType tab) {
        this.listener.switchTab(tab);
    }

    public void closeCurrentTab() {
        this.listener.onCloseTab();
    }

    /** Closes this screen of the tab, as callers that finish a tab screen name it. */
    public void finish() {
        this.closeCurrentTab();
    }

    public void openBookByIdString(String bookId) {
        // Wraps the id in an otherwise empty Book so it goes through openBook's periodic check.
        Book book = new Book();
        book.id = bookId;
        this.openBook(book);
    }

    public void openBook(Book book) {
        // The book must be non-null. A periodic book with a non-empty productId opens as its
        // product; otherwise it opens by its own id. For example, is_periodic true with productId
        // "p1" calls openProductById("p1"), while productId "" calls openBookByIdString(book.id).
        if (book.is_periodic && !TextUtils.isEmpty(book.productId)) {
            this.openProductById(book.productId);
        } else {
            this.listener.openBookByIdString(book.id);
        }
    }

    public void openProductById(String productId) {
        this.listener.openProductById(productId);
    }

    public void openProduct(Product product) {
        this.openProductById(product.id);
    }

    public void openIndiesProductById(String productId) {
        IndiesProduct indiesProduct = new IndiesProduct();
        indiesProduct.setId(productId);
        this.openIndiesProduct(indiesProduct);
    }

    public void openIndiesProduct(IndiesProduct product) {
        this.listener.openIndiesProduct(product);
    }

    public void openProductOrBook(Product item) {
        // Unlike openBook there is no productId check: a periodic product opens by its own id, and
        // a non-periodic one opens as a book with that same id.
        if (item.is_periodic) {
            this.openProduct(item);
        } else {
            this.openBookById(item.id);
        }
    }


    public void pushFragment(Fragment fragment) {
        this.listener.showFragment(fragment);
    }

    public void showHome() {
        this.listener.showHome();
    }

    public void showTopPage() {
        this.listener.showTopPage();
    }

    public void refreshPage() {
        this.listener.refreshContent();
    }

    public void onFriendInviteClick() {
        this.showHome();
    }

    public void openBookDetailById(String bookId) {
        this.listener.openBookDetailById(bookId);
    }

    public void openBookLanding(Book book) {
        this.listener.openBookLanding(book);
    }

    public void openBookById(String bookId) {
        this.listener.openBookById(bookId);
    }

    public void openBookDto(BookDTO item) {
        // A null DTO does nothing, and types other than the three listed make no call.
        if (item == null)
            return;

        // BOOK and INDIES_PRODUCT are routed the same in all three DTO methods. PRODUCT differs:
        // here it opens as a product or a book depending on is_periodic.
        switch (item.getType()) {
            case BOOK:
                openBook(item.getBook());
                break;
            case PRODUCT:
                openProductOrBook(item.getProduct());
                break;
            case INDIES_PRODUCT:
                openIndiesProduct(item.getIndiesProduct());
                break;
        }
    }

    public void openBookDtoAsProduct(BookDTO item) {
        if (item == null)
            return;

        switch (item.getType()) {
            case BOOK:
                openBook(item.getBook());
                break;
            case PRODUCT:
                // Always opens as a product, even when it is not periodic.
                openProduct(item.getProduct());
                break;
            case INDIES_PRODUCT:
                openIndiesProduct(item.getIndiesProduct());
                break;
        }
    }

    public void openBookDtoEntry(BookDTO item) {
        if (item == null)
            return;

        switch (item.getType()) {
            case BOOK:
                // BOOK goes to openBookEntry, which opens a non-periodic book's detail screen by
                // id; PRODUCT goes to openProductEntry, whose branches match openProductOrBook.
                openBookEntry(item.getBook());
                break;
            case PRODUCT:
                openProductEntry(item.getProduct());
                break;
            case INDIES_PRODUCT:
                openIndiesProduct(item.getIndiesProduct());
                break;
        }
    }

    public void openProductEntry(Product item) {
        if (item.is_periodic) {
            this.openProduct(item);
        } else {
            this.openBookById(item.id);
        }
    }

    public void openBookEntry(Book item) {
        if (item.is_periodic && !TextUtils.isEmpty(item.productId)) {
            this.openProductById(item.productId);
        } else {
            // Same test as openBook, but the fallback opens the detail screen for the id instead
            // of the book itself.
            this.listener.openBookDetailById(item.id);
        }
    }

    /**
     * Every method has an empty default, so a host implements only the calls it handles and the
     * rest are ignored.
     */
    public interface InTabFragmentListener {
        default void showHome() {
        }

        default void showTopPage() {
        }

        default void onCloseTab() {
        }

        default void addTabFragment(TabType tabType, Fragment fragment) {
        }

        default void replaceTabFragment(TabType tabType, Fragment fragment) {
        }

        default void pushChildFragment(Fragment fragment) {
        }

        default void onShelfRefresh() {
        }

        default void showSearchKeyword(String keyword) {
        }

        default void switchTab(TabType tab) {
        }

        default void reloadContent() {
        }

        default void refreshContent() {
        }

        default void openBookById(String bookId) {
        }

        default void openBookByIdString(String bookId) {
        }

        default void openProductById(String productId) {
        }

        default void openIndiesProduct(IndiesProduct product) {
        }

        default void showFragment(Fragment fragment) {
        }

        default void showAlert(int alertId, @NonNull String title, @NonNull String descriptionText, @NonNull String buttonTitle) {
        }

        default void openBookDetailById(String bookId) {
        }

        default void openBookViewer(Book item) {
        }

        default void openBookLanding(Book book) {
        }

        default void openShelfItem(BookShelfItem item) {
        }

        default void showBookDetail(Book item) {
        }
    }

    /**
     * Passes the layout id to Fragment so its default onCreateView inflates it; the listener
     * starts as the same do-nothing default as in the no-argument constructor.
     */
    public BaseInTabFragment(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
        this.listener = (InTabFragmentListener)(new InTabFragmentListener() {
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the activity is not a listener, the previous listener stays, which on a first attach
        // is the empty default.
        if (this.getActivity() instanceof InTabFragmentListener) {
            this.listener = (InTabFragmentListener)this.getActivity();
        }
    }

}
