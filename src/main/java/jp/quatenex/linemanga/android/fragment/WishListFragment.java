/*
 * Shows the user's bookmarked products as a paged list, loaded one page at a time through
 * WishListApi into an adapter that is built once in onCreate and outlives the view. Each page
 * response updates the paging state and totalCount. updateHeader then redraws the title count,
 * switches between the list and the empty view, and keeps the edit button and editing footer in
 * line with the adapter's edit mode. Tapping a row's delete control stores the book and asks for
 * confirmation in a "deletionTip" dialog. On confirmation a WishStatusUploadTask runs, and its
 * success removes the book and lowers the count.
 */
package jp.quatenex.linemanga.android.fragment;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.adapter.WishListAdapter;
import jp.quatenex.linemanga.android.api.WishListApi;
import jp.quatenex.linemanga.android.api.WishListResponse;
import jp.quatenex.linemanga.android.data.BookDTO;
import jp.quatenex.linemanga.android.data.ItemType;
import jp.quatenex.linemanga.android.data.Product;
import jp.quatenex.linemanga.android.dialog.AlertDialogFragment;
import jp.quatenex.linemanga.android.dialog.SimpleProgressDialogFragment;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.network.DefaultErrorApiCallback;
import jp.quatenex.linemanga.android.task.AsyncResult;
import jp.quatenex.linemanga.android.task.WishStatusUploadTask;
import jp.quatenex.linemanga.android.utils.AnalyticsUtils;
import jp.quatenex.linemanga.android.utils.DebugLog;
import jp.quatenex.linemanga.android.utils.Utils;

/**
 * ブックマークリスト
 */
public class WishListFragment extends BaseAutoLoadAndPagingListFragment implements AlertDialogFragment.AlertDialogInterface {

    /**
     * Built in onCreate rather than onCreateView, so loaded items and edit mode stay in memory
     * when the view is destroyed and rebuilt; createAdapter hands out this same instance.
     */
    WishListAdapter adapter;
    private WishListApi wishListApi = LineManga.createApi(WishListApi.class);

    /**
     * -1 means no page has answered yet: the title then shows no count, and the empty view is
     * shown only once the server reports 0.
     */
    int totalCount = -1;
    private TextView titleView;
    private TextView editButton;
    private View emptyView;
    private ListView listView;
    /**
     * Book chosen for deletion, kept only in this instance until the confirmation dialog answers;
     * a cancel leaves it set until the next delete tap replaces it.
     */
    private BookDTO pendingBook;
    /**
     * Latest removal task; while it is RUNNING, further delete taps are ignored.
     */
    private WishStatusUploadTask uploadTask;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new WishListAdapter(getActivity());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        DebugLog.logCurrentMethod();
        View rootView = inflater.inflate(R.layout.fragment_wishlist_manage, container, false);

        titleView = (TextView) rootView.findViewById(R.id.header_center_text_title);
        titleView.setVisibility(View.VISIBLE);

        editButton = (TextView) rootView.findViewById(R.id.header_right_text);
        editButton.setVisibility(View.VISIBLE);
        editButton.setOnClickListener(new OnEditButtonClickListener());

        emptyView = rootView.findViewById(R.id.empty_view);
        emptyView.setVisibility(View.GONE);
        Button emptyButton = (Button) rootView.findViewById(R.id.wish_list_empty_button);
        emptyButton.setOnClickListener(new OnEmptyButtonClickListener());

