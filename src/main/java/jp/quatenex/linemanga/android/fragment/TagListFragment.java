/*
 * Shows a paged list of books or products for a tag, a recommendation feed, a recent-reading list
 * or a visit history, choosing the list kind and its query from the arguments set by the three
 * factory methods. loadInitialData picks the TagApi call for the list type and page, and its
 * callback stores the Result and passes it to applyResult. applyResult fetches promotion info for
 * the page's items, then applyPageResult replaces or appends the adapter contents. Paging state
 * (currentPage, cursor, hasMore, isLoading) comes from the base list fragment and is updated from
 * each server response, so loadNextPage just repeats loadInitialData with the next page number.
 * The instance is retained and registered on EventBus, so a hidden-recommendation change sets
 * needsReload and the next onResume restarts from the first page, while analytics use per-type
 * screen and menu names.
 */
package jp.quatenex.linemanga.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jp.quatenex.android.commons.util.CollectionUtils;
import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.adapter.ListTypeItemAdapter;
import jp.quatenex.linemanga.android.adapter.ListTypeItemAdapter.ListType;
import jp.quatenex.linemanga.android.api.GarriFenApi;
import jp.quatenex.linemanga.android.api.TagApi;
import jp.quatenex.linemanga.android.api.response.PromotionInfoListResponse;
import jp.quatenex.linemanga.android.api.response.TagItemListResponse;
import jp.quatenex.linemanga.android.api.response.TagItemListResponse.Result;
import jp.quatenex.linemanga.android.api.response.TagItemListResponse.Tag;
import jp.quatenex.linemanga.android.data.BookDTO;
import jp.quatenex.linemanga.android.data.ItemType;
import jp.quatenex.linemanga.android.data.PromotionCampaignInfo;
import jp.quatenex.linemanga.android.data.RedirectBookOrProductError;
import jp.quatenex.linemanga.android.data.RequestBodyPromotionInfoList;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.data.error.CommonErrorType;
import jp.quatenex.linemanga.android.data.recommend.hidden.HiddenRecommendTabType;
import jp.quatenex.linemanga.android.data.utils.ThumbnailsUtil.ImageSizeType;
import jp.quatenex.linemanga.android.eventbus.HiddenRecommendStoreChanged;
import jp.quatenex.linemanga.android.feature_recommend.more.hidden.HiddenRecommendFragment2;
import jp.quatenex.linemanga.android.network.ApiCallback;
import jp.quatenex.linemanga.android.purchase.viewmodel.PurchaseViewModel;
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil;
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil.ItemListBuilder;
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil.LAEventObject;
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil.ParamBuilder;
import jp.quatenex.linemanga.android.ui_core.extensions.FragmentKt;
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils;
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog;
import jp.quatenex.linemanga.android.ui_core.util.ImageLoader;
import jp.quatenex.linemanga.android.utils.HiddenRecommendUtil;
import jp.quatenex.linemanga.android.utils.HiddenRecommendUtil.DeleteAnimationListener;
import jp.quatenex.linemanga.android.utils.Utils;

import kotlin.Unit;

import retrofit2.Call;

import timber.log.Timber;

public final class TagListFragment extends BaseAutoLoadAndPagingListFragment {
    public static final int INITIAL_PAGE_INDEX = 0;
    public ListView listView;
    public ViewGroup headerContainer;
    public View emptyView;
    public TextView titleView;
    /**
     * Recreated in every onAttach, so after a retained instance is reattached the rows are
     * refilled by re-applying the stored result.
     */
    public ListTypeItemAdapter adapter;
    public View rootView;
    public TagApi tagApi = LineManga.Companion.createApi(TagApi.class);
    public final GarriFenApi garriFenApi = LineManga.Companion.createApi(GarriFenApi.class);
    /**
     * Last page response from the server; it survives configuration changes because the instance
     * is retained, and onAttach and onResume reuse it.
     */
    public Result result;
    /**
     * Tag whose header was last bound with a non-empty name; onCreateView rebinds it so the title
     * and banner reappear on new views.
     */
    public Tag tag;
    /**
     * Set once a load has answered (success or a non-redirect failure); onResume uses it to tell
     * "still loading" apart from "loaded and empty".
     */
    public boolean loadFinished;
    /**
     * Set by the HiddenRecommendStoreChanged event and consumed in onResume, which then resets
     * paging and reloads from the first page.
     */
    public boolean needsReload;
    /**
     * Keys of items already reported as impressions, built from the item id and its adapter index.
     */
    public ArrayList loggedItemKeys = new ArrayList();
    /**
     * Target of the last impression sent, used with the base interval check to skip repeats of the
     * same target.
     */
    public String lastImpressionScreen = "";
    /**
     * Tag id for which the banner impression was last sent; compared ignoring case in
     * sendScreenImpression.
     */
    @Nullable
    public String lastBannerTagId;

