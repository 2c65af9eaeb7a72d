/*
 * Shows one episode of a webtoon series as a scrolling list of images and lets the reader move
 * between episodes. Startup fetches the series detail first and then the episode article, and
 * bindWebtoon uses both results to build the adapter, the end-guide footer, the viewer controls
 * and the reading position. Episode changes from over-scroll or from the episode list go through
 * loadEpisode, which repeats the detail-then-article chain and uses the loading flag to keep loads
 * from overlapping. Like toggles disable both like buttons until the server answers, and
 * saveReadingHistory writes the reading position to Realm.
 */
package jp.quatenex.linemanga.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import io.realm.Realm;

import java.util.List;

import jp.quatenex.linemanga.android.api.WebtoonsApi;
import jp.quatenex.linemanga.android.data.IineResult;
import jp.quatenex.linemanga.android.data.Image;
import jp.quatenex.linemanga.android.data.ItemType;
import jp.quatenex.linemanga.android.data.Webtoon;
import jp.quatenex.linemanga.android.data.WebtoonArticle;
import jp.quatenex.linemanga.android.data.WebtoonsArticleResult;
import jp.quatenex.linemanga.android.data.WebtoonsResult;
import jp.quatenex.linemanga.android.model.API;
import jp.quatenex.linemanga.android.network.ApiResponse;
import jp.quatenex.linemanga.android.network.DefaultErrorApiCallback;
import jp.quatenex.linemanga.android.realm.HistoryManager;
import jp.quatenex.linemanga.android.realm.ProgressiveManager;
import jp.quatenex.linemanga.android.realm.object.WebtoonReadingData;
import jp.quatenex.linemanga.android.setting.AppConfig;
import jp.quatenex.linemanga.android.ui.viewer.menu.ViewerMenuListener;
import jp.quatenex.linemanga.android.ui.SlideSeekBar;
import jp.quatenex.linemanga.android.utils.AnalyticsUtils;
import jp.quatenex.linemanga.android.utils.DebugLog;
import jp.quatenex.linemanga.android.utils.GoogleStoreUtils;
import jp.quatenex.linemanga.android.utils.Utils;
import jp.quatenex.linemanga.android.viewer.ui.epubview.RecyclerViewPager;
import jp.quatenex.linemanga.android.viewer.ui.linemangaview.DradeDexView;

public class WebtoonViewActivity extends BaseLineMangaViewActivity {
    WebtoonsApi   webtoonsApi = LineManga.createApi(WebtoonsApi.class);
    /**
     * Series detail from the last successful detail request. loadEpisode replaces it together with
     * articleResult, so the two always describe the same series.
     */
    WebtoonsResult   webtoonsResult;
    WebtoonsArticleResult articleResult;
    /**
     * Episode number as a string, as it is sent to the article API. It survives recreation through
     * the generated state helper and is parsed to an int when the comment screen is opened.
     */
    protected String episodeNo;
    /**
     * Set while loadEpisode has a request chain in flight, so taps or over-scrolls during a load
     * start no second chain.
     */
    boolean loading;

    /**
     * Create the Intent object for jumping to WebtoonViewActivity
     */
    public static Intent createIntent(Context context, String bookId, int no) {
        // The episode number is stored as a string extra, for example 3 becomes "3", because the
        // article API takes it in that form.
        return createIntentWithContinue(context, bookId, no, false);
    }

    /**
     * Create the Intent object for jumping to WebtoonViewActivity
     */
    public static Intent createIntentWithContinue(Context context, String bookId, int no, boolean fromContinueButton) {
        Intent intent = new Intent(context, WebtoonViewActivity.class);
        intent.putExtra("key_book_id", bookId);
        intent.putExtra("key_no", String.valueOf(no));
        // When this flag is set, a failed load closes the viewer through pendingClose and shows no
        // message.
        intent.putExtra("key_from_continue_reading_button", fromContinueButton);
        return intent;
    }