        listView = (ListView) rootView.findViewById(R.id.list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // Null items are ignored; only PRODUCT items react, and any other item type falls
                // through the switch and does nothing.
                final BookDTO book = (BookDTO) parent.getItemAtPosition(position);
                if (book == null) {
                    return;
                }
                final ItemType type = book.getType();
                switch (type) {
                    case PRODUCT:
                        Product product = book.getProduct();
                        int vid = view.getId();
                        // The clicked view's id decides the action: the delete control opens the
                        // confirmation, and any other part of the row opens the product detail.
                        if (vid == R.id.delete_button) {
                            // A tap while the previous removal task is still RUNNING is dropped
                            // without showing a dialog.
                            if (uploadTask != null) {
                                AsyncTask.Status status = uploadTask.getStatus();
                                if (status == AsyncTask.Status.RUNNING) {
                                    return;
                                }
                            }
                            pendingBook = book;

                            AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(getActivity());
                            builder.setDefaultPositiveButton();
                            builder.setTitle(R.string.wishlist_deletion_tip_title);
                            builder.setMessage(R.string.wishlist_deletion_tip_body);
                            builder.setNegativeButton(android.R.string.cancel);
                            AlertDialogFragment alertDialog = builder.create();
                            // The "deletionTip" tag is what onDialogClick and onResume match on to
                            // find this dialog.
                            alertDialog.show(getChildFragmentManager(), "deletionTip");
                        } else {
                            showProductDetail(product);
                        }
                        break;
                }
            }
        });

        // Add footer, header, footer in order.

        View paging = inflater.inflate(R.layout.footer_progress, listView, false);
        // The paging footer's progress base starts hidden; it is handed over below as loadingView,
        // the indicator for page loads.
        View footerProgressBarBase = paging.findViewById(R.id.footer_progress_bar_base);
        footerProgressBarBase.setVisibility(View.GONE);
        listView.addFooterView(paging, null, false);
        // Header and footers are passed as not selectable, so only adapter rows produce item
        // clicks.
        listView.addHeaderView(inflater.inflate(R.layout.fragment_spacer, listView, false), null, false);
        listView.addFooterView(inflater.inflate(R.layout.ad, listView, false), null, false);

        progressView = rootView.findViewById(R.id.progress);
        listView.setAdapter(adapter);
        loadingView = footerProgressBarBase;
        setupProgressViews();

        listView.setOnScrollListener(new AutoPagingListScrollListener());

        // Redraws the header right away, so a rebuilt view reflects the items and totalCount
        // already kept from earlier loads.
        updateHeader();

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsUtils.trackScreenResId(getActivity(), R.string.screen_title_user_wishlist_manage);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A deletion dialog restored by the child fragment manager is dismissed on resume,
        // allowing state loss; the pendingBook it would confirm lives only in memory.
        FragmentManager fm = getChildFragmentManager();
        AlertDialogFragment alertDialog = (AlertDialogFragment) fm.findFragmentByTag("deletionTip");
        if (alertDialog != null) {
            alertDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Calls endEditing after the base teardown, so editing ends along with the view.
        endEditing();
    }

    @Override
    protected final void loadPage() {
        // isLoading blocks a second request while one is in flight; onLoadingStarted is called
        // before the request, and both success and failure call onLoadingFinished, so the guard
        // clears again.
        if (!isLoading) {
            onLoadingStarted();

            // Asks for the page after currentPage: from 0 the first call fetches page 1, then
            // currentPage takes the page number the server returns, so the next call asks for page
            // 2.
            wishListApi.getWishList(currentPage + 1).enqueue(new DefaultErrorApiCallback() {
                @Override
                public void success(final ApiResponse response) {
                    WishListResponse wishListResponse = (WishListResponse) response;
                    // super.success runs first; UI and paging fields are updated only while the
                    // fragment is still attached, but onLoadingFinished runs either way.
                    super.success(wishListResponse);
                    if (isAdded()) {
                        WishListResponse.Result result = wishListResponse.getResult();
                        hasNextPage = result.isHasNext();
                        currentPage = result.getPage();
                        totalCount = result.getTotalCount();
                        // An empty page adds nothing, yet the list is still notified and the
                        // header is redrawn with the new totalCount.
                        if (result.hasData()) {
                            adapter.addAll(result.getList());
                        }
                        adapter.notifyDataSetChanged();
                        updateHeader();
                    }
                    onLoadingFinished();
                }

                @Override
                public void failure(ApiResponse response) {
                    super.failure(response);
                    // Paging state is left as it was, so a later load asks for the same page
                    // again.
                    onLoadingFinished();
                }
            });
        }
    }


    final void updateHeader() {
        // Without an adapter the title carries no count.
        if (adapter == null) {
            titleView.setText(R.string.bookmark);
        } else {
            if (totalCount >= 0) {
                // With a known count the title is the bookmark label, a space, and the count
                // formatted by Utils.formatNumber in parentheses; -1 keeps the plain label.
                String title = getString(R.string.bookmark) + " (" + Utils.formatNumber(totalCount) +")";
                titleView.setText(title);
            } else {
                titleView.setText(R.string.bookmark);
            }
            // The empty view needs both an empty adapter and a server total of exactly 0, so while
            // totalCount is still -1 the list stays visible even with no rows.
            if (adapter.getCount() == 0 && totalCount == 0) {
                listView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                listView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        }
        // Order matters: updateEditButton may switch edit mode off, and updateFooter then applies
        // that mode.
        updateEditButton();
        updateFooter();
    }

    final void showErrorToast() {
        Toast.makeText(getActivity(), R.string.common_error_message, Toast.LENGTH_SHORT).show();
    }

    private void updateEditButton() {
        if (adapter.editMode) {
            editButton.setText(R.string.fragment_bookmark_edit_mode_done);
            editButton.setSelected(true);
        } else {
            editButton.setText(R.string.edit);
            editButton.setSelected(false);
        }
        // With nothing to edit, the button is hidden and edit mode is forced off. For example,
        // deleting the last book brings totalCount and the row count to 0, which shows the empty
        // view and hides the button.
        if (emptyView.getVisibility() == View.VISIBLE || adapter.getCount() <= 0) {
            editButton.setVisibility(View.GONE);
            adapter.setEditMode(false);
            endEditing();
        } else {
            editButton.setVisibility(View.VISIBLE);
        }
    }

    private void updateFooter() {
        // Begins or ends editing to match the adapter's current mode.
        if (adapter.editMode) {
            beginEditing();
        } else {
            endEditing();
        }
    }

    @Override
    protected final BaseAdapter createAdapter() {
        // Returns the instance from onCreate instead of creating a new one, so callers get the
        // same rows the list shows.
        return adapter;
    }

    @Override
    protected final boolean isPagingEnabled() {
        return true;
    }

    @Override
    protected final void startLoading() {
        // Delegates to loadPage, so a start also goes through the isLoading guard.
        loadPage();
    }

    @Override
    public final void onDialogClick(final AlertDialogFragment source, final int result, final boolean checkboxChecked) {
        // Only a positive answer on the "deletionTip" dialog, with a pending book that has a
        // product, starts a removal; other dialogs, negative answers and books without a product
        // do nothing.
        if ("deletionTip".equals(source.getTag())) {
            if (result == DialogInterface.BUTTON_POSITIVE) {
                if (pendingBook != null) {
                    Product product = pendingBook.getProduct();
                    if (product != null) {
                        String productId = product.id;
                        // The book is copied into a final local, so the task removes the item
                        // confirmed here even if pendingBook changes in the meantime.
                        final BookDTO book = pendingBook;
                        DebugLog.log("productId:%s", productId);
                        // The task's result value is read as a Boolean success flag in both
                        // completion callbacks below.
                        uploadTask = new WishStatusUploadTask(getActivity(), productId, false) {
                            @Override
                            protected void onPreExecute() {
                                super.onPreExecute();
                                DebugLog.logCurrentMethod();
                                // A non-cancelable progress dialog is shown under its class's
                                // simple name, the tag both completion callbacks use to find it.
                                SimpleProgressDialogFragment dialog = SimpleProgressDialogFragment.newInstance();
                                dialog.setCancelable(false);
                                dialog.show(getFragmentManager(), SimpleProgressDialogFragment.class.getSimpleName());
                            }

                            @Override
                            protected void onCancelled(AsyncResult asyncResult) {
                                DebugLog.logCurrentMethod();
                                FragmentManager fm = getFragmentManager();
                                if (fm != null) {
                                    SimpleProgressDialogFragment dialog =
                                            (SimpleProgressDialogFragment) fm.findFragmentByTag(SimpleProgressDialogFragment.class.getSimpleName());
                                    DebugLog.log("dialog = " + dialog);
                                    if (dialog != null) {
                                        dialog.onDismiss(dialog.getDialog());
                                    }
                                }

                                // Success needs a result without error whose value is Boolean
                                // true; a null or false value, an error or a missing result all
                                // show the error toast.
                                if (asyncResult != null && !asyncResult.hasError()) {
                                    Boolean isSuccess = (Boolean) asyncResult.value;
                                    if (isSuccess != null && isSuccess) {
                                        // Removes the book and lowers the count by one, for
                                        // example from 5 to 4, then redraws the title and the
                                        // list.
                                        totalCount--;
                                        adapter.remove(book);
                                        updateHeader();
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        showErrorToast();
                                    }
                                } else {
                                    showErrorToast();
                                }
                            }

                            @Override
                            protected void onPostExecute(AsyncResult asyncResult) {
                                super.onPostExecute(asyncResult);
                                DebugLog.logCurrentMethod();

                                FragmentManager fm = getFragmentManager();
                                if (fm != null) {
                                    SimpleProgressDialogFragment dialog =
                                            (SimpleProgressDialogFragment) fm.findFragmentByTag(SimpleProgressDialogFragment.class.getSimpleName());
                                    DebugLog.log("dialog = " + dialog);
                                    if (dialog != null) {
                                        // The progress dialog is looked up and handed onDismiss
                                        // before the isAdded check, so this step runs even for a
                                        // detached fragment.
                                        dialog.onDismiss(dialog.getDialog());
                                    }
                                }

                                // A detached fragment skips the list and toast updates.
                                if (!isAdded()) {
                                    return;
                                }
                                if (asyncResult != null && !asyncResult.hasError()) {
                                    Boolean isSuccess =  (Boolean) asyncResult.value;
                                    if (isSuccess != null && isSuccess) {
                                        totalCount--;
                                        adapter.remove(book);
                                        updateHeader();
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        showErrorToast();
                                    }
                                } else {
                                    showErrorToast();
                                }
                            }
                        };
                        // Runs on the thread pool executor rather than the default serial one, so
                        // it does not wait behind other AsyncTasks.
                        uploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
            }
        }
    }

    @Override
    public final void onDialogCancel(final AlertDialogFragment source) {
    }

    private class OnEditButtonClickListener implements View.OnClickListener {
        private OnEditButtonClickListener() {}

        @Override
        public void onClick(final View v) {
            // Flips the adapter's edit mode, then refreshes the button label, its selected state
            // and the footer to match.
            final boolean newMode = !adapter.editMode;
            adapter.setEditMode(newMode);
            updateEditButton();
            updateFooter();
        }
    }

    private class OnEmptyButtonClickListener implements View.OnClickListener {
        private OnEmptyButtonClickListener() {
        }

        @Override
        public void onClick(View v) {
            // Stops any running load, empties the adapter and rewinds paging to page 0 with
            // hasNextPage false; totalCount and the header are left unchanged here.
            cancelLoading();
            if (adapter != null) {
                adapter.clear();
                adapter.notifyDataSetChanged();
            }
            currentPage = 0;
            hasNextPage = false;
        }
    }
}
