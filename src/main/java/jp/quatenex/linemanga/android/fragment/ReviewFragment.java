/*
 * Shows a book's reviews in two independently paged lists, one in post order and one in iine
 * order, with tabs that switch the visible list and the value of sortType. Each tab has its own
 * adapter, page counter, loading flag, hasNext flag and cached first page; fetchReviews requests
 * the next page for the current tab, and BookReviewListCallback advances that tab's counter,
 * appends rows and chooses between the list and the empty view. Row taps lead to deleting,
 * reporting or giving an iine. A delete goes through a confirmation dialog, broadcasts the book id
 * and reloads the post tab after one second. While the view exists, the fragment hides the host's
 * main footer and tab widget and floats a create-review layout over the activity content, undoing
 * both in onDestroyView.
 */
package jp.quatenex.linemanga.android.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.LineMangaMainActivity;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ReviewInputActivity;
import jp.quatenex.linemanga.android.UserReportActivity;
import jp.quatenex.linemanga.android.adapter.ReviewAdapter;
import jp.quatenex.linemanga.android.api.BookApi;
import jp.quatenex.linemanga.android.api.IineApi;
import jp.quatenex.linemanga.android.api.ReviewApi;
import jp.quatenex.linemanga.android.api.ReviewListResultResponse;
import jp.quatenex.linemanga.android.data.ItemType;
import jp.quatenex.linemanga.android.data.Review;
import jp.quatenex.linemanga.android.dialog.AlertDialogFragment;
import jp.quatenex.linemanga.android.network.ApiCallback;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.network.DefaultErrorApiCallback;
import jp.quatenex.linemanga.android.utils.AnalyticsUtils;
import jp.quatenex.linemanga.android.utils.CheckIntervalBoolean;
import jp.quatenex.linemanga.android.utils.DebugLog;
import jp.quatenex.linemanga.android.utils.SortType;
import jp.quatenex.linemanga.android.utils.Utils;

import retrofit2.Call;

import static jp.quatenex.linemanga.android.data.ItemType.BOOK;
import static jp.quatenex.linemanga.android.utils.SortType.IINE;
import static jp.quatenex.linemanga.android.utils.SortType.POST;

/**
 * The auto-paging base class installs the scroll listeners used below and calls hasMorePages and
 * loadNextPage for the list being scrolled. The dialog interface delivers the delete confirmation
 * to onDialogClick.
 */
public class ReviewFragment extends BaseAutoPagingListFragment implements AlertDialogFragment.AlertDialogInterface {
    /**
     * Calls are kept so that cancelRequests can stop an in-flight page load before a full reload.
     */
    private Call<ReviewListResultResponse> iineCall;
    private Call<ReviewListResultResponse> postCall;
    /**
     * resetAdapter replaces these adapters, so callbacks read the current adapter back from the
     * ListView rather than trusting these fields.
     */
    private ReviewAdapter iineAdapter;
    private ReviewAdapter postAdapter;
    private ViewGroup iineFooter;
    private ViewGroup postFooter;
    private ListView iineListView;
    private ListView postListView;

    private TextView titleText;
    private TextView postTabText;
    private TextView iineTabText;
    private View subbarLayout;
    private View emptyView;

    private BookApi bookApi = LineManga.createApi(BookApi.class);
    private IineApi iineApi = LineManga.createApi(IineApi.class);
    private ReviewApi reviewApi = LineManga.createApi(ReviewApi.class);
    /**
     * Set from each page response for the tab that requested it; hasMorePages reads the one that
     * matches sortType.
     */
    private boolean hasNextPost;
    private boolean hasNextIine;

    /**
     * Only one iine request runs at a time; pendingReview is the row it was sent for, so the
     * callback can update that row.
     */
    private boolean iineInProgress;
    private Review pendingReview;

    /**
     * Shared by both lists to debounce taps: an action runs only when isWithinInterval returns
     * false.
     */
    private CheckIntervalBoolean checkIntervalBoolean = new CheckIntervalBoolean();

    /**
     * Selects which tab fetchReviews, resetAdapter, hasMorePages and loadNextPage work on;
     * BookReviewListCallback keeps its own copy.
     */
    private SortType sortType = POST;

    private View progressLayout;

