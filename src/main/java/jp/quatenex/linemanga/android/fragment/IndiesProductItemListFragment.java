/*
 * Shows the books of one indies product as a list, loading them once through IndiesApi and filling
 * the inherited adapter. onCreate copies three fragment arguments into fields: the product id, a
 * title and an optional book id to preselect. onActivityCreated then starts the load. A successful
 * response is kept in books, so a recreated view is filled again without a request. Tapping a book
 * either goes to an attached listener or opens IndiesViewActivity for a result, and that result
 * starts a fresh load.
 */
package jp.quatenex.linemanga.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;

import jp.quatenex.linemanga.android.IndiesViewActivity;
import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.adapter.ItemListAdapter;
import jp.quatenex.linemanga.android.api.IndiesApi;
import jp.quatenex.linemanga.android.data.IndiesBook;
import jp.quatenex.linemanga.android.data.IndiesProductBookListResult;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.network.DefaultErrorApiCallback;
import jp.quatenex.linemanga.android.utils.AnalyticsUtils;
import jp.quatenex.linemanga.android.utils.Utils;

public class IndiesProductItemListFragment extends PeriodicItemListFragment {

    private IndiesApi api;

    private String bookId;
    private String productId;
    private String title;
    /**
     * Last list returned by the server; null until the first successful load, and reused by
     * onActivityCreated instead of fetching again.
     */
    private List<IndiesBook> books;
    /**
     * Set only when the host activity implements the listener interface; when null, selections
     * open IndiesViewActivity from this fragment instead.
     */
    private IndiesProductItemListListener listener;

    public static IndiesProductItemListFragment newInstance(String productId, String title) {
        return newInstance(productId, title, null);
    }

    /**
     * bookId may be null; showBooks then preselects nothing and scrolls to the read item with the
     * highest volume.
     */
    public static IndiesProductItemListFragment newInstance(String productId, String title, String bookId) {
        IndiesProductItemListFragment fragment = new IndiesProductItemListFragment();

        Bundle args = new Bundle();
        args.putString("productId", productId);
        args.putString("title", title);
        args.putString("bookId", bookId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

        if ((getActivity() instanceof IndiesProductItemListListener)) {
            listener = (IndiesProductItemListListener) getActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            productId = args.getString("productId");
            title = args.getString("title");
            bookId = args.getString("bookId");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (books == null) {
            loadBooks(productId);
        } else {
            // goes show books directly, skip showProgress()
            showBooks(books);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        AnalyticsUtils.trackScreenResId(getActivity(), 2131165891);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (listener != null) {
            listener.onFragmentDestroyed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 10003 is the request code onItemSelected uses when it opens IndiesViewActivity, so
        // coming back from that activity reloads the list.
        if (requestCode == 10003) {
            loadBooks(productId);
        }
    }

    private void loadBooks(final String productId) {
        // A non-null api means a request is in flight, so a second call while loading does
        // nothing; both callbacks reset it to null to allow the next load.
        if (api == null) {
            api = LineManga.createApi(IndiesApi.class);
            showProgress();

            api.getProductBookList(productId, 1, 0, 90).enqueue(new DefaultErrorApiCallback() {
                @Override
                public void success(ApiResponse response) {
                    IndiesProductBookListResult r = (IndiesProductBookListResult) response;
                    super.success(r);

                    hideProgress();
                    api = null;

                    books = r.getResult().getBooks();
                    showBooks(books);
                }

                @Override
                public void failure(ApiResponse response) {
                    super.failure(response);

                    hideProgress();
                    api = null;
                }
            });
        }
    }

    private void showBooks(List<IndiesBook> books) {
        if (isAdded()) {
            // The argument title is shown first and stays when the list is empty; a non-empty list
            // replaces it with the first book's product name.
            setTitle(title);
            try {
                if (books.size() > 0) {
                    setTitle(books.get(0).getProductName());
                    adapter.clear();

                    if (!TextUtils.isEmpty(bookId)) adapter.selectedItemId = bookId;

                    ItemListAdapter.AdapterItem firstUnreadItem = null;
                    ItemListAdapter.AdapterItem selectedItem = null;
                    for (IndiesBook book: books) {
                        ItemListAdapter.AdapterItem item = ItemListAdapter.AdapterItem.fromIndiesBook(book);
                        adapter.add(item);
                        // selectedItem is the item whose id equals the bookId argument; if several
                        // share that id, the last one added wins.
                        if (!TextUtils.isEmpty(bookId) && item.id.equals(bookId)) {
                            selectedItem = item;
                        }

                        // firstUnreadItem is assigned only for items with isRead set and keeps the
                        // one with the largest volume; for read volumes 1, 3 and 2 it ends up
                        // holding volume 3.
                        if (item.isRead && (firstUnreadItem == null || firstUnreadItem.volume < item.volume)) {
                            firstUnreadItem = item;
                        }
                    }

                    // Items are added in server order, then sorted by volume in the direction
                    // isSortDescending reports.
                    adapter.sort(new ItemListAdapter.VolumeComparator(isSortDescending()));

                    // Scrolling happens only on the first render, so later reloads leave the
                    // scroll position as it is. A matching bookId takes precedence; otherwise the
                    // target is firstUnreadItem, which is null when no item is read.
                    if (this.isFirstRenderItems) {
                        if (selectedItem != null) {
                            scrollToItem(selectedItem);
                        } else {
                            scrollToItem(firstUnreadItem);
                        }

                        this.isFirstRenderItems = false;
                    }
                }
            } catch (Exception e) {
                // Any exception while filling the list, for example a null books list from the
                // response, is handed to Utils.handleError instead of propagating.
                Utils.handleError(getActivity());
            }
        }
    }

    @Override
    protected final void onItemSelected(ItemListAdapter.AdapterItem item) {
        // Selections are ignored for a null item and while checkInterval reports being within its
        // interval.
        if (!checkInterval.isWithinInterval() && item != null) {
            if (listener == null) {
                String bookId = item.id;
                startActivityForResult(IndiesViewActivity.createIntent(getActivity(), bookId), 10003);
            } else {
                listener.onBookSelected(item.id);
            }
        }
    }

    public interface IndiesProductItemListListener {
        void onFragmentDestroyed();
        void onBookSelected(String bookId);
    }
}