    /**
     * Builds a fragment for one tag; ID is later read by getTagId and ITEM_TYPE decides between
     * the book and product tag endpoints in loadInitialData.
     */
    public static TagListFragment newInstanceWithId(String id, ListType listType, String name, ItemType itemType) {
        TagListFragment fragment = new TagListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ID", id);
        bundle.putString("NAME", name);
        bundle.putSerializable("ITEM_TYPE", itemType);
        // The enum is stored by name, and getListType converts it back with valueOf.
        bundle.putString("TAG_TYPE", listType.name());
        fragment.setArguments(bundle);
        return fragment;
    }

    public static TagListFragment newInstanceWithGender(ListType listType, String name, int gender) {
        TagListFragment fragment = new TagListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("TAG_TYPE", listType.name());
        bundle.putString("NAME", name);
        bundle.putInt("GENDER", gender);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Used for the list of recommendations for one product; PRODUCT_ID is sent to the API and may
     * be replaced when the server answers with a redirect error.
     */
    public static TagListFragment newInstanceWithProductId(ListType listType, String name, String productId) {
        TagListFragment fragment = new TagListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("TAG_TYPE", listType.name());
        bundle.putString("NAME", name);
        bundle.putString("PRODUCT_ID", productId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Gathers the visible, not yet reported items for an impression event by mapping list
     * positions to adapter indexes. The ListView holds two headers added in onCreateView, so with
     * first visible 0, last visible 5 and 2 headers, positions 2 to 5 become adapter indexes 0 to
     * 3, and positions past the adapter count (the footers) are skipped.
     */
    @NonNull
    public final ItemListBuilder collectVisibleItems() {
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int lastVisiblePosition = listView.getLastVisiblePosition();
        ItemListBuilder itemListBuilder = new ItemListBuilder();
        int headerViewsCount = listView.getHeaderViewsCount();
        for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
            if (i >= headerViewsCount && i - headerViewsCount < adapter.getCount()) {
                int adapterIndex = i - headerViewsCount;
                BookDTO item = adapter.getItem(adapterIndex);
                // each item is logged only once per position
                if (item != null && !loggedItemKeys.contains(item.id + adapterIndex)) {
                    LAEventObject lAEventObject = new LAEventObject();
                    if (item.getType() == ItemType.PRODUCT) {
                        lAEventObject.name = "product_id";
                        lAEventObject.value = item.getProduct().id;
                    } else if (item.getType() == ItemType.BOOK) {
                        lAEventObject.name = "book_id";
                        lAEventObject.value = item.getBook().id;
                    }
                    // Items that are neither PRODUCT nor BOOK leave value null and are not
                    // recorded, so they are checked again on later calls.
                    if (lAEventObject.value != null) {
                        lAEventObject.position = adapterIndex;
                        itemListBuilder.add(lAEventObject);
                        loggedItemKeys.add(item.id + adapterIndex);
                    }
                }
            }
        }
        return itemListBuilder;
    }

    /**
     * Builds the adapter here rather than in onCreateView, so it exists before any load result
     * arrives; a missing list type falls back to TAG for display only.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ListType tagType;
        if (getListType() == null) {
            tagType = ListType.TAG;
        } else {
            tagType = getListType();
        }
        this.adapter = new ListTypeItemAdapter(getActivity(), tagType);
        this.adapter.imageSizeType = ImageSizeType.MIDDLE;
        this.loadFinished = false;
        // On reattach of the retained instance, the stored result is pushed through applyResult
        // again to fill the new adapter.
        if (this.result != null && getListType() != null) {
            applyResult(this.result);
        }
    }

    /**
     * Retaining the instance keeps result, tag and paging fields across configuration changes; the
     * isRegistered check avoids a second EventBus registration.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setRetainInstance(true);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Wires the list before setAdapter: a paging progress footer, a spacing header and footer,
     * then a hidden header container that bindTagHeader later fills with the banner. This leaves
     * two header views, which collectVisibleItems depends on when it converts positions to adapter
     * indexes.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.booklist, viewGroup, false);
        this.intervalCheck.updateAccessTime();
        this.listView = (ListView) this.rootView.findViewById(R.id.booklist);
        this.emptyView = this.rootView.findViewById(R.id.empty);
        View inflate = layoutInflater.inflate(R.layout.paging_footer, this.listView, false);
        View findViewById = inflate.findViewById(R.id.footer_progress_bar_base);
        // The progress footer is the view the base paging logic shows and hides while a page
        // loads, and it starts hidden.
        this.listView.addFooterView(inflate, null, false);
        this.loadingView = findViewById;
        hideLoadingView();
        this.listView.addHeaderView(layoutInflater.inflate(R.layout.header_extra_space, this.listView, false), null, false);
        this.listView.addFooterView(layoutInflater.inflate(R.layout.footer_extra_space, this.listView, false), null, false);
        this.headerContainer = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.booklist_header_footer_base, null);
        this.headerContainer.setVisibility(View.GONE);
        this.listView.addHeaderView(this.headerContainer, null, false);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnScrollListener(new AutoPagingListScrollListener());
        this.listView.setOnItemClickListener(new ListTypeItemAdapterItemClickListener());
        this.titleView = (TextView) this.rootView.findViewById(R.id.header_center_text_title);
        // Tapping the title jumps back to the top of the list.
        ViewUtils.setOnClickListener(this.titleView, (View.OnClickListener) v -> this.listView.setSelection(0));
        this.titleView.setText(getArguments().getString("NAME"));
        this.titleView.setVisibility(View.VISIBLE);
        this.loadingView2 = this.rootView.findViewById(R.id.progress);
        // Restores the title and banner from a tag kept across a configuration change, since the
        // views are new.
        bindTagHeader(this.tag);
        return this.rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Refreshes rows from the kept result, handles a pending reload, and sends the screen view
     * with extra parameters for some list types.
     */
    @Override
    public final void onResume() {
        super.onResume();
        // Passing false only notifies the adapter, so coming back to the screen does not request
        // promotion info or re-add the rows.
        if (this.result != null) {
            onResultReceived(this.result, false);
        }
        if (this.needsReload) {
            this.needsReload = false;
            // Clearing the cursor and page makes loadInitialData request page 1 without a cursor,
            // the same as the first load.
            this.cursor = null;
            this.currentPage = 0;
            loadInitialData();
            if (this.listView != null) {
                this.listView.setSelection(0);
                // The second, posted setSelection runs after the next layout pass, so the list
                // stays at the top after the adapter has changed.
                this.listView.post(new Runnable() {
                    @Override
                    public final void run() {
                        TagListFragment.this.listView.setSelection(0);
                    }
                });
            }
        } else if (this.loadFinished && this.emptyView != null && this.listView != null && (this.adapter == null || this.adapter.getCount() == 0)) {
            this.emptyView.setVisibility(View.VISIBLE);
            this.listView.setVisibility(View.GONE);
        }
        HashMap hashMap = new HashMap();
        String screenName = "";
        if (getListType() != null) {
            String screenId = getScreenId(getListType());
            switch (getListType()) {
                case BOOK_RECOMMEND_BY_PRODUCT_ID:
                    // ORDER is optional; -1 marks it as absent, and then no order parameter is
                    // sent.
                    if (getArguments().getInt("ORDER", -1) != -1) {
                        hashMap.put("order", String.valueOf(getArguments().getInt("ORDER", -1)));
                    }
                    break;
                case FREE_BOOK_RECOMMEND:
                case RECOMMEND_LIST:
                    // Recommendation lists get a header button that opens the
                    // hidden-recommendations screen on its store tab.
                    TextView textView = (TextView) this.rootView.findViewById(R.id.header_right_text);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(getString(R.string.undo_hide_button_title));
                    ViewUtils.setOnClickListener(textView, (View.OnClickListener) v -> openFragment(HiddenRecommendFragment2.newInstance(HiddenRecommendTabType.STORE)));
                    break;
                case CUSTOM_TAG_STORE:
                    hashMap.put("tag_id", getTagId());
                    break;
                default:
                    break;
            }
            screenName = screenId;
        }
        LineAnalyticsUtil.sendScreenView(screenName, hashMap);
    }

    /**
     * Observes purchase successes at activity scope and redraws the rows so they show the new
     * purchase state; the view lifecycle owner stops the observer when the view is destroyed.
     */
    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        ((PurchaseViewModel) new ViewModelProvider(requireActivity()).get(PurchaseViewModel.class)).getPurchaseSuccessEvents().observe(getViewLifecycleOwner(), event -> {
            if (this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Called when a book is hidden. Posting HiddenRecommendStoreChanged also reaches this
     * fragment's own onEvent, so it too is marked for reload on the next onResume. Without an
     * activity or row view the item is removed at once; otherwise it is removed after the delete
     * animation ends, and the empty view replaces the list when nothing remains.
     */
    @Override
    public final void onBookClick(final BookDTO bookDTO, View view) {
        EventBus.getDefault().post(new HiddenRecommendStoreChanged());
        if (getActivity() == null || view == null) {
            if (this.adapter != null) {
                this.adapter.remove(bookDTO);
                this.adapter.notifyDataSetChanged();
                if (this.adapter.getCount() == 0) {
                    this.emptyView.setVisibility(View.VISIBLE);
                    this.listView.setVisibility(View.GONE);
                }
            }
            return;
        }
        HiddenRecommendUtil.startDeleteAnimation(getActivity(), view, new DeleteAnimationListener() {
            @Override
            public final void onDeleteAnimationEnd() {
                if (TagListFragment.this.adapter != null) {
                    TagListFragment.this.adapter.remove(bookDTO);
                    TagListFragment.this.adapter.notifyDataSetChanged();
                    if (TagListFragment.this.adapter.getCount() == 0) {
                        TagListFragment.this.emptyView.setVisibility(View.VISIBLE);
                        TagListFragment.this.listView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Sends a click event only for list types that have both a screen id and a menu name, which
     * are FREE_BOOK_RECOMMEND, CUSTOM_TAG_STORE and RECOMMEND_LIST.
     */
    @Override
    public final void onBookOptionSelected(BookDTO bookDTO, int position, String clickTarget) {
        if (getListType() == null || TextUtils.isEmpty(getScreenId(getListType())) || TextUtils.isEmpty(getMenuName(getListType()))) {
            return;
        }
        ParamBuilder paramBuilder = new ParamBuilder();
        paramBuilder.put("screen", getScreenId(getListType()));
        paramBuilder.put("menu", getMenuName(getListType()));
        paramBuilder.setPosition(position);
        paramBuilder.setClickTarget(clickTarget);
        if (getTagId() != null) {
            paramBuilder.setTagId(getTagId());
        }
        if (ItemType.PRODUCT.equals(bookDTO.getType())) {
            paramBuilder.setProductId(bookDTO.getProduct().id);
        } else if (ItemType.BOOK.equals(bookDTO.getType())) {
            paramBuilder.setBookId(bookDTO.getBook().id);
        }
        LineAnalyticsUtil.sendClickEvent(paramBuilder.getParams());
    }

    /**
     * Sends the list impression under the menu name, then a banner impression only when the banner
     * ImageView already has a drawable, that is when its image has loaded.
     */
    @Override
    public final void sendImpEvent() {
        sendScreenImpression(getMenuName(getListType()));
        boolean z = false;
        if (this.headerContainer != null) {
            View findViewById = this.headerContainer.findViewById(R.id.header_banner);
            if ((findViewById instanceof ImageView) && ((ImageView) findViewById).getDrawable() != null) {
                z = true;
            }
        }
        if (z) {
            sendScreenImpression("custom_tag_book_banner");
        }
    }

    @Override
    @Nullable
    public final String getScreenName() {
        ListType listType = getListType();
        if (listType != null) {
            return getScreenId(listType);
        }
        return null;
    }

    /**
     * Reports that a hidden recommendation was shown; both item kinds are reported by product id,
     * and for a book that is the book's product id.
     */
    @Override
    public final void onBookDisplayed(BookDTO bookDTO) {
        if (getListType() != null && !TextUtils.isEmpty(getScreenId(getListType()))) {
            ParamBuilder paramBuilder = new ParamBuilder();
            paramBuilder.put("screen", getScreenId(getListType()));
            paramBuilder.setTarget("recommend_hidden");
            if (ItemType.PRODUCT.equals(bookDTO.getType())) {
                paramBuilder.setProductId(bookDTO.getProduct().id);
            } else if (ItemType.BOOK.equals(bookDTO.getType())) {
                paramBuilder.setProductId(bookDTO.getBook().getProductId());
            }
            LineAnalyticsUtil.sendEvent(paramBuilder.getParams());
        }
    }

    /**
     * Requests the next page for the current list type, using currentPage + 1 as the page number.
     * For example, after page 2 arrives currentPage is 2, so loadNextPage asks for page 3.
     */
    @Override
    public final void loadInitialData() {
        if (this.isLoading) {
            return;
        }
        showLoadingView();
        Call<TagItemListResponse> call;
        if (getListType() == ListType.RECOMMEND_LIST) {
            // With a cursor the request sends page 1 together with the cursor, and without one it
            // sends the page number, so cursor paging and page paging are never mixed in one
            // request.
            call = this.tagApi.getRecommendList(this.cursor == null ? this.currentPage + 1 : 1, this.cursor);
        } else if (getListType() == ListType.BOOK_RECOMMEND_BY_PRODUCT_ID) {
            call = this.tagApi.getRecommendListByProduct(this.currentPage + 1, getArguments().getString("PRODUCT_ID"));
        } else if (getListType() == ListType.FREE_BOOK_RECOMMEND) {
            call = this.tagApi.getBookCampaignRecommend(this.cursor == null ? this.currentPage + 1 : 1, this.cursor);
        } else if (getListType() == ListType.READING_BOOK_NEW) {
            call = this.tagApi.getPersonalRecentList(this.currentPage + 1);
        } else if (getListType() == ListType.BOOK_HISTORY) {
            call = this.tagApi.getBookVisitHistory(this.currentPage + 1);
        } else {
            // Tag lists need ITEM_TYPE from newInstanceWithId; without it, or for another item
            // type, no request is made.
            ItemType itemType = (ItemType) getArguments().getSerializable("ITEM_TYPE");
            if (itemType == null) {
                return;
            }
            switch (itemType) {
                case BOOK:
                    call = this.tagApi.getTagBookList(getTagId(), this.currentPage + 1);
                    break;
                case PRODUCT:
                    call = this.tagApi.getTagItemList(getTagId(), this.currentPage + 1);
                    break;
                default:
                    return;
            }
        }
        call.enqueue(new ApiCallback() {
            @Override
            public final void success(ApiResponse apiResponse) {
                TagItemListResponse tagItemListResponse = (TagItemListResponse) apiResponse;
                super.success(tagItemListResponse);
                if (TagListFragment.this.isAdded()) {
                    TagListFragment.this.loadFinished = true;
                    TagListFragment.this.result = tagItemListResponse.getResult();
                    TagListFragment.this.hasMore = TagListFragment.this.result.isHasNext();
                    // Paging continues from the page number the server reports, not the one that
                    // was requested.
                    TagListFragment.this.currentPage = TagListFragment.this.result.getPage();
                    TagListFragment.this.onResultReceived(TagListFragment.this.result, true);
                    // For product recommendations opened without a NAME argument, the title is
                    // built from the product name in the response.
                    if (!(TagListFragment.this.result == null || TagListFragment.this.titleView == null || TagListFragment.this.getListType() != ListType.BOOK_RECOMMEND_BY_PRODUCT_ID || !TextUtils.isEmpty(TagListFragment.this.getArguments().getString("NAME")) || TagListFragment.this.result.getProduct() == null)) {
                        TagListFragment.this.titleView.setText(TagListFragment.this.getString(R.string.for_book_read, TagListFragment.this.result.getProduct().name));
                    }
                }
                // Runs even when the fragment has been detached, so the progress view is always
                // hidden when a response arrives.
                TagListFragment.this.hideLoadingView2();
            }

            @Override
            public final void failure(ApiResponse apiResponse) {
                if (TagListFragment.this.getActivity() != null && TagListFragment.this.isAdded()) {
                    TagListFragment.this.hideLoadingView2();
                    // A redirect error means the product moved: a valid new id replaces PRODUCT_ID
                    // in the arguments and the load is retried with it. Otherwise the method
                    // returns without setting loadFinished or showing an error.
                    if (apiResponse.containRedirectError()) {
                        RedirectBookOrProductError redirectBookOrProductError = (RedirectBookOrProductError) apiResponse.getRawData().getTypedErrorResponse(RedirectBookOrProductError.class);
                        if (redirectBookOrProductError.validateNewProductId(TagListFragment.this.getArguments().getString("PRODUCT_ID"))) {
                            String newProductId = redirectBookOrProductError.getNewProductId();
                            TagListFragment.this.getArguments().putString("PRODUCT_ID", newProductId);
                            TagListFragment.this.loadInitialData();
                            return;
                        }
                        return;
                    }
                    TagListFragment.this.loadFinished = true;
                    // Only the two recommendation feeds switch to the empty view when the very
                    // first load fails with no rows.
                    if (TagListFragment.this.currentPage == 0 && ((TagListFragment.this.adapter == null || TagListFragment.this.adapter.getCount() == 0) && (TagListFragment.this.getListType() == ListType.RECOMMEND_LIST || TagListFragment.this.getListType() == ListType.FREE_BOOK_RECOMMEND))) {
                        TagListFragment.this.emptyView.setVisibility(View.VISIBLE);
                        TagListFragment.this.listView.setVisibility(View.GONE);
                    }
                    // Errors without a code get a status-based snackbar, an expired period gets a
                    // dialog whose button goes back, and any other code falls back to the
                    // snackbar.
                    if (apiResponse.error == null || apiResponse.error.errorCode == null) {
                        TagListFragment tagListFragment = TagListFragment.this;
                        FragmentKt.showSnackBarForFragment(tagListFragment, tagListFragment.getString(ApiCallback.errorStringIdByStatus(apiResponse.getStatus())), null, null, null);
                    } else if (CommonErrorType.valueOfCode(apiResponse.error.errorCode) == CommonErrorType.PERIOD_HAS_EXPIRED) {
                        if (!TagListFragment.this.isAdded()) {
                            return;
                        }
                        TagListFragment tagListFragment = TagListFragment.this;
                        CommonDialog.DialogBuilder dialogBuilder = new CommonDialog.DialogBuilder();
                        dialogBuilder.setMessage(tagListFragment.getString(R.string.period_has_expired_error_message));
                        dialogBuilder.setPositiveText(tagListFragment.getString(R.string.back));
                        dialogBuilder.setPositiveClickListener(new FragmentClickListener(tagListFragment, 3));
                        dialogBuilder.show(tagListFragment.getChildFragmentManager());
                    } else {
                        TagListFragment tagListFragment2 = TagListFragment.this;
                        FragmentKt.showSnackBarForFragment(tagListFragment2, tagListFragment2.getString(ApiCallback.errorStringIdByStatus(apiResponse.getStatus())), null, null, null);
                    }
                }
            }
        });
    }

    /**
     * The flag z chooses between applying the result again (true, a new response) and only
     * redrawing existing rows (false, resume); nothing happens without a list type.
     */
    public final void onResultReceived(Result result2, boolean z) {
        if (result2 == null) {
            return;
        }
        if (getListType() != null) {
            if (z) {
                applyResult(result2);
            } else if (this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Binds the tag header, takes the page items from the first non-null list of products, books
     * or items, records the last item's cursor for the next request, then loads promotion info
     * before adding the rows. When there is no data, the empty view is shown only for the first
     * page with no later cursor, for example currentPage 1 and getAfter() null.
     */
    public final void applyResult(final Result result2) {
        Tag tag2 = result2.getTag();
        if (tag2 != null) {
            bindTagHeader(tag2);
        }
        if (result2.hasData()) {
            final ArrayList<BookDTO> products = result2.getProducts() != null ? result2.getProducts() : result2.getBooks() != null ? result2.getBooks() : result2.getItems();
            if (!CollectionUtils.isEmpty(products)) {
                this.cursor = products.get(products.size() - 1).cursor;
            }
            // Items without a product id are left out of the promotion request and so get no
            // promotion info.
            ArrayList<String> arrayList = new ArrayList<>();
            Iterator<BookDTO> it = products.iterator();
            while (it.hasNext()) {
                String itemTypeProductId = it.next().getItemTypeProductId();
                if (itemTypeProductId != null) {
                    arrayList.add(itemTypeProductId);
                }
            }
            // attach bulk purchase promotion info before showing the page
            this.garriFenApi.getPromotionInfoList(new RequestBodyPromotionInfoList(arrayList)).enqueue(new ApiCallback() {
                @Override
                public final void success(ApiResponse apiResponse) {
                    PromotionInfoListResponse promotionInfoListResponse = (PromotionInfoListResponse) apiResponse;
                    super.success(promotionInfoListResponse);
                    if (TagListFragment.this.getActivity() != null && TagListFragment.this.isAdded()) {
                        Map result = promotionInfoListResponse.getResult();
                        // Promotion info is written into the same BookDTO objects that
                        // applyPageResult adds next, so the rows show it when drawn.
                        for (BookDTO bookDTO : products) {
                            String itemTypeProductId = bookDTO.getItemTypeProductId();
                            if (result.containsKey(itemTypeProductId)) {
                                bookDTO.garriFenPromotionCampaignInfo = (PromotionCampaignInfo) result.get(itemTypeProductId);
                            }
                        }
                        TagListFragment.applyPageResult(TagListFragment.this, products, result2);
                    }
                }

                @Override
                public final void failure(ApiResponse apiResponse) {
                    if (TagListFragment.this.getActivity() != null && TagListFragment.this.isAdded()) {
                        Fragment n = TagListFragment.this;
                        FragmentKt.showSnackBarForFragment(n, n.getString(ApiCallback.errorStringIdByStatus(apiResponse.getStatus())), null, null, null);
                        // A failed promotion request still shows the page, only without promotion
                        // info.
                        TagListFragment.applyPageResult(TagListFragment.this, products, result2);
                    }
                }
            });
        } else if (this.currentPage == 1 && result2.getAfter() == null) {
            this.emptyView.setVisibility(View.VISIBLE);
            this.listView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the title from the tag name, storing the tag only when the name is non-empty. It adds
     * the banner header at most once: the HEADER_BANNER view tag marks a banner already in the
     * list, and empty or literal "null" URLs are skipped.
     */
    public final void bindTagHeader(Tag tag2) {
        if (tag2 == null) {
            return;
        }
        String name = tag2.getName();
        if (!TextUtils.isEmpty(name)) {
            this.tag = tag2;
            if (this.titleView != null) {
                this.titleView.setText(name);
                this.titleView.setVisibility(View.VISIBLE);
            }
        }
        String bannerImageUrl = tag2.getBannerImageUrl();
        if (!TextUtils.isEmpty(bannerImageUrl) && !"null".equals(bannerImageUrl) && this.listView != null && this.headerContainer != null && this.listView.findViewWithTag("HEADER_BANNER") == null && getActivity() != null) {
            ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.booklist_header, null);
            ImageView imageView = (ImageView) viewGroup.findViewById(R.id.header_banner);
            ViewUtils.setOnClickListener(imageView, (View.OnClickListener) v -> {
                if (!TextUtils.isEmpty(tag2.getUri())) {
                    Utils.openUrlDefault(getContext(), tag2.getUri());
                }
            });
            View findViewById = viewGroup.findViewById(R.id.image_progress);
            if (findViewById != null) {
                // The progress view stays visible until the image loader calls back with its final
                // state, whatever that state is.
                findViewById.setVisibility(View.VISIBLE);
            }
            ImageLoader.load(imageView, bannerImageUrl, state -> {
                if (findViewById != null) {
                    findViewById.setVisibility(View.GONE);
                }
                return Unit.INSTANCE;
            });
            viewGroup.setTag("HEADER_BANNER");
            // Clearing the container first means the header holds one banner only.
            this.headerContainer.removeAllViews();
            this.headerContainer.addView(viewGroup);
            this.headerContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called by EventBus on a HiddenRecommendStoreChanged post; it only marks the list, and the
     * reload runs in onResume.
     */
    public void onEvent(HiddenRecommendStoreChanged hiddenRecommendStoreChanged) {
        this.needsReload = true;
    }

    /**
     * Returns null when TAG_TYPE is missing or empty; a name that is not an enum constant makes
     * valueOf throw IllegalArgumentException.
     */
    @Override
    public final ListType getListType() {
        String string = getArguments().getString("TAG_TYPE");
        return TextUtils.isEmpty(string) ? null : ListType.valueOf(string);
    }

    /**
     * Analytics menu name per list type; types without one return null and get no click events in
     * onBookOptionSelected.
     */
    public static String getMenuName(@NonNull ListType tag) {
        switch (tag) {
            case FREE_BOOK_RECOMMEND:
                return "home_free_book_recommend_list";
            case CUSTOM_TAG_STORE:
                return "custom_tag_book_list";
            case RECOMMEND_LIST:
                return "recommend_book_list";
            default:
                return null;
        }
    }

    public final String getTagId() {
        return getArguments().getString("ID");
    }

    /**
     * Analytics screen id per list type; null means no screen is reported, which blocks
     * impressions and hidden-item events.
     */
    public static String getScreenId(@NonNull ListType tag) {
        switch (tag) {
            case FREE_BOOK_RECOMMEND:
                return "recommend_book_campaign";
            case CUSTOM_TAG_STORE:
                return "custom_tag_book";
            case RECOMMEND_LIST:
                return "recommend_book";
            case READING_BOOK_NEW:
                return "new_personal";
            case BOOK_HISTORY:
                return "book_history";
            case BOOK_RECOMMEND_BY_PRODUCT_ID:
                return "home_itemrec_book";
            default:
                return null;
        }
    }

    /**
     * Skips a repeat only when the base interval check says the last send was recent and the
     * target equals lastImpressionScreen, so a new target is always tried. For example, the list
     * target followed by custom_tag_book_banner passes both times. Any exception while building or
     * sending is logged and dropped, so impression logging cannot break the screen.
     */
    public final void sendScreenImpression(@Nullable String target) {
        if (!this.intervalCheck.isWithinInterval() || !this.lastImpressionScreen.equals(target)) {
            if (getActivity() != null && this.listView != null && this.adapter != null && getListType() != null && getScreenId(getListType()) != null && target != null) {
                this.lastImpressionScreen = target;
                ParamBuilder paramBuilder = new ParamBuilder();
                paramBuilder.put("screen", getScreenId(getListType()));
                paramBuilder.setTarget(target);
                String tagId = getTagId();
                if (tagId != null) {
                    paramBuilder.setTagId(tagId);
                }
                try {
                    if ("custom_tag_book_banner".equalsIgnoreCase(target)) {
                        // the banner impression is sent once per tag id (compared ignoring case)
                        if (tagId != null) {
                            String lastTagId = this.lastBannerTagId;
                            boolean alreadySent = false;
                            // Treats the banner as already sent when the ids are the same object,
                            // or have equal length and match ignoring case. For example, "Ab12"
                            // after "aB12" sends nothing.
                            if (lastTagId != null) {
                                if (lastTagId != tagId) {
                                    if (lastTagId.length() == tagId.length()) {
                                        alreadySent = lastTagId.regionMatches(true, 0, tagId, 0, lastTagId.length());
                                    }
                                } else {
                                    alreadySent = true;
                                }
                            } else if (lastTagId == tagId) {
                                alreadySent = true;
                            }
                            if (!alreadySent) {
                                this.lastBannerTagId = tagId;
                                LineAnalyticsUtil.sendEvent(paramBuilder.getParams());
                            }
                        }
                    } else {
                        ItemListBuilder collectVisibleItems = collectVisibleItems();
                        // Nothing is sent when every visible item has already been reported.
                        if (!collectVisibleItems.isEmpty()) {
                            paramBuilder.setItems(collectVisibleItems.toString());
                            LineAnalyticsUtil.sendEvent(paramBuilder.getParams());
                        }
                    }
                } catch (Exception e) {
                    Timber.e(e);
                }
            }
        }
    }

    /**
     * The next page is worked out inside loadInitialData from currentPage and cursor, so the same
     * method serves both the first page and later pages.
     */
    @Override
    public final void loadNextPage() {
        loadInitialData();
    }

    @Override
    public final BaseAdapter getAdapter() {
        return this.adapter;
    }

    @Override
    public final void reloadData() {
    }

    /**
     * Replaces all rows only for the first page with no later cursor (currentPage 1 and getAfter()
     * null), switching between the empty view and the list to match. Every other page is appended.
     * For example, page 1 replaces the rows and page 2 adds to them.
     */
    public static void applyPageResult(TagListFragment tagListFragment, Collection collection, Result result2) {
        if (tagListFragment.currentPage == 1 && result2.getAfter() == null) {
            if (CollectionUtils.isEmpty(collection)) {
                tagListFragment.emptyView.setVisibility(View.VISIBLE);
                tagListFragment.listView.setVisibility(View.GONE);
            } else if (tagListFragment.emptyView.getVisibility() == View.VISIBLE) {
                tagListFragment.emptyView.setVisibility(View.GONE);
                tagListFragment.listView.setVisibility(View.VISIBLE);
            }
            tagListFragment.adapter.replaceAll(collection);
        } else {
            tagListFragment.adapter.addAll(collection);
        }
        tagListFragment.adapter.notifyDataSetChanged();
    }
}
