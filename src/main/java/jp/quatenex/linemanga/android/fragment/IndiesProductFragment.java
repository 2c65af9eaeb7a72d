/*
 * Shows the detail page of one indies product, identified by the product id in the arguments, on
 * top of the shared PeriodicItemFragment layout. loadProductDetail fetches the product, with the
 * isSubscribed flag blocking overlapping requests, keeps the result in productResult and passes it
 * to bindProduct. bindProduct fills the header, author, genre link, explanation and book list, or
 * shows a region or not-distributed dialog instead. Reading starts from a tapped book, from the
 * first-volume id, or from the last read book recorded by ProgressiveManager. Subscribe and
 * unsubscribe pick their API call by isPreview, which bindBooks sets, and then reload the detail.
 */
package jp.quatenex.linemanga.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.List;

import jp.quatenex.linemanga.android.CommentListActivity;
import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.adapter.ItemListAdapter;
import jp.quatenex.linemanga.android.api.IndiesApi;
import jp.quatenex.linemanga.android.data.GenreWord;
import jp.quatenex.linemanga.android.data.IndiesBook;
import jp.quatenex.linemanga.android.data.IndiesProduct;
import jp.quatenex.linemanga.android.data.IndiesProductResult;
import jp.quatenex.linemanga.android.data.ItemType;
import jp.quatenex.linemanga.android.data.SearchItem;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.network.DefaultErrorApiCallback;
import jp.quatenex.linemanga.android.realm.ProgressiveManager;
import jp.quatenex.linemanga.android.realm.object.IndiesReadingData;
import jp.quatenex.linemanga.android.setting.AppConfig;
import jp.quatenex.linemanga.android.utils.AnalyticsUtils;
import jp.quatenex.linemanga.android.utils.DebugLog;
import jp.quatenex.linemanga.android.utils.Utils;

public class IndiesProductFragment extends PeriodicItemFragment {
    private IndiesApi indiesApi;
    private ItemListAdapter itemAdapter;
    private ListView itemList;
    private IndiesProductResult.Result productResult;

    /**
     * Only the product id is kept in the arguments; everything else is fetched again by
     * loadProductDetail.
     */
    public static IndiesProductFragment newInstance(IndiesProduct product) {
        IndiesProductFragment fragment = new IndiesProductFragment();
        Bundle args = new Bundle();
        args.putString("argsIndiesProductId", product.getId());
        fragment.setArguments(args);
        return fragment;
    }

