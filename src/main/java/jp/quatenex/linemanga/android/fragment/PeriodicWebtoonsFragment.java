/*
 * Shows the detail of one webtoon series and its episode list on top of PeriodicItemFragment.
 * onCreate takes the series id from the arguments and sets the inherited itemId and itemType.
 * onActivityCreated rebinds a cached result if there is one, then always requests the detail again
 * through loadPeriodicDetail. The isSubscribed flag allows only one request at a time. A
 * successful response is cached and passed to bindResult, which fills the header, related and
 * recommended books, episodes and subscribe button. onSubscribeConfirmed deletes or creates the
 * subscription depending on isPreview, then reloads.
 */
package jp.quatenex.linemanga.android.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import jp.quatenex.linemanga.android.api.WebtoonsApi;
import jp.quatenex.linemanga.android.data.ItemType;
import jp.quatenex.linemanga.android.data.PeriodicWebtoonsResult;
import jp.quatenex.linemanga.android.data.Webtoon;
import jp.quatenex.linemanga.android.data.WebtoonArticle;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.network.DefaultErrorApiCallback;
import jp.quatenex.linemanga.android.realm.ProgressiveManager;
import jp.quatenex.linemanga.android.realm.object.WebtoonReadingData;
import jp.quatenex.linemanga.android.setting.AppConfig;
import jp.quatenex.linemanga.android.utils.AnalyticsUtils;
import jp.quatenex.linemanga.android.utils.Utils;

public class PeriodicWebtoonsFragment extends PeriodicItemFragment {

    /**
     * Read from the arguments in onCreate; webtoon is set only once a bound result carries a
     * non-empty id.
     */
    private String webtoonsId;
    private ListView itemListView;
    ItemListAdapter adapter;
    Webtoon webtoon;
    /**
     * Kept across view recreation, so onActivityCreated can show the last result before the new
     * request returns.
     */
    private PeriodicWebtoonsResult.Result periodicResult;
    private WebtoonsApi webtoonsApi;

    /**
     * Only the series id is passed; everything else is fetched by loadPeriodicDetail.
     */
    public static PeriodicWebtoonsFragment newInstance(Webtoon webtoons) {
        PeriodicWebtoonsFragment fragment = new PeriodicWebtoonsFragment();

        Bundle args = new Bundle();
        args.putString("webtoonsId", webtoons.id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            webtoonsId = args.getString("webtoonsId");
        }
        adapter = new ItemListAdapter(getActivity(), R.layout.listview_content_header, 256);

        itemId = webtoonsId;
        itemType = ItemType.WEBTOONS;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);