    private static final String KEY_ITEM_TYPE = "key_item_type";
    private static final String KEY_ITEM_ID = "key_item_id";
    private static final String KEY_RESTRICTED_18 = "key_is_restricted_18";
    private RelativeLayout createReviewLayout;
    /**
     * Set by delete_receiver when a delete for this book arrives while the fragment is not
     * resumed.
     */
    private boolean needsRefresh;
    /**
     * -1 means no best review is known yet; it survives across pages so later pages can still flag
     * the best row.
     */
    private int bestReviewId = -1;

    /**
     * Page counters hold the last page loaded, so 0 means nothing is loaded and the next request
     * asks for page 1.
     */
    private int postPage = 0;
    /**
     * A null list means that tab has not been loaded since the last reset; tab clicks fetch only
     * in that case.
     */
    private List<Review> postReviews;
    private boolean loadingPost;
    private boolean loadingIine;
    private List<Review> iineReviews;
    private int iinePage = 0;

    /**
     * Arguments carry the item type, which is always BOOK here, the item id and the
     * age-restriction flag that is later passed to review input.
     */
    public static ReviewFragment newInstance(String id, boolean recictred18) {
        ReviewFragment reviewFragment = new ReviewFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_ITEM_TYPE, BOOK);
        bundle.putString(KEY_ITEM_ID, id);
        bundle.putBoolean(KEY_RESTRICTED_18, recictred18);
        reviewFragment.setArguments(bundle);
        return reviewFragment;
    }

    /**
     * Reads the id from the arguments, so it works before the view exists; it returns null if the
     * argument is missing.
     */
    private String getItemId() {
        return getArguments().getString(KEY_ITEM_ID);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The receiver is registered in onAttach and removed in onDetach, so it outlives view
        // recreation while the fragment stays attached.
        LocalBroadcastManager.getInstance(activity).registerReceiver(delete_receiver, new IntentFilter("filter_review_delete"));
    }

    private BroadcastReceiver delete_receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts are handled only while not resumed, so this fragment's own delete
            // broadcast, sent while it is resumed, is skipped. A broadcast for another book sets
            // needsRefresh back to false.
            if (!isResumed()) {
                if (intent != null) {
                    if (getItemId() == null) return;
                    String id = intent.getStringExtra("review_delete_book_id");
                    needsRefresh = getItemId().equals(id);
                }
            }
        }
    };

    @Override
    public void onDetach() {
        // getActivity can already be null here, and unregistering needs a context.
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(delete_receiver);
        }
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(2130903208, container, false);

        emptyView = v.findViewById(R.id.empty);
        postListView = (ListView) v.findViewById(R.id.list);
        // Inflated with the list as parent to get layout params, but not attached; addFooterView
        // attaches it.
        View postFooterView = inflater.inflate(2130903161, postListView, false);

        postFooter = (ViewGroup) postFooterView.findViewById(R.id.footer_progress_bar_base);
        // Adding a footer before setAdapter makes the ListView wrap its adapter, which is why
        // later code unwraps WrapperListAdapter to reach the ReviewAdapter.
        postListView.addFooterView(postFooterView, null, false);
        // footerView and footerView2 belong to the base class; showFooter and hideFooter act on
        // them, so they must be set before hideFooter is called.
        footerView = postFooter;
        hideFooter();
        postListView.setOnScrollListener(new AutoPagingListScrollListener());

        postAdapter = new ReviewAdapter(getActivity());
        postListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int i, long l) {
                // The switch acts only when the clicked view has the delete, report or iine_count
                // id; any other id does nothing.
                final Review review = (Review) postListView.getItemAtPosition(i);
                switch (v.getId()) {
                    case R.id.delete:
                        if (!checkIntervalBoolean.isWithinInterval()) {
                            // レビューを削除する
                            AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(getActivity());
                            builder.setTitle(2131165697);
                            builder.setMessage(2131165597);
                            builder.setPositiveButton(2131165291);
                            builder.create().show(getChildFragmentManager(), "confirmToDelete");
                        }
                        break;
                    case R.id.report:
                        if (!checkIntervalBoolean.isWithinInterval()) {
                            startActivity(UserReportActivity.createBookReviewIntent(getActivity(), review.id, review.body));
                        }
                        break;
                    case R.id.iine_count:
                        if (!checkIntervalBoolean.isWithinInterval()) {
                            // The checks run in order: a request already running, the user's own
                            // review, then an iine already given, which shows a toast instead of
                            // sending.
                            if (iineInProgress) return;
                            if (review.isMyselfPost) return;
                            if (review.finOfIine) {
                                Toast.makeText(getActivity(), getString(2131165710), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // pendingReview and the flag are set before enqueueing so that the
                            // callback sees them; both callbacks clear the flag.
                            pendingReview = review;
                            iineInProgress = true;
                            iineApi.createReviewOrCommentByBookReviewId(review.id).enqueue(new CreateReviewOrCommenIineCallback());
                        }
                        break;
                }
            }
        });


        // Mirrors the post list setup, with the same footer, scroll listener and click handling,
        // but for the iine tab.
        iineListView = (ListView) v.findViewById(R.id.list2);
        View iineFooterView = inflater.inflate(2130903161, iineListView, false);
        iineFooter = (ViewGroup) iineFooterView.findViewById(R.id.footer_progress_bar_base);
        iineListView.addFooterView(iineFooterView, null, false);
        footerView2 = iineFooter;
        hideFooter2();
        iineListView.setOnScrollListener(new AutoPagingListScrollListener());
        iineAdapter = new ReviewAdapter(getActivity());
        iineListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int i, long l) {
                final Review review = (Review) iineListView.getItemAtPosition(i);
                switch (v.getId()) {
                    case R.id.delete:
                        if (!checkIntervalBoolean.isWithinInterval()) {
                            // レビューを削除する
                            AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(getActivity());
                            builder.setTitle(2131165697);
                            builder.setMessage(2131165597);
                            builder.setPositiveButton(2131165291);
                            builder.create().show(getChildFragmentManager(), "confirmToDelete");
                        }
                        break;
                    case R.id.report:
                        if (!checkIntervalBoolean.isWithinInterval()) {
                            startActivity(UserReportActivity.createBookReviewIntent(getActivity(), review.id, review.body));
                        }
                        break;
                    case R.id.iine_count:
                        if (!checkIntervalBoolean.isWithinInterval()) {
                            if (iineInProgress) return;
                            if (review.isMyselfPost) return;
                            if (review.finOfIine) {
                                Toast.makeText(getActivity(), getString(2131165710), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            pendingReview = review;
                            iineInProgress = true;
                            iineApi.createReviewOrCommentByBookReviewId(review.id).enqueue(new CreateReviewOrCommenIineCallback());
                        }
                        break;
                }
            }
        });


        // 新しいビューを追加していく
        titleText = (TextView) v.findViewById(R.id.header_center_text_title);
        titleText.setText(2131165696);
        titleText.setVisibility(View.VISIBLE);

        v.findViewById(R.id.post_review).setOnClickListener(createReviewClickListener);
        progressLayout = v.findViewById(R.id.progress_layout);

        // The create-review layout is added to the activity content root so it floats above this
        // fragment; onDestroyView removes it from the same root.
        ViewGroup root = (ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content);

        // Inflated with no parent, so it stays detached until addView; it starts invisible until a
        // response with reviews arrives.
        createReviewLayout = (RelativeLayout) inflater.inflate(2130903093, null, false);
        ((Button) createReviewLayout.findViewById(R.id.create_review)).setOnClickListener(createReviewClickListener);
        createReviewLayout.setVisibility(View.INVISIBLE);
        root.addView(createReviewLayout);


        // メインフッターがあれば隠す
        View mainFooterBase = root.findViewById(R.id.main_footer_base);

        // The footer and tab widget are hidden only when the host layout has the main footer, and
        // onDestroyView makes them visible again under the same checks.
        if (mainFooterBase != null) {
            mainFooterBase.setVisibility(View.INVISIBLE);
            if (getActivity() instanceof LineMangaMainActivity) {
                if (((LineMangaMainActivity) getActivity()).tabHost != null) {
                    if (((LineMangaMainActivity) getActivity()).tabHost.getTabWidget() != null) {
                        ((LineMangaMainActivity) getActivity()).tabHost.getTabWidget().setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

        // These extra footers go after the progress footers and, like them, are added before
        // setAdapter so the adapters get wrapped.
        postListView.addFooterView(inflater.inflate(2130903106, postListView, false), null, false);
        iineListView.addFooterView(inflater.inflate(2130903106, iineListView, false), null, false);

        postListView.setAdapter(postAdapter);
        iineListView.setAdapter(iineAdapter);

        iineTabText = (TextView) v.findViewById(R.id.iine_tab_text);
        iineTabText.setOnClickListener(tabClickListener);
        postTabText = (TextView) v.findViewById(R.id.post_tab_text);
        postTabText.setOnClickListener(tabClickListener);
        subbarLayout = v.findViewById(R.id.subbar_layout);
        // The subbar stays hidden until a response with at least one review.
        subbarLayout.setVisibility(View.GONE);
        // 初期表示として投稿順を表示する
        iineTabText.setSelected(false);
        postTabText.setSelected(true);
        hideProgress();
        return v;
    }

    /**
     * Switching tabs fetches only when that tab's cache is null; otherwise it just swaps
     * visibility, keeping the loaded rows and the page counter.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.post_tab_text) {
                sortType = POST;
                iineTabText.setSelected(false);
                postTabText.setSelected(true);
                if (postReviews == null) {
                    postFooter.setVisibility(View.GONE);
                    showProgress();
                    // resetAdapter chooses the adapter by sortType, so sortType has to be assigned
                    // first.
                    resetAdapter();
                    fetchReviews();
                }
                postListView.setVisibility(View.VISIBLE);
                iineListView.setVisibility(View.GONE);

            } else if (v.getId() == R.id.iine_tab_text) {
                sortType = IINE;
                iineTabText.setSelected(true);
                postTabText.setSelected(false);
                if (iineReviews == null) {
                    iineFooter.setVisibility(View.GONE);
                    showProgress();
                    resetAdapter();
                    fetchReviews();
                }

                postListView.setVisibility(View.GONE);
                iineListView.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Undoes what onCreateView added to the activity: removes the floating layout and shows the
     * main footer and tab widget again.
     */
    @Override
    public void onDestroyView() {
        DebugLog.logCurrentMethod();
        super.onDestroyView();
        ViewGroup root = (ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        root.removeView(createReviewLayout);
        View mainFooterBase = root.findViewById(R.id.main_footer_base);

        if (mainFooterBase != null) {
            mainFooterBase.setVisibility(View.VISIBLE);
            if (getActivity() instanceof LineMangaMainActivity) {
                if (((LineMangaMainActivity) getActivity()).tabHost != null) {
                    if (((LineMangaMainActivity) getActivity()).tabHost.getTabWidget() != null) {
                        ((LineMangaMainActivity) getActivity()).tabHost.getTabWidget().setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * A tab that is already loading is not requested again; the flag is cleared by the callback or
     * by cancelRequests.
     */
    private void fetchReviews() {
        if (sortType.value == POST.value && loadingPost) {
            return;
        }
        if (sortType.value == IINE.value && loadingIine) {
            return;
        }

        if (sortType.value == POST.value) {
            loadingPost = true;
            // The request asks for the page after the last one loaded: with postPage at 0 it asks
            // for page 1, and after that success postPage is 1, so the next request asks for page
            // 2.
            postCall = reviewApi.getBookReviewList(getItemId(), getPageByType(POST) + 1, POST.value);
            postCall.enqueue(new BookReviewListCallback(POST));
        } else if (sortType.value == IINE.value) {
            loadingIine = true;
            iineCall = reviewApi.getBookReviewList(getItemId(), getPageByType(IINE) + 1, IINE.value);
            iineCall.enqueue(new BookReviewListCallback(IINE));
        }
    }

    /**
     * Request code 0 is what onActivityResult matches to handle the result of review input.
     */
    private View.OnClickListener createReviewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = ReviewInputActivity.createIntent(getActivity(), ItemType.BOOK, getItemId(), getArguments().getBoolean(KEY_RESTRICTED_18));
            startActivityForResult(intent, 0);
        }
    };

    /**
     * Clearing the loading flag together with the cancel keeps the next fetchReviews for that tab
     * from being blocked.
     */
    private void cancelRequests() {
        if (postCall != null && !postCall.isCanceled()) {
            postCall.cancel();
            loadingPost = false;
        }
        if (iineCall != null && !iineCall.isCanceled()) {
            iineCall.cancel();
            loadingIine = false;
        }
    }

    /**
     * A fresh adapter drops all rows of the current tab; setAdapter wraps it again with the
     * existing footers.
     */
    private void resetAdapter() {
        if (sortType == POST) {
            postAdapter = new ReviewAdapter(getActivity());
            postListView.setAdapter(postAdapter);
        } else {
            iineAdapter = new ReviewAdapter(getActivity());
            iineListView.setAdapter(iineAdapter);
        }
    }

    /**
     * Clears both caches and page counters but not the hasNext or loading flags. sortType is left
     * at IINE, and every caller shown then sets POST.
     */
    private void resetState() {
        postReviews = null;
        iineReviews = null;
        sortType = IINE;
        iinePage = 0;
        postPage = 0;
    }

    /**
     * Returns 0 for any other sort type, so such a request would ask for page 1.
     */
    private int getPageByType(SortType type) {
        switch (type) {
            case IINE:
                return iinePage;
            case POST:
                return postPage;
        }
        return 0;
    }

    /**
     * The sortType field here shadows the fragment's field: it is the tab that issued the request,
     * while ReviewFragment.this.sortType is the tab shown now.
     */
    private class BookReviewListCallback extends DefaultErrorApiCallback {
        private SortType sortType;

        public BookReviewListCallback(SortType sortType) {
            this.sortType = sortType;
        }

        /**
         * Clears only the loading flag of the tab that made the request, so a response never
         * unblocks the other tab.
         */
        private void updatePagingState() {
            if (sortType.value == POST.value) {
                loadingPost = false;
            } else if (sortType.value == IINE.value) {
                loadingIine = false;
            }
        }

        @Override
        public void success(ApiResponse response) {
            ReviewListResultResponse reviewListResultResponse = (ReviewListResultResponse) response;
            super.success(reviewListResultResponse);
            // Progress and the loading flag are reset before the isAdded check, so they are
            // cleared even when the response arrives after detachment.
            hideProgress();
            updatePagingState();
            if (!isAdded() || getActivity() == null) return;
            // ページ番号はリクエストしたタブ側を進める
            switch (sortType) {
                case IINE:
                    iinePage++;
                    break;
                case POST:
                    postPage++;
                    break;
            }
            // Hides the paging footer of the requesting tab, which loadNextPage showed.
            if (sortType == POST) {
                hideFooter();
            } else if (sortType == IINE) {
                hideFooter2();
            }

            // Unwraps the footer wrapper to get the requesting tab's current ReviewAdapter; for an
            // unknown sort type it is null and no rows are added.
            ReviewAdapter reviewAdapter = sortType == null ? null : (sortType == POST ? (ReviewAdapter) (postListView.getAdapter() instanceof WrapperListAdapter ? ((WrapperListAdapter) postListView.getAdapter()).getWrappedAdapter() : postListView.getAdapter()) : (sortType == IINE ? (ReviewAdapter) (iineListView.getAdapter() instanceof WrapperListAdapter ? ((WrapperListAdapter) iineListView.getAdapter()).getWrappedAdapter() : iineListView.getAdapter()) : null));
            int bookReviewCount = reviewListResultResponse.getResult().getReviewCount();

            if (sortType == POST) {
                hasNextPost = reviewListResultResponse.getResult().isHasNext();
            } else if (sortType == IINE) {
                hasNextIine = reviewListResultResponse.getResult().isHasNext();
            }

            titleText.setText(getString(R.string.review_with_no, Utils.formatCount(bookReviewCount)));
            // 最初（新しい順）のレス以外も同じようにベストをつける
            int bestId = reviewListResultResponse.getResult().getBestId();
            // -1 in a response keeps the best id from an earlier page, so later pages still mark
            // the best review.
            if (bestId != -1) {
                bestReviewId = bestId;
            }

            ArrayList<Review> reviews = reviewListResultResponse.getResult().getReviews();
            if (reviewAdapter != null) {
                // Rows are flagged as best before they reach the adapter, because the flag is set
                // on the objects the adapter holds.
                for (Review review : reviews) {
                    if (review.id == bestReviewId) {
                        review.isBest = true;
                    }
                    reviewAdapter.add(review);
                }
                reviewAdapter.reviews.addAll(reviews);
                reviewAdapter.notifyDataSetChanged();
            }

            if (sortType == POST) {
                // Each cache keeps only the first response after a reset, and only if the user is
                // still on that tab; while it is null, a tab click fetches again.
                if (postReviews == null && ReviewFragment.this.sortType == POST) {
                    postReviews = new ArrayList<Review>();
                    postReviews.addAll(reviews);
                }
            } else if (sortType == IINE) {
                if (ReviewFragment.this.sortType == IINE) {
                    if (iineReviews == null) {
                        iineReviews = new ArrayList<Review>();
                        iineReviews.addAll(reviews);
                    }
                }
            }

            // The list that is hidden is the one on screen now, not the one that requested.
            // isValid decides whether the empty view appears or nothing appears.
            if (reviewAdapter != null && reviewAdapter.isEmpty()) {
                if (ReviewFragment.this.sortType == POST) {
                    postListView.setVisibility(View.GONE);
                } else {
                    iineListView.setVisibility(View.GONE);
                }
                if (!reviewListResultResponse.isValid()) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
                subbarLayout.setVisibility(View.GONE);
                createReviewLayout.setVisibility(View.INVISIBLE);
            } else {
                if (ReviewFragment.this.sortType == POST) {
                    postListView.setVisibility(View.VISIBLE);
                } else {
                    iineListView.setVisibility(View.VISIBLE);
                }
                emptyView.setVisibility(View.GONE);
                subbarLayout.setVisibility(View.VISIBLE);
                createReviewLayout.setVisibility(View.VISIBLE);
            }
        }

        /**
         * The page counter is not advanced, so the next attempt asks for the same page again.
         */
        @Override
        public void failure(ApiResponse response) {
            super.failure(response);
            hideProgress();
            updatePagingState();
        }
    }

    /**
     * The view and adapters are new here, so the load always starts from page 1 of the post tab.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showProgress();
        // needsRefresh is consumed once here. The view and adapters are new, so resetState clears
        // both caches and page counters before every fetch here.
        if (needsRefresh) {
            needsRefresh = false;
        }
        resetState();
        sortType = POST;
        fetchReviews();
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsUtils.trackScreenResId(getActivity(), 2131165961);
    }

    /**
     * Answers for the tab on screen, using the hasNext value from that tab's last response.
     */
    @Override
    protected final boolean hasMorePages() {
        return sortType == POST ? hasNextPost : hasNextIine;
    }

    /**
     * footerView2 is null-checked because it is set only in onCreateView.
     */
    @Override
    public final void loadNextPage() {
        if (sortType == POST) {
            showFooter();
        } else {
            if (footerView2 != null) {
                footerView2.setVisibility(View.VISIBLE);
            }
        }
        fetchReviews();
    }

    /**
     * Handles the result of the review input started with request code 0.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            //成功時
            cancelRequests();
            // On success, loads are cancelled and after 1000 ms the post tab reloads from page 1.
            // resetState has nulled postReviews, so the fetch inside always runs.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //メインスレッド上で実行したい処理
                    resetState();
                    sortType = POST;
                    iineTabText.setSelected(false);
                    postTabText.setSelected(true);
                    if (postReviews == null) {
                        postFooter.setVisibility(View.GONE);
                        showProgress();
                        resetAdapter();
                        fetchReviews();
                    }
                    postListView.setVisibility(View.VISIBLE);
                    iineListView.setVisibility(View.GONE);
                }
            }, 1000);
        }
        // A cancel stops any loads in progress; if review input reports a gate rejection, the
        // fragment closes and the main activity switches to the store tab.
        if (requestCode == 0 && resultCode == Activity.RESULT_CANCELED) {
            // キャンセル時
            cancelRequests();
            if (data != null && data.getBooleanExtra("key_reject_by_gate", false)) {
                finishFragment();
                ((LineMangaMainActivity) getActivity()).selectTab(jp.quatenex.linemanga.android.data.tab.TabType.STORE);
            }
        }
    }

    /**
     * Progress helpers null-check because callbacks can run before the view is created.
     */
    private void showProgress() {
        if (progressLayout != null) {
            progressLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgress() {
        if (progressLayout != null) {
            progressLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public final void onDialogCancel(AlertDialogFragment alertDialogFragment) {
    }

    /**
     * Both lists show the delete dialog with the tag "confirmToDelete", and only the positive
     * button sends the delete.
     */
    @Override
    public final void onDialogClick(AlertDialogFragment alertDialogFragment, int with, boolean checkedState) {
        // レビューを削除する
        if ("confirmToDelete".equals(alertDialogFragment.getTag())) {
            if (with == Dialog.BUTTON_POSITIVE) {
                showProgress();
                bookApi.deleteBookReview(getItemId()).enqueue(new DeleteBookCommentCallback());
            }
        }
    }

    /**
     * After a delete, the broadcast tells other attached review fragments for the same book to set
     * needsRefresh, and this fragment reloads its post tab after 1000 ms.
     */
    private class DeleteBookCommentCallback extends ApiCallback<ApiResponse> {
        @Override
        public void success(ApiResponse apiResponse) {
            super.success(apiResponse);
            if (!isAdded()) return;
            LineManga.getInstance().showMessage(2131165386);
            cancelRequests();
            Handler handler = new Handler(Looper.getMainLooper());
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("filter_review_delete").putExtra("review_delete_book_id", getItemId()));
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The fragment can be detached during the delay, and the views below would
                    // then be unusable.
                    if (!isAdded()) return;
                    resetState();
                    sortType = POST;
                    iineTabText.setSelected(false);
                    postTabText.setSelected(true);
                    if (postReviews == null) {
                        postFooter.setVisibility(View.GONE);
                        showProgress();
                        resetAdapter();
                        fetchReviews();
                    }
                    postListView.setVisibility(View.VISIBLE);
                    iineListView.setVisibility(View.GONE);
                }
            }, 1000);
        }

        @Override
        public void failure(ApiResponse apiResponse) {
            super.failure(apiResponse);
            showError(2131165425);
            hideProgress();
        }
    }

    /**
     * Marks the tapped review as iined, then brings the other tab's copy of the same review up to
     * date.
     */
    private class CreateReviewOrCommenIineCallback extends DefaultErrorApiCallback<ApiResponse> {
        @Override
        public void success(ApiResponse apiResponse) {
            super.success(apiResponse);
            // The flag is cleared even when detached, so a later fragment state is not left
            // blocking iine taps.
            if (!isAdded()) {
                iineInProgress = false;
                return;
            }
            Toast.makeText(getActivity(), getString(R.string.review_got_iine), Toast.LENGTH_SHORT).show();

            if (pendingReview != null) {
                pendingReview.finOfIine = true;
                pendingReview.iineCount++;

                // Refreshes the list that matches the current sortType, which is the tab on screen
                // when the response arrives.
                ListView listView = (sortType == POST ? postListView : iineListView);
                ReviewAdapter reviewAdapter = ((listView).getAdapter() instanceof WrapperListAdapter ? (ReviewAdapter) ((WrapperListAdapter) (listView).getAdapter()).getWrappedAdapter() : (ReviewAdapter) listView.getAdapter());
                reviewAdapter.notifyDataSetChanged();

                // もう一方のタブのリストにも同じレビューの状態を反映する
                ReviewAdapter otherAdapter = (ReviewAdapter) ((sortType == IINE ? postListView : iineListView).getAdapter() instanceof WrapperListAdapter ? ((WrapperListAdapter) (sortType == IINE ? postListView : iineListView).getAdapter()).getWrappedAdapter() : (ReviewAdapter) (sortType == IINE ? postListView : iineListView).getAdapter());
                if (otherAdapter != null) {
                    for (Review r : otherAdapter.reviews) {
                        // Matches by id to reach the other tab's copy, and skips the same object
                        // so its count is not raised twice.
                        if (pendingReview.id == r.id && r != pendingReview) {
                            r.finOfIine = true;
                            r.iineCount++;
                        }
                    }
                    otherAdapter.notifyDataSetChanged();
                }
            }
            iineInProgress = false;
        }

        /**
         * Clearing the flag lets the user tap iine again after a failed request.
         */
        @Override
        public void failure(ApiResponse apiResponse) {
            super.failure(apiResponse);
            iineInProgress = false;
        }
    }

}