    private String getIndiesProductId() {
        return getArguments().getString("argsIndiesProductId");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        itemAdapter = new ItemListAdapter(getActivity(), R.layout.indies_book_list_item, 256);
        // itemId and itemType are inherited fields, filled here from the arguments before any view
        // exists.
        itemId = getIndiesProductId();
        itemType = ItemType.INDIES_PRODUCT;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup v = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        itemList = (ListView) v.findViewById(R.id.periodic_item_list);
        itemList.setFocusableInTouchMode(false);
        itemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ItemListAdapter.AdapterItem item = ((ItemListAdapter) parent.getAdapter()).getItem(position);
                // getItem can return null, so only a real row opens the reader, and a tap never
                // continues from saved progress.
                if (item != null) {
                    startReading(item.id, false);
                }
            }
        });
        itemList.setAdapter(itemAdapter);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cached data from an earlier load is bound at once, and a fresh request is still made
        // every time.
        if (productResult != null) {
            bindProduct(productResult);
        }
        loadProductDetail();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsUtils.trackScreenResId(getActivity(), R.string.screen_store_overview);
    }

    private void loadProductDetail() {
        // isSubscribed stays true until success or failure clears it, so a call made while a
        // request is pending does nothing.
        if (!isSubscribed) {
            isSubscribed = true;
            if (indiesApi == null) {
                indiesApi = LineManga.createApi(IndiesApi.class);
            }
            showLoading();
            indiesApi.getProductDetail(getIndiesProductId()).enqueue(new DefaultErrorApiCallback() {
                @Override
                public void success(final ApiResponse response) {
                    final IndiesProductResult productDetailResponse = (IndiesProductResult) response;
                    super.success(productDetailResponse);
                    hideLoading();
                    isSubscribed = false;
                    // productResult is stored before binding so that later clicks use the latest
                    // data. It is also kept when bindProduct skips a detached fragment, and
                    // onActivityCreated binds it later.
                    productResult = productDetailResponse.getResult();
                    bindProduct(productResult);
                }

                @Override
                public void failure(final ApiResponse errorResponse) {
                    super.failure(errorResponse);
                    hideLoading();
                    isSubscribed = false;
                }
            });
        }
    }

    private void bindProduct(IndiesProductResult.Result result) {
        // Nothing is bound while the fragment is not added, because the genre view and getString
        // need an attached fragment.
        if (!isAdded()) {
            return;
        }
        try {
            // The region check comes first, and a product outside the distribution region stops
            // all further binding.
            if (!result.isDistributionRegion()) {
                showNoServiceRegionDialog();
                return;
            }
            final IndiesProduct product = result.getProduct();
            // A null product, an empty id or an undistributed product shows the not-distributed
            // dialog instead of the page.
            if ((product == null) || (TextUtils.isEmpty(product.getId()))
                    || (!product.hasDistributed())) {
                showNotDistributedDialog();
                return;
            }

            itemName = product.getName();
            final String thumbnail = product.getThumbnail();
            final String name = itemName = product.getName();
            setShareable(product.hasDistributed());
            int stringId = 0;
            // Periodic types 1, 2 and 3 each map to their own explanation string. Any other value
            // leaves stringId at 0, so setDescription receives null.
            switch (product.getPeriodicType()) {
                case 1:
                    stringId = R.string.magazine_explanation;
                    break;
                case 2:
                    stringId = R.string.mook_explanation;
                    break;
                case 3:
                    stringId = R.string.novel_explanation;
                    break;
            }
            setDescription(stringId > 0 ? getString(stringId) : null);
            setAuthor(product.getAuthorName(), product.getAuthorId());
            final String genreName = product.getGenreName();
            String genreId = product.getGenreId();
            if (TextUtils.isEmpty(genreName)) {
                genre.setVisibility(View.GONE);
            } else {
                // A genre without an id is plain text. With an id it is underlined and opens a
                // search for that genre when tapped.
                if (TextUtils.isEmpty(genreId)) {
                    genre.setText(genreName);
                } else {
                    final Spanned genreLink = Html.fromHtml("<u>" + genreName + "</u>");
                    genre.setText(genreLink);
                    final String genreID = genreId;
                    genre.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            onSecondaryInfoClick(genreName, genreID);
                        }
                    });
                }
                genre.setVisibility(View.VISIBLE);
            }
            setProductHeader(thumbnail, name, product.getIineCount());
            setExplanation(product.getExplanation());
            // The book list is bound only when the result has books. The view-all link is added
            // only when the server reports more chapters.
            if (result.hasBooks()) {
                bindBooks(result.getBooks(), product.isSubscription());
                if (result.isBookHasNext()) {
                    showViewAllChapters(result.getMaxEpisodeVolume(), false);
                }
            }
            if (product.hasDistributed()) {
                final String productId = product.getId();
                // isPreview is whatever bindBooks last set. If this result had no books, it keeps
                // its earlier value.
                if (isPreview) {
                    setSubscribeButtonText(R.string.comic_subscribe_button_panel_unsubscribe);
                } else {
                    setSubscribeButtonText(R.string.comic_detail_subscribe);
                }
                showDetailTopButton();

                final IndiesReadingData readingData = ProgressiveManager.getInstance().getIndiesReadingData(getActivity(), productId);
                boolean hasLastRead = (readingData != null);
                // hasFirstRead reads the productResult field rather than the parameter. Both are
                // the same object on every shown call path.
                boolean hasFirstRead = (productResult != null && productResult.hasProducts() && !TextUtils.isEmpty(productResult.getProduct().getBookIdOneVolume()));
                // The continue-reading state is set only when there is saved progress or a first
                // volume to start from, and it is passed whether progress exists.
                if (hasLastRead || hasFirstRead) {
                    setContinueReadingState(hasLastRead);
                }
            }
            hideBooksOnSale();
            hideRecommendedBooks();
            setListVisible(product.hasDistributed());
            refreshLayout();
            showHeaderRightButton();
        } catch (Exception e) {
            // catch everything
            if (AppConfig.DEBUG)
                e.printStackTrace();
            // Any exception while binding ends in a generic error shown with the application
            // context; the stack trace is printed only in debug builds.
            Utils.showError(LineManga.getAppContext());
        }
    }

    private void bindBooks(List<IndiesBook> books, boolean isApi6) {
        DebugLog.logCurrentMethod();
        // The adapter is cleared first, so each bind replaces the rows instead of appending to
        // them.
        itemAdapter.clear();
        for (final IndiesBook book : books) {
            final ItemListAdapter.AdapterItem adapterItem = ItemListAdapter.AdapterItem.fromIndiesBook(book);
            itemAdapter.add(adapterItem);
        }
        // The list is resized after the adapter has been filled.
        fitListHeight(itemList);
        // isPreview takes the subscription flag passed in, and onSubscribeConfirmed and the
        // subscribe button text depend on it.
        isPreview = isApi6;
    }

    @Override
    protected final void onAuthorClick(final String authorName, final String authorId) {
        pushFragment(BookListFragment.newInstanceForAuthor(authorId, authorName));
    }

    @Override
    protected final void onSecondaryInfoClick(final String genreName, final String genreId) {
        // A tapped genre becomes a FREE-type GenreWord, and the search results for it are pushed.
        final GenreWord g = new GenreWord(genreId, genreName);
        g.setGenreType(GenreWord.GenreType.FREE);
        final SearchItem searchItem = new SearchItem(g);
        pushFragment(SearchResultListFragment.newInstance(searchItem));
    }

    @Override
    protected final void onContinueReadingClick() {
        if (productResult != null && productResult.hasProducts()) {
            // Example: with no saved reading data, the reader opens the product's first-volume id
            // with hasProgress false. With saved data, it opens the stored book title with
            // hasProgress true.
            final IndiesReadingData readingData = ProgressiveManager.getInstance().getIndiesReadingData(getActivity(),
                    productResult.getProduct().getId());
            startReading(
                    // first time reading
                    ((readingData == null) ?
                            // read first volume
                            productResult.getProduct().getBookIdOneVolume()
                            // if we read before, continue from the last read Indies book
                            : readingData.getBookTitle()),
                    // hasProgress
                    (readingData != null));
            // The analytics action follows the same null check, so it records start reading or
            // continue reading.
            int actionResId = (readingData == null)
                    // first time reading
                    ? R.string.event_action_start_reading
                    // read again
                    : R.string.event_action_continue_reading;
            AnalyticsUtils.trackEventResIds(getActivity(), R.string.screen_store_overview,
                    actionResId, R.string.event_label_point, R.string.event_value_reading_button_tap);
        } else {
            // Without loaded product data the reader cannot be opened, and an error is shown
            // instead.
            Utils.showError(getActivity());
        }
    }

    @Override
    protected final void onReadLatestCommentClick() {
        if (itemAdapter != null && !itemAdapter.isEmpty()) {
            // The first adapter row is taken as the latest book, and its comments are opened with
            // its id and volume label.
            ItemListAdapter.AdapterItem latestBook = itemAdapter.getItem(0);
            if (latestBook != null) {
                startActivity(CommentListActivity.createIndiesBookIntent(getActivity(), latestBook.id,
                        latestBook.volumeLabel));
                AnalyticsUtils.trackEventResIds(getActivity(), R.string.screen_store_overview,
                        R.string.event_action_view_all_comments, R.string.event_label_point, R.string.event_value_comments_button_tap);
            }
        }
    }

    final void startReading(final String eventLabel, final boolean isContinue) {
        // An empty or null id shows an error instead of opening the reader.
        if (TextUtils.isEmpty(eventLabel)) {
            Utils.showError(getActivity());
        } else {
            openReader(eventLabel, isContinue);
        }
    }

    @Override
    protected final void onViewAllChaptersClick() {
        // The chapter list is pushed with the product id from the arguments and the name from the
        // loaded productResult.
        pushFragment(IndiesProductItemListFragment.newInstance(getIndiesProductId(), productResult.getProduct().getName()));
    }

    @Override
    protected final void onSubscribeConfirmed() {
        // When isPreview is true the product is deleted, otherwise it is created or updated. The
        // toast texts below follow the same flag.
        showLoading();
        (isPreview ? subscriptionApi.deleteIndiesProduct(getIndiesProductId())
                : subscriptionApi.createOrUpdateIndiesProduct(getIndiesProductId()))
                .enqueue(new DefaultErrorApiCallback<ApiResponse>() {
                    @Override
                    public void success(final ApiResponse response) {
                        super.success(response);
                        hideLoading();
                        // The toast is shown only while attached, but the reload and
                        // onSubscriptionChanged run in every case.
                        if (isAdded() && getActivity() != null) {
                            if (isPreview) {
                                Toast.makeText(getActivity(), R.string.message_unsubscription_succeeded, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getActivity(), R.string.message_subscription_succeeded, Toast.LENGTH_SHORT).show();
                            }
                        }
                        // Reloading rebinds the books, so isPreview and the button text follow the
                        // new subscription state.
                        loadProductDetail();
                        onSubscriptionChanged();
                    }

                    @Override
                    public void failure(final ApiResponse errorResponse) {
                        super.failure(errorResponse);
                        hideLoading();
                    }
                });
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code triggers the reload, and the error dialog follows only when the
        // returned intent carries the error-finish extra.
        if (requestCode == 10003) {
            loadProductDetail();
            if (hasErrorFinishExtra(data)) {
                showContinueReadingErrorDialog();
            }
        }
    }

    @Override
    public String getTabTitle() {
        // This page returns no tab title.
        return null;
    }
}