        itemListView = (ListView) root.findViewById(R.id.periodic_item_list);
        itemListView.setFocusableInTouchMode(false);
        // Clicks are ignored until a webtoon is bound; otherwise the item is marked read locally,
        // the list is redrawn and the episode at item.volume opens with areLoaded false.
        itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ItemListAdapter adapter = (ItemListAdapter) parent.getAdapter();
                ItemListAdapter.AdapterItem item = adapter.getItem(position);
                if (hasWebtoon()) {
                    item.isRead = true;
                    PeriodicWebtoonsFragment.this.adapter.notifyDataSetChanged();
                    openArticle(webtoon, item.volume, false);
                }
            }
        });
        itemListView.setAdapter(adapter);

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsUtils.trackScreenResId(getActivity(), R.string.analytics_event_comic_detail_webtoon_progressive);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With a cached result the view binds at once; otherwise the loading view is made
        // invisible. Either way, a fresh request follows.
        if (periodicResult != null) {
            bindResult(periodicResult);
        } else {
            loadingView.setVisibility(View.INVISIBLE);
        }
        loadPeriodicDetail();
    }

    @Override
    protected final void refreshContent() {
        super.refreshContent();
        loadPeriodicDetail();
    }

    private void loadPeriodicDetail() {
        // While a request is in flight, later calls are ignored; both success and failure clear
        // the flag, so the next call can fetch again. The API object is created on first use and
        // then reused.
        if (!isSubscribed) {
            isSubscribed = true;

            if (webtoonsApi == null) {
                webtoonsApi = LineManga.createApi(WebtoonsApi.class);
            }
            showLoading();

            webtoonsApi.getPeriodicDetail(webtoonsId).enqueue(new DefaultErrorApiCallback() {
                @Override
                public void success(ApiResponse response) {
                    // Casts the response to PeriodicWebtoonsResult, caches its inner result for
                    // later view recreation and binds it.
                    PeriodicWebtoonsResult result = (PeriodicWebtoonsResult) response;
                    super.success(result);
                    hideLoading();
                    isSubscribed = false;
                    periodicResult = result.getResult();
                    bindResult(result.getResult());
                    // Shows the continue-reading control when the base class reports reading
                    // progress for this id.
                    if (hasContinueReading(webtoonsId)) {
                        showContinueReading();
                    }
                }

                @Override
                public void failure(ApiResponse response) {
                    super.failure(response);
                    hideLoading();
                    isSubscribed = false;
                }
            });
        }
    }

    final boolean hasWebtoon() {
        return webtoon != null;
    }

    /**
     * Does nothing unless the fragment is added. A missing webtoon or an empty id shows the
     * not-distributed dialog instead. Any exception while binding prints a stack trace in debug
     * builds and shows a generic error through the application instance.
     */
    private void bindResult(PeriodicWebtoonsResult.Result periodicWebtoonsResult) {
        if (isAdded()) {
            try {
                Webtoon webtoons = periodicWebtoonsResult.getWebtoons();
                if (webtoons != null && !TextUtils.isEmpty(webtoons.id)) {
                    webtoon = webtoons;
                    itemName = webtoon.title;
                    setShareable(webtoons.hasDistributed());
                    String thumbnail = webtoons.thumbnail;
                    String bookName = webtoons.title;
                    setUpdateWeekDay(webtoons.update_week_day);
                    setAuthor(webtoons.author, null);
                    // The list shows when the series is distributed or when articles exist.
                    setListVisible(webtoons.hasDistributed() || periodicWebtoonsResult.hasArticles());
                    setProductHeader(thumbnail, bookName, webtoons.iineCount);
                    setExplanation(webtoons.explanation);
                    if (periodicWebtoonsResult.hasRelateds()) {
                        setBooksOnSale(periodicWebtoonsResult.getRelateds());
                    } else {
                        hideBooksOnSale();
                    }
                    if (periodicWebtoonsResult.hasRecommends()) {
                        setRecommendedBooks(periodicWebtoonsResult.getRecommends());
                    } else {
                        hideRecommendedBooks();
                    }
                    if (periodicWebtoonsResult.hasArticles()) {
                        List<WebtoonArticle> articles = periodicWebtoonsResult.getArticles();
                        boolean isSubscription = webtoons.is_subscription;
                        // Clears before refilling, so each reload replaces the episodes;
                        // fitListHeight runs after the list is filled.
                        adapter.clear();

                        for (WebtoonArticle article : articles) {
                            ItemListAdapter.AdapterItem adapterItem = ItemListAdapter.AdapterItem.fromWebtoonArticle(article);
                            adapter.add(adapterItem);
                        }
                        fitListHeight(itemListView);
                        // isPreview comes from is_subscription and is updated only when articles
                        // exist; it picks both the subscribe button label and the call made in
                        // onSubscribeConfirmed.
                        isPreview = isSubscription;
                        // Shows the view-all control only when more episodes exist, passing the
                        // highest episode volume.
                        if (periodicWebtoonsResult.articleHasNext()) {
                            showViewAllChapters(periodicWebtoonsResult.getMaxEpisodeVolume(), false);
                        }
                    }

                    // For a distributed series, this sets the subscribe label from isPreview,
                    // shows the detail top button and sets the continue-reading state from whether
                    // stored reading data exists for the id.
                    if (periodicWebtoonsResult.getWebtoons().hasDistributed()) {
                        String webtoonId = webtoons.id;
                        boolean hasContinueReading = ProgressiveManager.getInstance().getWebtoonReadingData(getActivity(), webtoonId) != null;
                        if (isPreview) {
                            setSubscribeButtonText(R.string.label_contents_reservation);
                        } else {
                            setSubscribeButtonText(R.string.label_subscribed);
                        }
                        showDetailTopButton();

                        setContinueReadingState(hasContinueReading);
                    }
                    updateButtons();
                    showHeaderRightButton();
                } else {
                    showNotDistributedDialog();
                }
            } catch (Exception exception) {
                if (AppConfig.DEBUG) {
                    exception.printStackTrace();
                }
                Utils.showUnknownError(LineManga.getInstance());
            }
        }
    }

    @Override
    protected final void onSubscribeConfirmed() {
        // When isPreview is true the subscription is deleted, otherwise it is created or updated.
        // On success the toast is chosen by isPreview at that moment, then the detail reloads and
        // the continue-reading control is shown.
        showLoading();
        (isPreview ? subscriptionApi.deleteWebtoons(webtoonsId) : subscriptionApi.createOrUpdateWebtoons(webtoonsId)).enqueue(new DefaultErrorApiCallback<ApiResponse>() {
            @Override
            public void failure(ApiResponse response) {
                super.failure(response);
                hideLoading();
            }

            @Override
            public void success(ApiResponse response) {
                super.success(response);
                hideLoading();
                if (isAdded() && getActivity() != null) {
                    if (isPreview) {
                        Toast.makeText(getActivity(), R.string.msg_contents_reservation_cancelled, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), R.string.msg_contents_reservation_completed, Toast.LENGTH_SHORT).show();
                    }
                }
                loadPeriodicDetail();
                showContinueReading();
            }
        });
    }

    @Override
    protected final void onContinueReadingClick() {
        // Resumes at the stored episode index when reading data exists, with areLoaded true;
        // otherwise it starts at one_no with areLoaded false. The analytics label records which of
        // the two happened.
        if (hasWebtoon()) {
            Webtoon webtoonsDetail = webtoon;
            String webtoonsId = webtoonsDetail.id;
            WebtoonReadingData data = ProgressiveManager.getInstance().getWebtoonReadingData(getActivity(), webtoonsId);
            int ticketNo = data == null ? webtoonsDetail.one_no : data.getEpisodeIndex();
            openArticle(webtoonsDetail, ticketNo, data != null);
            int labelId = (data == null ? R.string.label_continue_off : R.string.label_continue_on);
            AnalyticsUtils.trackEventResIds(getActivity(), R.string.analytics_event_comic_detail_webtoon_progressive, labelId, R.string.analytics_tag_comic_base, R.string.analytics_category_comic_detail_info);
        }
    }

    @Override
    protected final void onReadLatestCommentClick() {
        // Treats the first list item as the latest episode and opens the comments for its volume;
        // an empty list or an unbound webtoon does nothing.
        if (adapter != null && !adapter.isEmpty() && hasWebtoon()) {
            ItemListAdapter.AdapterItem firstAdapterItem = adapter.getItem(0);
            if (firstAdapterItem != null) {
                startActivity(CommentListActivity.createWebtoonDetailIntent(getActivity(), webtoon.id, firstAdapterItem.volume));
                AnalyticsUtils.trackEventResIds(getActivity(), R.string.analytics_event_comic_detail_webtoon_progressive, R.string.analytics_label_comment_click, R.string.analytics_tag_comic_base, R.string.analytics_category_comic_others);
            }
        }
    }

    @Override
    protected final void onViewAllChaptersClick() {
        // Reads webtoon.title, so this requires a webtoon to have been bound first; with none
        // bound it throws NullPointerException.
        pushFragment(PeriodicWebtoonsItemListFragment.newInstance(webtoonsId, webtoon.title));
    }

    private void openArticle(Webtoon webtoons, int no, boolean areLoaded) {
        showArticle(webtoons.id, no, areLoaded);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 10002 the detail refreshes, and the error dialog appears when the
        // returned intent carries the error-finish extra.
        switch (requestCode) {
            case 10002:
                refreshContent();
                if (PeriodicItemFragment.hasErrorFinishExtra(data)) {
                    showContinueReadingErrorDialog();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public String getTabTitle() {
        return null;
    }
}