    /**
     * Initialize the activity when created
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        bookId = intent.getStringExtra("key_book_id");
        // The intent's episode number is used only when no value is set yet, so a value already
        // restored before this point wins.
        if (episodeNo == null) {
            episodeNo = intent.getStringExtra("key_no");
        }
        // The continue-button flag is read only on a fresh start, so recreation keeps the value
        // that is already held.
        if (savedInstanceState == null) {
            fromContinueButton = intent.getBooleanExtra("key_from_continue_reading_button", false);
        }
        // When isInitialized is set, the detail request is skipped.
        if (!isInitialized)
            loadDetail();
        // Direction 1 makes getImageList return the images reversed and makes updateDradeDex pick
        // the vertical next-episode footer.
        viewDirection = 1;
    }

    /**
     * Requests the webtoon detail; the article is requested once it arrives
     */
    @Override
    protected final void loadDetail() { webtoonsApi.getDetail(bookId).enqueue(detailCallback); }

    /**
     * Load Detail callback
     */
    private DefaultErrorApiCallback<WebtoonsResult> detailCallback = new DefaultErrorApiCallback<WebtoonsResult>() {
        @Override
        public void success(ApiResponse apiResponse) {
            WebtoonsResult result = (WebtoonsResult) apiResponse;
            super.success(result);
            // A missing result, body, webtoon or id counts as "not available". With the continue
            // flag set, the close is deferred through pendingClose and no message is shown.
            if (result == null || result.getResult() == null || result.getResult().getWebtoons() == null || TextUtils.isEmpty(result.getResult().getWebtoons().id)) {

                if (fromContinueButton) {
                    pendingClose = true;
                } else {
                    Utils.showNotAvailableMessage(WebtoonViewActivity.this);
                }
                finish();

            } else if (!TextUtils.isEmpty(result.getResult().getErrorCodeAsString())) {
                // The activity closes only when handleErrorCode returns true. Otherwise it stays
                // open without requesting the article.
                if (handleErrorCode(result.getResult().getErrorCodeAsString()))
                    finish();
            } else {
                webtoonsResult = result;
                // The article is requested only after the detail has been stored, so later steps
                // can read both results.
                webtoonsApi.getArticle(bookId, episodeNo).enqueue(articleCallback);
            }
        }

        @Override
        public void failure(ApiResponse apiError) {
            finish();
            super.failure(apiError);
        }
    };

    /**
     * Load Article callback
     */
    private DefaultErrorApiCallback<WebtoonsArticleResult> articleCallback = new DefaultErrorApiCallback<WebtoonsArticleResult>() {
        @Override
        public void success(ApiResponse apiResponse) {
            WebtoonsArticleResult result = (WebtoonsArticleResult) apiResponse;
            super.success(result);
            // The article is stored without validation, because bindWebtoon checks it before any
            // use.
            articleResult = result;
            Rect rect = new Rect();
            WebtoonViewActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            // A visible frame whose top is greater than 0 means the status bar takes space at the
            // top of the window.
            WebtoonViewActivity.this.hasStatusBar = rect.top > 0;
            WebtoonViewActivity.this.setContentView(R.layout.linemangaview);
            WebtoonViewActivity.this.setMenuListener(menuListener);
            WebtoonViewActivity.this.initViews();
        }

        @Override
        public void failure(ApiResponse apiError) {
            finish();
            super.failure(apiError);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 200:
                if (resultCode == Activity.RESULT_OK) {
                    // The selected number becomes a string, so a number of 0 arrives as "0" and is
                    // skipped with the other invalid choices.
                    String episodeNo = String.valueOf(EpisodeListActivity.getSelectedNo(data));
                    if (!TextUtils.isEmpty(episodeNo) && !"0".equals(episodeNo) && !episodeNo.equals(this.episodeNo)) {
                        this.episodeNo = episodeNo;
                        // If the viewer has not loaded yet, the chosen episode is loaded directly.
                        // Otherwise the detail reload below picks up the new episodeNo.
                        if (!isLoaded())
                            loadEpisode(String.valueOf(this.episodeNo), true);
                    }
                }
                // This also runs when nothing new was chosen, so a loaded viewer always refetches
                // after returning from the episode list.
                if (isLoaded()) {
                    reloadOnResume = true;
                    loadDetail();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Called after the data is fetched from server, real binding will be performed here
     */
    @Override
    protected final void bindWebtoon(boolean fromLeft) {
        Webtoon webtoon = getWebtoon();
        // Any missing detail id, article id or image list is treated as an error. The continue
        // flag again swaps the error message for a deferred close.
        if (articleResult == null || webtoon == null || articleResult.getResult().getWebtoons() == null || TextUtils.isEmpty(webtoon.id) || TextUtils.isEmpty(articleResult.getResult().getWebtoons().webtoonsId) || articleResult.getResult().getWebtoons().images == null) {
            if (fromContinueButton) {
                pendingClose = true;
            } else {
                Utils.showErrorMessage(WebtoonViewActivity.this);
            }
            finish();
        } else if (!webtoon.hasDistributed()) {
            Utils.showNotAvailableMessage(WebtoonViewActivity.this);
        } else {
            // After the first successful bind, later failures show messages again instead of
            // closing silently.
            fromContinueButton = false;
            // Subscription and first-read state keep the first value they receive, so switching
            // episodes does not overwrite them.
            if (isSubscription == null)
                isSubscription = webtoon.is_subscription;
            if (isFirstRead == null)
                isFirstRead = webtoon.isFirstRead;
            // record reading
            new AsyncTask<String, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(String... params) {
                    // The task needs the id and the episode number, and it reports false if either
                    // is missing. An exception from the API call is printed and also gives false.
                    if (params.length < 2) {
                        return false;
                    } else {
                        String bookId = params[0];
                        String articleNo = params[1];
                        boolean success = false;
                        try {
                            success = new API(WebtoonViewActivity.this).postWebtoonRead(bookId, articleNo);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        return success;
                    }
                }

            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, articleResult.getResult().getWebtoons().webtoonsId, String.valueOf(articleResult.getResult().getWebtoons().no));
            // From here on, the ids, counts and flags come from the article response, so the
            // footer and controls show this episode's values.
            this.bookId = articleResult.getResult().getWebtoons().webtoonsId;
            this.articleNo = articleResult.getResult().getWebtoons().no;
            this.iineCount = articleResult.getResult().getWebtoons().iineCount;
            this.commentCount = articleResult.getResult().getWebtoons().commentCount;
            this.isComment = articleResult.getResult().getWebtoons().isComment;
            this.isIine = articleResult.getResult().getWebtoons().isIine;
            LayoutAdapter adapter = new LayoutAdapter(this, viewPager, getImageList(), layoutMode);
            DradeDexView dradeDexView = new DradeDexView(this);
            dradeDexView.setDradeDexViewListener(dradeDexListener);
            // The end-guide view is added as the adapter's footer, after the last image.
            adapter.setFooterView(dradeDexView);
            viewPager.setAdapter(adapter);
            this.updateDradeDex();
            viewerControls.setCommentInfo(isComment, commentCount);
            String title = getWebtoon().title;
            viewerControls.setTitle(title, articleResult.getResult().getWebtoons().no);
            int pageCount = articleResult.getResult().getWebtoons().images.size();
            viewerControls.setLikeInfo(isIine, iineCount);
            viewerControls.setPageInfo(1, pageCount);
            // The seek bar maximum is two below the adapter item count, so 12 items give a range
            // of 0 to 10.
            viewerControls.setSeekBarMax(viewPager.getAdapter().getItemCount() - 2);
            // over scroll listener
            viewPager.setOnOverScrollListener(new RecyclerViewPager.OnOverScrollListener() {
                @Override
                public void onOverScrollEnd() {
                    // Over-scrolling past the end loads the next episode, and over-scrolling
                    // before the start loads the previous one.
                    moveToNext();
                }

                @Override
                public void onOverScrollStart() {
                    moveToPrevious();
                }
            });
            WebtoonReadingData readingData = null;
            // Saved progress is read only on the first bind. Later binds keep readingData null and
            // always use the fromLeft placement.
            if (!readingLoaded) {
                readingData = ProgressiveManager.getInstance().getWebtoonReadingData(this, bookId);
                readingLoaded = true;
            }
            // Saved progress is used only when it belongs to the episode being bound. For example,
            // a stored index of 4 while episode 5 is bound falls back to the fromLeft placement.
            if (readingData == null || readingData.getEpisodeIndex() != articleNo) { // no saved position for this episode
                ((LinearLayoutManager) viewPager.getLayoutManager()).a(!fromLeft);
                if (fromLeft) {
                    viewerControls.setSeekBarProgress(0);
                } else {
                    viewerControls.setSeekBarProgress(viewPager.getAdapter().getItemCount() - 1);
                    moveToLastPage();
                }
            } else {
                restoreProgress(readingData.getProgress());
            }
            AnalyticsUtils.trackScreenResId(this, R.string.ga_page_webtoons);
            // The base class binding runs last, after the adapter and controls are set up.
            super.bindWebtoon(fromLeft);
        }
    }

    @Override
    protected final void saveReadingHistory() {
        // Nothing is saved before the viewer has an adapter and a book id.
        if (viewPager == null || viewPager.getAdapter() == null || TextUtils.isEmpty(bookId)) {
            return;
        }
        // This unmanaged object only carries the values. The row that is actually stored is looked
        // up or created inside the transaction below.
        WebtoonReadingData readingData = new WebtoonReadingData();
        readingData.setReadingId(bookId);
        readingData.setEpisodeIndex(articleNo);
        readingData.setLastReadAt(System.currentTimeMillis());
        readingData.setProgress(getCurrentProgress());
        AppConfig.getInstance();
        ProgressiveManager manager = ProgressiveManager.getInstance();
        if (!TextUtils.isEmpty(readingData.getReadingId())) {
            Realm realm = null;
            try {
                realm = manager.getRealm(this);
                realm.beginTransaction();
                WebtoonReadingData storedData = (WebtoonReadingData) realm.where(WebtoonReadingData.class)
                        .equalTo("webtoonId", readingData.getReadingId()).findFirst();
                if (storedData == null) {
                    storedData = new WebtoonReadingData();
                    storedData.setReadingId(readingData.getReadingId());
                }
                storedData.setEpisodeIndex(readingData.getEpisodeIndex());
                storedData.setScrollOffset(readingData.getScrollOffset());
                storedData.setLastReadAt(readingData.getLastReadAt());
                storedData.setProgress(readingData.getProgress());
                realm.copyToRealm(storedData);
                realm.commitTransaction();
            } catch (Throwable e) {
                if (AppConfig.debug) {
                    e.printStackTrace();
                }
            } finally {
                // The Realm instance is closed on every path, including after a failure.
                if (realm != null) {
                    realm.close();
                }
            }
        }

        // A history entry is added only once the series detail has loaded.
        if (getWebtoon() != null) {
            HistoryManager.getInstance().addHistory(this, ItemType.WEBTOONS, 2, bookId);
        }
    }

    /**
     * Returns null until a detail response with a body has been stored.
     */
    protected final Webtoon getWebtoon() {
        if (webtoonsResult != null && webtoonsResult.getResult() != null) {
            return webtoonsResult.getResult().getWebtoons();
        } else {
            return null;
        }
    }

    @Override
    protected final boolean isEndOfSeries() {
        // True only when the series detail and the article are both loaded, no next article
        // exists, and the series is marked as concluded.
        return getWebtoon() != null && articleResult != null && articleResult.getResult() != null && articleResult.getResult().getWebtoons() != null && articleResult.getResult().getWebtoons().nextArticle == null && getWebtoon().conclusion;
    }

    @Override
    protected final void updateDradeDex() {
        final DradeDexView dradeDexView = getDradeDexView();
        // Requires articleResult and the series detail to be loaded. bindWebtoon calls this only
        // after it has checked both.
        WebtoonArticle nextEpisode = articleResult.getResult().getWebtoons().nextArticle;
        String dradeDexMessage = getString(R.string.end_guide_for_text_body);

        String dradeDexTitle;
        // Title choice: a next article shows its number and title, otherwise a concluded series
        // shows the end-of-series text, otherwise the wait-for-next-episode text.
        if (nextEpisode != null) {
            dradeDexTitle = getString(R.string.end_guide_for_webtoons, String.valueOf(nextEpisode.no), nextEpisode.title);
        } else if (getWebtoon().conclusion) {
            dradeDexTitle = getString(R.string.end_guide_end_of_series);
        } else {
            dradeDexTitle = getString(R.string.end_guide_wait_til_next_episode);
        }
        dradeDexView.setTextTitle(dradeDexTitle);
        dradeDexView.setTextBody(dradeDexMessage);
        DradeDexView.DradeDexFooterType footerButtonType;
        // The next-episode footer depends on viewDirection, so direction 1 gives the vertical
        // variant. Without a next article the end-episode footer is used.
        if (nextEpisode != null) {
            if (viewDirection == 1) {
                footerButtonType = DradeDexView.DradeDexFooterType.HAS_VERTICAL_NEXT_EPISODE;
            } else {
                footerButtonType = DradeDexView.DradeDexFooterType.HAS_HORIZONTAL_NEXT_EPISODE;
            }
        } else {
            footerButtonType = DradeDexView.DradeDexFooterType.END_EPISODE;
        }
        dradeDexView.setFooterButtons(footerButtonType);
        dradeDexView.setAuthorImgVisibility(View.GONE);
        dradeDexView.setLikeInfo(isIine, iineCount);
        dradeDexView.setCommentInfo(isComment, commentCount);
    }

    public final boolean moveToNext() {
        DebugLog.logCurrentMethod();
        // If hasNext is set, the following episode is loaded and opens at its start (true), so
        // episode 5 loads "6". The return value is hasNext combined with the global over-scroll
        // setting.
        if (articleResult.getResult().getWebtoons().hasNext) {
            loadEpisode(String.valueOf(articleResult.getResult().getWebtoons().no + 1), true);
        } else {
            return articleResult.getResult().getWebtoons().hasNext && LineManga.getInstance().overScrollEnabled;
        }
        return articleResult.getResult().getWebtoons().hasNext && LineManga.getInstance().overScrollEnabled;

    }

    public final boolean moveToPrevious() {
        DebugLog.logCurrentMethod();
        if (articleResult.getResult().getWebtoons().hasPrev) {
            // The menu is hidden first. The previous episode opens at its last item (false), so
            // episode 5 loads "4" and lands at the end.
            hideMenu();
            loadEpisode(String.valueOf(articleResult.getResult().getWebtoons().no - 1), false);
        } else {
            return articleResult.getResult().getWebtoons().hasPrev && LineManga.getInstance().overScrollEnabled;
        }
        return articleResult.getResult().getWebtoons().hasPrev && LineManga.getInstance().overScrollEnabled;
    }

    private void loadEpisode(final String episodeNo, final boolean isLeftToRight) {
        // While a load is in flight, further calls do nothing.
        if (!loading) {
            // One dialog is created on first use and reused by later loads. It cannot be
            // cancelled, so it stays up until a callback dismisses it.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
            }
            progressDialog.setMessage(getString(R.string.text_loading));
            progressDialog.setIndeterminate(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            if (!progressDialog.isShowing())
                progressDialog.show();
            loading = true;
            // Scrolling stops so that no further over-scroll starts another load during this one.
            viewPager.stopScroll();
            webtoonsApi.getDetail(bookId).enqueue(new DefaultErrorApiCallback<WebtoonsResult>() {
                @Override
                public void success(ApiResponse apiResponse) {
                    final WebtoonsResult result = (WebtoonsResult) apiResponse;
                    super.success(result);
                    if (result == null || result.getResult() == null || result.getResult().getWebtoons() == null || TextUtils.isEmpty(result.getResult().getWebtoons().id)) {
                        // An invalid detail closes the activity, so neither the dialog nor the
                        // loading flag is reset on this path.
                        Utils.showNotAvailableMessage(WebtoonViewActivity.this);
                        finish();
                    } else if (!TextUtils.isEmpty(result.getResult().getErrorCodeAsString())) {
                        // An error code only triggers handleErrorCode. The current episode stays
                        // on screen, and loading is cleared so another attempt can start.
                        handleErrorCode(result.getResult().getErrorCodeAsString());
                        progressDialog.dismiss();
                        loading = false;
                    } else {
                        // The article is requested with the id from the fresh detail, not with the
                        // stored bookId.
                        webtoonsApi.getArticle(result.getResult().webtoons.id, episodeNo).enqueue(new DefaultErrorApiCallback<WebtoonsArticleResult>() {
                            @Override
                            public void success(ApiResponse apiResponse) {
                                WebtoonsArticleResult articleResponse = (WebtoonsArticleResult) apiResponse;
                                super.success(articleResponse);
                                // Both results and episodeNo are replaced only on success, so a
                                // failed load leaves the previous episode fully intact.
                                articleResult = articleResponse;
                                webtoonsResult = result;
                                WebtoonViewActivity.this.episodeNo = episodeNo;
                                bindWebtoon(isLeftToRight);
                                // The end-guide view is reset after rebinding so it starts fresh
                                // for the new episode.
                                getDradeDexView().reset();
                                progressDialog.dismiss();
                                loading = false;
                            }

                            @Override
                            public void failure(ApiResponse apiError) {
                                super.failure(apiError);
                                progressDialog.dismiss();
                                loading = false;
                            }
                        });
                    }
                }

                @Override
                public void failure(ApiResponse apiError) {
                    super.failure(apiError);
                    progressDialog.dismiss();
                    loading = false;
                }
            });
        }
    }

    // End-Guide Listener
    private DradeDexView.DradeDexViewListener dradeDexListener = new DradeDexView.DradeDexViewListener() {
        @Override
        public void onCommentClick() {
            // episodeNo must hold an integer string here, because it is parsed for the comment
            // screen. Request code 100 is not handled by onActivityResult in this class, so the
            // base class receives it.
            Intent intent = CommentListActivity.createWebtoonDetailIntent(WebtoonViewActivity.this, bookId, Integer.parseInt(episodeNo));
            startActivityForResult(intent, 100);
        }

        @Override
        public void onLikeClick() {
            // Both like buttons stay disabled until likeCallback or unlikeCallback enables them
            // again.
            viewerControls.setLikeBtnEnable(false);
            getDradeDexView().setLikeBtnEnable(false);
            if (isIine) {
                iineApi.delete(null, bookId, episodeNo, null).enqueue(unlikeCallback);
            } else {
                iineApi.createOrUpdate(null, bookId, episodeNo, null).enqueue(likeCallback);
            }
            // The review prompt appears only when liking, not unliking, and only on an episode
            // with no next one.
            if (!articleResult.getResult().getWebtoons().hasNext && !isIine) {
                GoogleStoreUtils.showReviewDialog(WebtoonViewActivity.this, GoogleStoreUtils.DialogType.IINE, new GoogleStoreUtils.ReviewDialogListener() {
                    @Override
                    public void onReviewDone() {
                        // When the review is done, the time is stored on the end-guide view's
                        // review state.
                        getDradeDexView().reviewState.lastShownAt = System.currentTimeMillis();
                    }
                });
            }
        }

        @Override
        public void onNextEpisodeClick() {

        }

        @Override
        public void onCloseClick() {

        }

        @Override
        public void onDetailClick() {
            Intent intent = LineMangaMainActivity.createWebtoonIntent(WebtoonViewActivity.this, bookId);
            startActivity(intent);
        }

        @Override
        public void onShareClick() {

        }

        @Override
        public void onAuthorClick() {

        }

        @Override
        public void onRecommendClick() {

        }
    };

    private ViewerMenuListener menuListener = new ViewerMenuListener() {
        @Override
        public void onEpisodeListClick() {
            // The pending auto-hide is cancelled so the menu stays visible while the episode list
            // is open.
            if (hideMenuTask != null) {
                viewerControls.removeCallbacks(hideMenuTask);
            }
            Intent intent = EpisodeListActivity.newWebtoonsIntent(WebtoonViewActivity.this, bookId, getWebtoon().title, articleResult.getResult().getWebtoons().no);
            // Request code 200 is handled in onActivityResult, which applies the chosen episode.
            WebtoonViewActivity.this.startActivityForResult(intent, 200);
        }

        @Override
        public void onCloseClick() {
            hideMenu();
            WebtoonViewActivity.this.finish();

        }

        @Override
        public void onLikeClick() {
            viewerControls.setLikeBtnEnable(false);
            getDradeDexView().setLikeBtnEnable(false);
            if (isIine) {
                iineApi.delete(null, bookId, episodeNo, null).enqueue(unlikeCallback);
            } else {
                iineApi.createOrUpdate(null, bookId, episodeNo, null).enqueue(likeCallback);
            }
        }

        @Override
        public void onCommentClick() {
            Intent intent = CommentListActivity.createWebtoonDetailIntent(WebtoonViewActivity.this, bookId, Integer.parseInt(episodeNo));
            startActivityForResult(intent, 100);
        }

        @Override
        public void onReloadClick() {
            reloadViewer(false);
        }

        @Override
        public void onShareClick() {

        }

        @Override
        public void onProgressChanged(int progress, boolean fromUser) {
            if (fromUser) {
                // Seek progress counts from 0 and the page display counts from 1, so progress 0 of
                // 20 images shows page 1 of 20. Only user drags update the display.
                int itemCount = articleResult.getResult().getWebtoons().images.size();
                viewerControls.setPageInfo(progress + 1, itemCount);
            }
        }

        @Override
        public void onStartTrackingTouch() {
            // The auto-hide of the menu is cancelled for the whole drag.
            isSeeking = true;
            viewerControls.removeCallbacks(hideMenuTask);
        }

        @Override
        public void onStopTrackingTouch(SlideSeekBar seekBar) {
            // The viewer jumps only when the drag ends, not on every progress change.
            viewPager.scrollToPage(seekBar.getProgress());
            isSeeking = false;
        }

        @Override
        public void onSettingClick() {

        }

        @Override
        public void onBookmarkClick() {
        }

        @Override
        public void onNextPageClick() {

        }

        @Override
        public void onPrevPageClick() {

        }

        @Override
        public void onMenuHidden() {
        }
    };

    private DefaultErrorApiCallback<IineResult> likeCallback = new DefaultErrorApiCallback<IineResult>() {
        @Override
        public void success(ApiResponse apiResponse) {
            IineResult iine = (IineResult) apiResponse;
            super.success(iine);
            // The like count is adjusted locally by one rather than read from the response. isIine
            // flips only on success, so a failure keeps the earlier state.
            iineCount++;
            viewerControls.setLikeInfo(true, iineCount);
            viewerControls.setLikeBtnEnable(true);

            getDradeDexView().setLikeInfo(true, iineCount);
            getDradeDexView().setLikeBtnEnable(true);
            updateIineState(true);
            isIine = !isIine;
        }

        @Override
        public void failure(ApiResponse apiError) {
            // On failure the count and the liked state stay as they were, and only the buttons are
            // enabled again.
            super.failure(apiError);
            viewerControls.setLikeBtnEnable(true);
            getDradeDexView().setLikeBtnEnable(true);
        }
    };

    private DefaultErrorApiCallback<IineResult> unlikeCallback = new DefaultErrorApiCallback<IineResult>() {
        @Override
        public void success(ApiResponse apiResponse) {
            IineResult iine = (IineResult) apiResponse;
            super.success(iine);
            // This mirrors likeCallback: the count goes down by one and the liked state flips only
            // after a successful delete.
            iineCount--;
            viewerControls.setLikeInfo(false, iineCount);
            viewerControls.setLikeBtnEnable(true);

            getDradeDexView().setLikeInfo(false, iineCount);
            getDradeDexView().setLikeBtnEnable(true);
            updateIineState(false);
            isIine = !isIine;
        }

        @Override
        public void failure(ApiResponse apiError) {
            super.failure(apiError);
            viewerControls.setLikeBtnEnable(true);
            getDradeDexView().setLikeBtnEnable(true);
        }
    };

    @Override
    protected final List<Image> getImageList() {
        // Returns null until an article has loaded. In direction 1 the list comes from
        // toReversedImages, and otherwise it is returned in server order.
        if (articleResult == null) {
            return null;
        } else if (viewDirection == 1) {
            return toReversedImages(articleResult.getResult().getWebtoons().images);
        } else {
            return articleResult.getResult().getWebtoons().images;
        }
    }

    @Override
    protected final DradeDexView.DradeDexViewListener getDradeDexListener() {
        return dradeDexListener;
    }

    @Override
    protected final int getPageCount() {
        // Counts only the episode's images, not the end-guide footer that the adapter adds.
        return articleResult.getResult().getWebtoons().images.size();
    }

    @Override
    protected final void recordView() {
        // Requires the series detail to be loaded, because the webtoon id comes from it.
        recordHistory(ItemType.WEBTOONS, getWebtoon().id);
    }

    @Override
    protected final ItemType getItemType() {
        return ItemType.WEBTOONS;
    }
}
