/*
 * Runs a manga viewer screen for episodic books whose episodes are fetched one at a time by id.
 * loadBookDetail fetches an episode's detail. If the subscription and first-read flags are still
 * unknown, it fetches product detail once, then hands off to the subclass through
 * onBookDetailLoaded. mCurrentBook, the like counters and the next and previous book links drive
 * both the viewer menu and the end-of-episode panel that updateDradeDex builds. Listeners built in
 * the constructor start like and unlike requests, sharing, purchase of a locked next episode, and
 * moves to the comment, episode-list, product and author screens. Results returning from the
 * episode list, together with an EventBus unlock event, decide whether the current episode is
 * refreshed, reloaded or replaced.
 */
package jp.quatenex.linemanga.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

import jp.quatenex.linemanga.android.api.BookApi;
import jp.quatenex.linemanga.android.api.OriginalPeriodicBookApi;
import jp.quatenex.linemanga.android.api.ProductApi;
import jp.quatenex.linemanga.android.api.ProductDetailResponse;
import jp.quatenex.linemanga.android.data.Book;
import jp.quatenex.linemanga.android.data.BookDetailResult;
import jp.quatenex.linemanga.android.data.IineResult;
import jp.quatenex.linemanga.android.data.Image;
import jp.quatenex.linemanga.android.data.ItemType;
import jp.quatenex.linemanga.android.data.PeriodicBookReserveResult;
import jp.quatenex.linemanga.android.data.Product;
import jp.quatenex.linemanga.android.eventbus.UnlockEpisodeFromEpisodeList;
import jp.quatenex.linemanga.android.network.ApiCallback;
import jp.quatenex.linemanga.android.network.ApiResponse;
import jp.quatenex.linemanga.android.network.DefaultErrorApiCallback;
import jp.quatenex.linemanga.android.ui.viewer.menu.ViewerMenuListener;
import jp.quatenex.linemanga.android.ui.SlideSeekBar;
import jp.quatenex.linemanga.android.utils.DateUtil;
import jp.quatenex.linemanga.android.utils.DebugLog;
import jp.quatenex.linemanga.android.utils.GoogleStoreUtils;
import jp.quatenex.linemanga.android.utils.PeriodicBookPurchaseUtil;
import jp.quatenex.linemanga.android.utils.Utils;
import jp.quatenex.linemanga.android.viewer.ui.epubview.BitmapUtils;
import jp.quatenex.linemanga.android.viewer.ui.epubview.ViewUtils;
import jp.quatenex.linemanga.android.viewer.ui.epubview.ViewerType;
import jp.quatenex.linemanga.android.viewer.ui.linemangaview.DradeDexView;

/**
 * Subclasses supply onBookDetailLoaded and the previous and next episode handlers. isLoading
 * guards loadBookDetail so that it has at most one detail request of its own in flight.
 */
public abstract class BaseOriginalPeriodicViewActivity extends BaseLineMangaViewActivity
{
    protected OriginalPeriodicBookApi periodicBookApi;
    BookApi bookApi;
    ProductApi productApi;
    /**
     * The episode on screen, replaced through applyBookDetailResult. loadBookDetail treats null as
     * a first load and non-null as a switch between episodes.
     */
    Book mCurrentBook;
    protected boolean isLoading;
    /**
     * Source of the page images and the page count. getImages returns null while this is null, but
     * getPageCount dereferences it, so it must be set before page counts are needed.
     */
    protected PeriodicBookReserveResult reserveResult;
    /**
     * Set by onEvent when an unlock event arrives. reloadIfEpisodeUnlocked resets it to false when
     * the episode list returns.
     */
    private boolean hasUnlockedEpisode;
    /**
     * Shared by the menu and end-panel like buttons. On success it increments likeCount and
     * toggles isLiked; on failure it only re-enables the buttons.
     */
    private DefaultErrorApiCallback<IineResult> likeCallback;
    private DefaultErrorApiCallback<IineResult> unlikeCallback;

    public BaseOriginalPeriodicViewActivity() {
        // All three API clients are created once per instance in the constructor, before onCreate
        // runs.
        this.periodicBookApi = LineManga.createApi(OriginalPeriodicBookApi.class);
        this.bookApi = LineManga.createApi(BookApi.class);
        this.productApi = LineManga.createApi(ProductApi.class);
        this.menuListener = new ViewerMenuListener() {
            @Override
            public final void onEpisodeListClick() {
                // A pending auto-hide of the menu is removed, so it cannot fire while the episode
                // list is opening.
                if (BaseOriginalPeriodicViewActivity.this.hideMenuRunnable != null) {
                    BaseOriginalPeriodicViewActivity.this.viewerMenu.removeCallbacks(BaseOriginalPeriodicViewActivity.this.hideMenuRunnable);
                }
                Book book = BaseOriginalPeriodicViewActivity.this.mCurrentBook;
                // mCurrentBook is dereferenced here, so this button assumes an episode has already
                // loaded. The current book id is passed along with the product id and name.
                Intent intent = EpisodeListActivity.newPrivateProductIntent(BaseOriginalPeriodicViewActivity.this, book.getProductId(), book.getProductName(), true, false, book.id);
                // Request code 200 sends the result to the episode-list branch of
                // onActivityResult, which may switch bookId to the selected episode.
                BaseOriginalPeriodicViewActivity.this.startActivityForResult(intent, 200);
            }

            @Override
            public final void onCloseClick() {

                // The reading position is saved before finish, so leaving through the menu keeps
                // the place.
                BaseOriginalPeriodicViewActivity.this.saveReadingPosition();
                BaseOriginalPeriodicViewActivity.this.finish();
            }

            @Override
            public final void onLikeClick() {
                // Both like buttons are disabled until a callback re-enables them, which keeps a
                // second tap from sending a duplicate request while one is pending.
                BaseOriginalPeriodicViewActivity.this.viewerMenu.setLikeBtnEnable(false);
                BaseOriginalPeriodicViewActivity.this.getDradeDexView().setLikeBtnEnable(false);
                // isLiked picks the request: an already liked book sends delete, otherwise
                // createOrUpdate is sent. The three trailing arguments are null in both cases.
                if (BaseOriginalPeriodicViewActivity.this.isLiked) {
                    BaseOriginalPeriodicViewActivity.this.iineApi.delete(BaseOriginalPeriodicViewActivity.this.bookId, null, null, null).enqueue(BaseOriginalPeriodicViewActivity.this.unlikeCallback);
                } else {
                    BaseOriginalPeriodicViewActivity.this.iineApi.createOrUpdate(BaseOriginalPeriodicViewActivity.this.bookId, null, null, null).enqueue(BaseOriginalPeriodicViewActivity.this.likeCallback);
                }
            }

            @Override
            public final void onCommentClick() {
                if (BaseOriginalPeriodicViewActivity.this.mCurrentBook != null) {
                    // Request code 100 has no branch in onActivityResult here, so its result falls
                    // through to the superclass.
                    BaseOriginalPeriodicViewActivity.this.startActivityForResult(CommentListActivity.createBookIntentForNullableVolume(BaseOriginalPeriodicViewActivity.this, BaseOriginalPeriodicViewActivity.this.mCurrentBook.id, BaseOriginalPeriodicViewActivity.this.mCurrentBook.episodeVolume), 100);
                }
            }

            @Override
            public final void onShareClick() {
                // z tells startShare whether the next episode is both locked and isAheadTarget.
                // With no current or next book it stays false.
                boolean z = false;
                Book book = BaseOriginalPeriodicViewActivity.this.mCurrentBook;
                if (book != null && book.getNextBook() != null) {
                    Book nextBook = book.getNextBook();
                    if (nextBook.readingRestricted && nextBook.isAheadTarget) {
                        z = true;
                    }
                }
                BaseOriginalPeriodicViewActivity.this.startShare(z);
            }

            @Override
            public final void onSettingClick() {
            }

            @Override
            public final void onSeekBarProgressChanged(int page, boolean fromUser) {
                // Only user drags update the page label; progress changes made in code are
                // ignored.
                if (fromUser) {
                    int pageCount = BaseOriginalPeriodicViewActivity.this.getPageCount();
                    if (BaseOriginalPeriodicViewActivity.this.viewerType == ViewerType.HORIZONTAL_DOUBLE_PAGER) {
                        // In the double-page pager the bar position is mapped through
                        // convertPageIndex using spreadOffset before display, so the label shows a
                        // page index instead of the raw bar position.
                        page = BitmapUtils.convertPageIndex(page, BaseOriginalPeriodicViewActivity.this.getPageCount(), BaseOriginalPeriodicViewActivity.this.spreadOffset, false, true);
                    }
                    // setPage takes a 1-based number, so index 0 shows as page 1 of pageCount.
                    BaseOriginalPeriodicViewActivity.this.viewerMenu.setPage(page + 1, pageCount);
                    if (BaseOriginalPeriodicViewActivity.this.readingMode == 2) {
                        BaseOriginalPeriodicViewActivity.this.viewerMenu.refreshPageIndicator();
                    }
                }
            }

            @Override
            public final void onSeekBarStartTrackingTouch() {
                // isSeeking stays true while the thumb is held, and the menu auto-hide is
                // cancelled. The stop handler below clears isSeeking.
                BaseOriginalPeriodicViewActivity.this.isSeeking = true;
                BaseOriginalPeriodicViewActivity.this.viewerMenu.removeCallbacks(BaseOriginalPeriodicViewActivity.this.hideMenuRunnable);
            }

            @Override
            public final void onSeekBarStopTrackingTouch(SlideSeekBar slideSeekBar) {
                ViewUtils.setVisible(BaseOriginalPeriodicViewActivity.this.viewerView, true);
                // The jump uses the raw bar progress, not the converted index shown in the label
                // during the drag.
                BaseOriginalPeriodicViewActivity.this.viewerView.jumpToPage(slideSeekBar.getProgress(), false, true);
                BaseOriginalPeriodicViewActivity.this.isSeeking = false;
            }

            @Override
            public final void onBookmarkClick() {
            }

            @Override
            public final void onBrightnessClick() {
            }

            @Override
            public final void onOrientationClick() {
            }

            @Override
            public final void onPrevEpisodeClick() {
                // The menu's previous and next buttons delegate to the subclass handlers declared
                // below.
                BaseOriginalPeriodicViewActivity.this.onPrevEpisodeRequested();
            }

            @Override
            public final void onNextEpisodeClick() {
                BaseOriginalPeriodicViewActivity.this.onNextEpisodeRequested();
            }
        };
        // The count is adjusted locally by one instead of being read from the IineResult. For
        // example, a book showing 4 likes shows 5 after a successful like.
        this.likeCallback = new DefaultErrorApiCallback() {
            @Override
            public void success(jp.quatenex.linemanga.android.network.ApiResponse iineresult) {
                super.success((IineResult)iineresult);
                BaseOriginalPeriodicViewActivity.this.likeCount++;
                BaseOriginalPeriodicViewActivity.this.viewerMenu.setLikeState(true, BaseOriginalPeriodicViewActivity.this.likeCount);
                BaseOriginalPeriodicViewActivity.this.viewerMenu.setLikeBtnEnable(true);
                BaseOriginalPeriodicViewActivity.this.getDradeDexView().setLikeState(true, BaseOriginalPeriodicViewActivity.this.likeCount);
                BaseOriginalPeriodicViewActivity.this.getDradeDexView().setLikeBtnEnable(true);
                BaseOriginalPeriodicViewActivity.this.onLikeChanged(true);
                // isLiked is toggled, not set to true, and only after the views and onLikeChanged
                // have been updated.
                BaseOriginalPeriodicViewActivity.this.isLiked = !BaseOriginalPeriodicViewActivity.this.isLiked;
            }

            @Override
            public void failure(jp.quatenex.linemanga.android.network.ApiResponse apiresponse) {
                // On failure, likeCount and isLiked stay unchanged, so the menu and panel still
                // show the state from before the tap.
                super.failure(apiresponse);
                BaseOriginalPeriodicViewActivity.this.viewerMenu.setLikeBtnEnable(true);
                BaseOriginalPeriodicViewActivity.this.getDradeDexView().setLikeBtnEnable(true);
            }
        };
        // Mirror of likeCallback for the delete request: on success, 5 likes become 4, both views
        // show the unliked state, and isLiked is toggled.
        this.unlikeCallback = new DefaultErrorApiCallback() {
            @Override
            public void success(jp.quatenex.linemanga.android.network.ApiResponse iineresult) {
                super.success((IineResult)iineresult);
                BaseOriginalPeriodicViewActivity.this.likeCount--;
                BaseOriginalPeriodicViewActivity.this.viewerMenu.setLikeState(false, BaseOriginalPeriodicViewActivity.this.likeCount);
                BaseOriginalPeriodicViewActivity.this.viewerMenu.setLikeBtnEnable(true);
                BaseOriginalPeriodicViewActivity.this.getDradeDexView().setLikeState(false, BaseOriginalPeriodicViewActivity.this.likeCount);
                BaseOriginalPeriodicViewActivity.this.getDradeDexView().setLikeBtnEnable(true);
                BaseOriginalPeriodicViewActivity.this.onLikeChanged(false);
                BaseOriginalPeriodicViewActivity.this.isLiked = !BaseOriginalPeriodicViewActivity.this.isLiked;
            }

            @Override
            public void failure(jp.quatenex.linemanga.android.network.ApiResponse apiresponse) {
                super.failure(apiresponse);
                BaseOriginalPeriodicViewActivity.this.viewerMenu.setLikeBtnEnable(true);
                BaseOriginalPeriodicViewActivity.this.getDradeDexView().setLikeBtnEnable(true);
            }
        };
        // Handles the end-of-episode panel. Its like and comment actions match the menu's, plus
        // sharing, paying, and moving to product or author pages.
        this.dradeDexListener = new DradeDexView.DradeDexViewListener() {
            @Override
            public final void onCommentClick() {
                if (BaseOriginalPeriodicViewActivity.this.mCurrentBook != null) {
                    BaseOriginalPeriodicViewActivity.this.startActivityForResult(CommentListActivity.createBookIntentForNullableVolume(BaseOriginalPeriodicViewActivity.this, BaseOriginalPeriodicViewActivity.this.mCurrentBook.id, BaseOriginalPeriodicViewActivity.this.mCurrentBook.episodeVolume), 100);
                }
            }

            @Override
            public final void onLikeClick() {
                BaseOriginalPeriodicViewActivity.this.viewerMenu.setLikeBtnEnable(false);
                BaseOriginalPeriodicViewActivity.this.getDradeDexView().setLikeBtnEnable(false);
                if (BaseOriginalPeriodicViewActivity.this.isLiked) {
                    BaseOriginalPeriodicViewActivity.this.iineApi.delete(BaseOriginalPeriodicViewActivity.this.bookId, null, null, null).enqueue(BaseOriginalPeriodicViewActivity.this.unlikeCallback);
                } else {
                    BaseOriginalPeriodicViewActivity.this.iineApi.createOrUpdate(BaseOriginalPeriodicViewActivity.this.bookId, null, null, null).enqueue(BaseOriginalPeriodicViewActivity.this.likeCallback);
                }
                // isLiked is changed only by the like callbacks, so unless one has already run,
                // this check sees the state from before the tap. The review dialog therefore goes
                // with a like, not an unlike, and only when there is no next episode or the next
                // one is locked. mCurrentBook is dereferenced here without a check.
                Book book = BaseOriginalPeriodicViewActivity.this.mCurrentBook.getNextBook();
                if ((book == null || book.readingRestricted) && !BaseOriginalPeriodicViewActivity.this.isLiked) {
                    GoogleStoreUtils.showReviewDialog(BaseOriginalPeriodicViewActivity.this, GoogleStoreUtils.DialogType.IINE, new GoogleStoreUtils.ReviewDialogListener() {
                        @Override
                        public final void onReviewDialogShown() {
                            // The moment the dialog appeared is stored, as epoch milliseconds, in
                            // the panel's reviewDialogInfo.
                            BaseOriginalPeriodicViewActivity.this.getDradeDexView().reviewDialogInfo.shownTime = System.currentTimeMillis();
                        }
                    });
                }
            }

            @Override
            public final void onShareAndReadClick() {
                // Unlike the menu share button, this starts a share only when the next episode is
                // locked and isAheadTarget, and then it always passes true. Otherwise the click
                // does nothing.
                Book book = BaseOriginalPeriodicViewActivity.this.mCurrentBook.getNextBook();
                boolean z = false;
                if (book != null && book.readingRestricted && book.isAheadTarget) {
                    z = true;
                }
                if (z) {
                    BaseOriginalPeriodicViewActivity.this.startShare(true);
                }
            }

            @Override
            public final void onPayAndReadClick() {
                if (BaseOriginalPeriodicViewActivity.this.mCurrentBook != null) {
                    final Book nextBook = BaseOriginalPeriodicViewActivity.this.mCurrentBook.getNextBook();
                    // Purchase is offered only for a locked next episode flagged isPayTarget.
                    // PeriodicCommitBook.from builds the purchase request from that book.
                    if (nextBook != null && nextBook.readingRestricted && nextBook.isPayTarget) {
                        new PeriodicBookPurchaseUtil(BaseOriginalPeriodicViewActivity.this).startPurchase(PeriodicBookPurchaseUtil.PeriodicCommitBook.from(nextBook), BaseOriginalPeriodicViewActivity.this.getSupportFragmentManager(), new PeriodicBookPurchaseUtil.DefaultPeriodicBookUtilListener(BaseOriginalPeriodicViewActivity.this, BaseOriginalPeriodicViewActivity.this.getSupportFragmentManager()) {
                            @Override
                            public final void onPurchaseSuccess() {
                                super.onPurchaseSuccess();
                                // The unlock is posted to a Handler, so it runs after the purchase
                                // callback returns. It clears the lock on the next book locally
                                // and rebuilds the panel, which moves the footer away from the pay
                                // button.
                                new Handler().post(new Runnable() {
                                    public void run() {
                                        if (BaseOriginalPeriodicViewActivity.this.mCurrentBook != null && BaseOriginalPeriodicViewActivity.this.mCurrentBook.nextBook != null) {
                                            BaseOriginalPeriodicViewActivity.this.mCurrentBook.nextBook.readingRestricted = false;
                                            BaseOriginalPeriodicViewActivity.this.updateDradeDex();
                                        }
                                    }
                                });
                            }

                            @Override
                            public final void onPurchaseError(String s) {
                                super.onPurchaseError(s);
                                if (BaseOriginalPeriodicViewActivity.this.mCurrentBook != null) {
                                    // After a purchase error, the current episode is fetched again
                                    // so that the panel follows the server's lock state for the
                                    // next episode. The loading indicator stays up until the
                                    // request ends.
                                    BaseOriginalPeriodicViewActivity.this.showLoading();
                                    BaseOriginalPeriodicViewActivity.this.bookApi.getBookDetail(BaseOriginalPeriodicViewActivity.this.mCurrentBook.id).enqueue(new DefaultErrorApiCallback() {
                                        @Override
                                        public void success(jp.quatenex.linemanga.android.network.ApiResponse bookdetailresult) {
                                            BookDetailResult bookdetailresult1 = (BookDetailResult)bookdetailresult;
                                            super.success(bookdetailresult1);
                                            BaseOriginalPeriodicViewActivity.this.hideLoading();
                                            Book book = bookdetailresult1.getResult().getBook();
                                            // The result is applied only if it still describes the
                                            // episode on screen. If the user moved to another
                                            // episode meanwhile, the response is dropped.
                                            if (BaseOriginalPeriodicViewActivity.this.mCurrentBook != null && book != null && !TextUtils.isEmpty(book.id) && book.id.equals(BaseOriginalPeriodicViewActivity.this.mCurrentBook.id)) {
                                                BaseOriginalPeriodicViewActivity.this.applyBookDetailResult(bookdetailresult1);
                                                BaseOriginalPeriodicViewActivity.this.updateDradeDex();
                                            }
                                        }

                                        @Override
                                        public void failure(jp.quatenex.linemanga.android.network.ApiResponse apiresponse) {
                                            super.failure(apiresponse);
                                            BaseOriginalPeriodicViewActivity.this.hideLoading();
                                        }
                                    });
                                }
                            }

                            @Override
                            public final void onShowCommentList() {
                                super.onShowCommentList();
                                // nextBook is the final local captured when the purchase began, so
                                // comments open for that episode even if mCurrentBook has changed
                                // since.
                                if (!TextUtils.isEmpty(nextBook.id)) {
                                    BaseOriginalPeriodicViewActivity.this.startActivity(CommentListActivity.createBookIntentForNullableVolume(BaseOriginalPeriodicViewActivity.this, nextBook.id, nextBook.episodeVolume));
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public final void onProductClick() {
                // finish is called before the product screen starts; the finishing activity still
                // serves as the Context for the intent.
                BaseOriginalPeriodicViewActivity.this.finish();
                Intent intent = LineMangaMainActivity.newProductIntent(BaseOriginalPeriodicViewActivity.this, BaseOriginalPeriodicViewActivity.this.mCurrentBook.productId);
                BaseOriginalPeriodicViewActivity.this.startActivity(intent);
            }

            @Override
            public final void onHorizontalNextEpisodeClick() {
            }

            @Override
            public final void onVerticalNextEpisodeClick() {
            }

            // Marks isLeavingViewer and finishes the viewer. It then opens the author page with
            // the current book's author id, name and isRestricted18 flag.
            @Override
            public final void onAuthorClick() {
                BaseOriginalPeriodicViewActivity.this.isLeavingViewer = true;
                BaseOriginalPeriodicViewActivity.this.finish();
                Book book = BaseOriginalPeriodicViewActivity.this.mCurrentBook;
                Intent intent = LineMangaMainActivity.newAuthorIntent(BaseOriginalPeriodicViewActivity.this, book.getAuthorId(), book.getAuthorName(), book.isRestricted18());
                BaseOriginalPeriodicViewActivity.this.startActivity(intent);
            }
        };
    }
    /**
     * Pushes like, comment, title and page state into the menu. The page always resets to 1 of
     * getPageCount, so both mCurrentBook and reserveResult must be set.
     */
    protected void updateViewerInfo() {
        Book book = this.mCurrentBook;
        this.viewerMenu.setLikeState(this.isLiked, this.likeCount);
        this.viewerMenu.setCommentState(this.isCommented, this.commentCount);
        String productName = book.getProductName();
        Integer episodeVolume = book.getEpisodeVolume();
        this.viewerMenu.setTitle(productName, episodeVolume);
        int pageCount = getPageCount();
        this.viewerMenu.setPage(1, pageCount);
    }

    /**
     * The type comes from the current book's type through ItemType.valueOf, so an episode must be
     * loaded first.
     */
    @Override
    protected final ItemType getItemType() {
        return ItemType.valueOf(this.mCurrentBook.getType());
    }

    /**
     * Fetches an episode by id and passes a valid result to onBookDetailLoaded, with isInit passed
     * through unchanged. On a bad or failed response it closes the viewer only when no episode is
     * on screen.
     */
    protected final void loadBookDetail(final String episodeId, final boolean isInit) {
        // A call made while a load is in flight is dropped; the requested episodeId is not queued.
        if (this.isLoading)
            return;
        // The spinner, which cannot be cancelled, is shown only when an episode is already on
        // screen; a first load shows no dialog. The viewer is reset before the new episode
        // arrives.
        if (this.mCurrentBook != null) {
            if (this.progressDialog == null) {
                this.progressDialog = new ProgressDialog(this);
            }
            this.progressDialog.setMessage(this.getString(R.string.books_loading_book_info));
            this.progressDialog.setIndeterminate(false);
            this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            this.progressDialog.setCancelable(false);
            if (!this.progressDialog.isShowing()) {
                this.progressDialog.show();
            }
            if (this.viewerView != null) {
                this.viewerView.reset();
            }
        }
        // isLoading is set before the request. This method clears it only on the invalid-response
        // and failure paths, so after a valid response it stays true until other code clears it.
        this.isLoading = true;
        this.bookApi.getBookDetail(episodeId).enqueue(new DefaultErrorApiCallback() {
            @Override
            public void success(ApiResponse response) {
                // A response counts as valid when the result, its inner result and its book are
                // all present and the book id is non-empty, with comics further limited as noted
                // below.
                final BookDetailResult result = (BookDetailResult) response;
                super.success(result);
                // comics are only accepted when they are read in way 1 or 2
                if (result != null && result.getResult() != null && result.getResult().getBook() != null && !TextUtils.isEmpty(result.getResult().getBook().getId()) && !(result.getResult().getBook().is_comic && result.getResult().getBook().getWayOfRead() != 2 && result.getResult().getBook().getWayOfRead() != 1)) {
                    final Book book = result.getResult().getBook();
                    // isSubscription and isFirstRead are kept across loads. Once both are
                    // non-null, no product request is made.
                    if (BaseOriginalPeriodicViewActivity.this.isSubscription != null && BaseOriginalPeriodicViewActivity.this.isFirstRead != null) {
                        onBookDetailLoaded(book.id, result, isInit);
                    }
                    else {
                        // The product is looked up by the book's productId. A returned product
                        // fills both flags, while a null product leaves them null so the next load
                        // tries again. Every outcome, failure included, continues to
                        // onBookDetailLoaded with the same book result.
                        BaseOriginalPeriodicViewActivity.this.productApi.getProductDetail(book.productId).enqueue(new ApiCallback() {
                            @Override
                            public void success(ApiResponse apiResponse) {
                                ProductDetailResponse productResponse = (ProductDetailResponse) apiResponse;
                                super.success(productResponse);
                                Product product = productResponse.getResult().getProduct();
                                if (product != null) {
                                    BaseOriginalPeriodicViewActivity.this.isSubscription = product.is_subscription;
                                    BaseOriginalPeriodicViewActivity.this.isFirstRead = product.isFirstRead;
                                }
                                onBookDetailLoaded(book.id, result, isInit);
                            }

                            @Override
                            public void failure(ApiResponse apiResponse) {
                                super.failure(apiResponse);
                                onBookDetailLoaded(book.id, result, isInit);
                            }
                        });
                    }
                }
                else {
                    // When the viewer was opened from continue reading and nothing has loaded yet,
                    // the error is stored in hasPendingLoadError instead of shown.
                    if (BaseOriginalPeriodicViewActivity.this.isFromContinueReading && BaseOriginalPeriodicViewActivity.this.mCurrentBook == null) {
                        BaseOriginalPeriodicViewActivity.this.hasPendingLoadError = true;
                    }
                    else {
                        Utils.showNotFoundError(BaseOriginalPeriodicViewActivity.this);
                    }
                    if (BaseOriginalPeriodicViewActivity.this.progressDialog != null && BaseOriginalPeriodicViewActivity.this.progressDialog.isShowing()) {
                        BaseOriginalPeriodicViewActivity.this.progressDialog.dismiss();
                    }
                    // With no episode to fall back on, the viewer closes. If an episode is already
                    // showing, it stays on that episode.
                    if (BaseOriginalPeriodicViewActivity.this.mCurrentBook == null) {
                        BaseOriginalPeriodicViewActivity.this.finish();
                    }
                    BaseOriginalPeriodicViewActivity.this.isLoading = false;
                }
            }

            @Override
            public void failure(ApiResponse apiResponse) {
                // A failed request shows no not-found message of its own; only the superclass
                // callback's failure handling runs before the cleanup.
                super.failure(apiResponse);
                if (BaseOriginalPeriodicViewActivity.this.progressDialog != null && BaseOriginalPeriodicViewActivity.this.progressDialog.isShowing()) {
                    BaseOriginalPeriodicViewActivity.this.progressDialog.dismiss();
                }
                if (BaseOriginalPeriodicViewActivity.this.mCurrentBook == null) {
                    BaseOriginalPeriodicViewActivity.this.finish();
                }
                BaseOriginalPeriodicViewActivity.this.isLoading = false;
            }
        });
    }
    /**
     * Loads whatever bookId currently holds as an initial load. onActivityResult relies on this
     * after it may have replaced bookId.
     */
    @Override
    protected void loadBook() {
        this.loadBookDetail(this.bookId, true);
    }

    /**
     * readingMode 1 reorders the list through arrangeImages; other modes keep the list as the
     * server returned it.
     */
    @Override
    protected final List<Image> getImages() {
        return this.reserveResult == null ? null : this.readingMode == 1 ? this.arrangeImages(this.reserveResult.getResult().getImageData().getImages()) : this.reserveResult.getResult().getImageData().getImages();
    }

    @Override
    protected final void shareProduct() {
        share(ItemType.PRODUCT, this.mCurrentBook.productId);
    }

    /**
     * The count comes from the reserve result's image data, not from the size of getImages.
     */
    @Override
    protected int getPageCount() {
        return this.reserveResult.getResult().getImageData().getImageCount();
    }

    @Override
    protected final DradeDexView.DradeDexViewListener getDradeDexViewListener() {
        return this.dradeDexListener;
    }

    /**
     * Builds the end-of-episode panel. The text part depends on the author comment and the next
     * book, and the footer buttons depend on whether a next book exists, is locked or can be
     * bought.
     */
    @Override
    protected final void updateDradeDex() {
        DradeDexView.DradeDexFooterType epft = null;
        DradeDexView endguideview = getDradeDexView();
        Book book = this.mCurrentBook;
        String authorComment = book.getAuthorComment();
        Book nextBook = book.getNextBook();
        // An author comment replaces the title and subtitle: both are hidden (8 is View.GONE) and
        // the comment becomes the body.
        if (!TextUtils.isEmpty(authorComment)) {
            endguideview.setTextTitleVisibility(8);
            endguideview.setTextSubTitleVisibility(8);
        }
        else {
            // Without an author comment, the body is a fixed placeholder and the subtitle is
            // chosen from the next book.
            authorComment = getString(R.string.end_guide_text_body_empty_author_comment);
            String s;
            if (nextBook != null) {
                // A locked next episode gets a null subtitle, which is hidden below. An unlocked
                // one with episodeVolume 12 uses the single-book string filled with "12" and its
                // name. One without a volume uses the multiple-book string with only the name.
                if (nextBook.readingRestricted) {
                    s = null;
                }
                else if (nextBook.episodeVolume != null) {
                    s = getString(R.string.end_guide_text_sub_title_single_book, new Object[] {
                        String.valueOf(nextBook.episodeVolume), nextBook.getName()
                    });
                }
                else {
                    s = getString(R.string.end_guide_text_sub_title_multiple_book, new Object[] {
                        nextBook.getName()
                    });
                }
            }
            else if (!(!book.conclusion && book.hasDistributed())) {
                // With no next book, this string is used when the book is concluded or
                // hasDistributed is false. The other string is used only when the book is not
                // concluded and hasDistributed is true.
                s = getString(R.string.end_guide_text_sub_title_empty_next_book_for_manga);
            }
            else {
                s = getString(R.string.end_guide_text_sub_title_empty_next_book_for_complete_manga);
            }
            // An empty or null subtitle is hidden; otherwise it is set and shown, with 0 being
            // View.VISIBLE.
            if (TextUtils.isEmpty(s)) {
                endguideview.setTextSubTitleVisibility(8);
            }
            else {
                endguideview.setTextSubTitle(s);
                endguideview.setTextSubTitleVisibility(0);
            }
            endguideview.setTextTitleVisibility(8);
        }
        endguideview.setTextBody(authorComment);
        // Footer choice: a locked next book gets pay-and-read when isPayTarget is set, otherwise
        // share-and-read. An unlocked next book gets a next-episode footer, and no next book gives
        // END_EPISODE.
        if (nextBook != null) {
            if (nextBook.readingRestricted) {
                if (nextBook.isPayTarget) {
                    // isHanuke episodes get fixed hanuke extra text. Other episodes show the
                    // formatted public open date as extra text when one exists, or no extra text.
                    // Both put the price from Utils.formatPrice on the button.
                    if (nextBook.isHanuke) {
                        endguideview.setPayAndRadPeriodicBookButtonExtraText(this.getString(R.string.end_guide_text_pay_and_read_hanuke));
                        endguideview.setPayAndRadPeriodicBookButtonText(this.getString(R.string.end_guide_button_text_pay_and_read_hanuke, new Object[] {
                            Utils.formatPrice(nextBook.sellingPrice)
                        }));
                    }
                    else {
                        if (nextBook.getPublicOpenDate() != null) {
                            endguideview.setPayAndRadPeriodicBookButtonExtraText(this.getString(R.string.end_guide_text_pay_and_read_free, new Object[] {
                                String.valueOf(DateUtil.formatDate(nextBook.getPublicOpenDate()))
                            }));
                        }
                        else {
                            endguideview.setPayAndRadPeriodicBookButtonExtraText(null);
                        }
                        endguideview.setPayAndRadPeriodicBookButtonText(this.getString(R.string.end_guide_button_text_pay_and_read, new Object[] {
                            Utils.formatPrice(nextBook.sellingPrice)
                        }));
                    }
                    epft = DradeDexView.DradeDexFooterType.PAY_AND_READ_PERIODIC_BOOK;
                }
                else {
                    // The share-and-read footer shows the public open date as extra text when one
                    // exists, or none.
                    if (nextBook.getPublicOpenDate() != null) {
                        endguideview.setShareAndReadBtnExtraText(this.getString(R.string.end_guide_text_share_and_read, new Object[] {
                            String.valueOf(DateUtil.formatDate(nextBook.getPublicOpenDate()))
                        }));
                    }
                    else {
                        endguideview.setShareAndReadBtnExtraText(null);
                    }
                    epft = DradeDexView.DradeDexFooterType.SHARE_AND_READ;
                }
            }
            else {
                // An unlocked next episode uses the vertical footer in readingMode 1 or the
                // vertical pager, and the horizontal footer otherwise.
                if (this.readingMode == 1 || this.viewerType == ViewerType.VERTICAL_PAGER) {
                    epft = DradeDexView.DradeDexFooterType.HAS_VERTICAL_NEXT_EPISODE;
                }
                else {
                    epft = DradeDexView.DradeDexFooterType.HAS_HORIZONTAL_NEXT_EPISODE;
                }
            }
        }
        else {
            epft = DradeDexView.DradeDexFooterType.END_EPISODE;
        }
        // Footer, like, author and comment state are set on every call, so calling this again
        // after an unlock or reload refreshes the whole panel.
        endguideview.setFooterButtons(epft);
        endguideview.setLikeState(this.isLiked, this.likeCount);
        endguideview.setAuthorImgVisibility(0);
        endguideview.setAuthorImg(book.getAuthorProfileImage());
        // The author name is shown only when non-empty, while the author image view is always made
        // visible.
        if (!TextUtils.isEmpty(book.getAuthorName())) {
            endguideview.setAuthorName(book.getAuthorName());
            endguideview.setAuthorNameVisibility(0);
        }
        else {
            endguideview.setAuthorNameVisibility(8);
        }
        endguideview.setCommentState(this.isCommented, this.commentCount);
    }
    /**
     * Subclasses decide how previous and next requests are carried out; the menu buttons delegate
     * here.
     */
    abstract void onPrevEpisodeRequested();
    abstract void onNextEpisodeRequested();

    /**
     * Starts an initial load of the next episode when it exists and is unlocked. Returns true only
     * if, in addition, the network is available.
     */
    public final boolean moveToNextBook() {
        boolean moved = false;
        Book book = this.mCurrentBook;
        DebugLog.logMethod();
        Book nextBook = this.mCurrentBook.getNextBook();
        if (nextBook != null && !nextBook.readingRestricted) {
            this.loadBookDetail(nextBook.getId(), true);
        }
        // The return value checks network availability but the load above does not. Offline, the
        // load is still started, yet false is returned.
        if (book.getNextBook() != null && !book.getNextBook().readingRestricted && LineManga.getInstance().isNetworkAvailable) {
            moved = true;
        }
        return moved;
    }

    /**
     * Saves the reading position and loads the previous episode with isInit false when it exists
     * and is unlocked.
     */
    public final boolean moveToPrevBook() {
        boolean moved = false;
        DebugLog.logMethod();
        Book prevBook = this.mCurrentBook.getPrevBook();
        if (prevBook != null && !prevBook.readingRestricted) {
            this.saveReadingPosition();
            this.loadBookDetail(prevBook.getId(), false);
        }
        // The return value ignores readingRestricted: with network available and a locked previous
        // book, nothing is loaded but true is returned.
        if (this.mCurrentBook.getPrevBook() != null && LineManga.getInstance().isNetworkAvailable) {
            moved = true;
        }
        return moved;
    }

    /**
     * Built in the constructor; its buttons route to the like callbacks, share, the episode list
     * and the subclass episode handlers.
     */
    protected ViewerMenuListener menuListener;

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        // Registered here and unregistered in onDestroy, so onEvent receives unlock events for the
        // activity's lifetime.
        EventBus.getDefault().register(this);
        Intent localIntent = getIntent();
        // The intent's book id is used only when nothing has set bookId before onCreate.
        if (this.bookId == null) {
            this.bookId = localIntent.getStringExtra("key_book_id");
        }
        // The continue-reading flag is read only on a fresh start, not when the activity is
        // recreated from saved state.
        if (paramBundle == null) {
            this.isFromContinueReading = localIntent.getBooleanExtra("key_from_continue_reading_button", false);
        }
        // When deferInitialLoad is set, the first loadBook call is left to other code.
        if (!this.deferInitialLoad)
            loadBook();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A null result or inner result leaves mCurrentBook unchanged, but a non-null result holding
     * no book sets it to null.
     */
    protected final void applyBookDetailResult(BookDetailResult result) {
        if (result != null && result.getResult() != null) {
            this.mCurrentBook = result.getResult().getBook();
        }
    }

    /**
     * Called once the book detail, and product flags where needed, are available; id is the loaded
     * book's id.
     */
    abstract void onBookDetailLoaded(String id, final BookDetailResult result, boolean isInit);

    /**
     * Consumes the unlock flag and, unless a full reload is pending, refetches the current episode
     * so the end panel picks up newly unlocked episodes.
     */
    private void reloadIfEpisodeUnlocked() {
        if (this.hasUnlockedEpisode) {
            this.hasUnlockedEpisode = false;
            // When a reload is pending, this lighter refresh is skipped because onActivityResult
            // calls loadBook right after.
            if (!isReloadPending()) {
                // The refresh is posted, so it runs after onActivityResult returns. The current
                // book is checked again when it runs.
                new Handler().post(new Runnable() {
                    public void run() {
                        if (BaseOriginalPeriodicViewActivity.this.mCurrentBook != null) {
                            BaseOriginalPeriodicViewActivity.this.showLoading();
                            BaseOriginalPeriodicViewActivity.this.bookApi.getBookDetail(BaseOriginalPeriodicViewActivity.this.mCurrentBook.id).enqueue(new DefaultErrorApiCallback() {
                                @Override
                                public void success(jp.quatenex.linemanga.android.network.ApiResponse bookdetailresult) {
                                    BookDetailResult bookdetailresult1 = (BookDetailResult)bookdetailresult;
                                    super.success(bookdetailresult1);
                                    BaseOriginalPeriodicViewActivity.this.hideLoading();
                                    Book book = bookdetailresult1.getResult().getBook();
                                    // The result is applied only when it matches the episode still
                                    // on screen, so a response for an episode that has since been
                                    // replaced is dropped.
                                    if (BaseOriginalPeriodicViewActivity.this.mCurrentBook != null && book != null && !TextUtils.isEmpty(book.id) && book.id.equals(BaseOriginalPeriodicViewActivity.this.mCurrentBook.id)) {
                                        BaseOriginalPeriodicViewActivity.this.applyBookDetailResult(bookdetailresult1);
                                        BaseOriginalPeriodicViewActivity.this.updateDradeDex();
                                    }
                                }

                                @Override
                                public void failure(jp.quatenex.linemanga.android.network.ApiResponse apiresponse) {
                                    super.failure(apiresponse);
                                    BaseOriginalPeriodicViewActivity.this.hideLoading();
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    /**
     * Handles request 888 for a local unlock and request 200 for the episode list; other codes go
     * to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Result code 1 unlocks the next episode locally and redraws the panel on a posted
        // Runnable; any other code does nothing.
        if (requestCode == 888) {
            if (resultCode == 1) {
                (new Handler()).post(new Runnable() {
                    public void run() {
                        if (mCurrentBook != null) {
                            // getNextBook is dereferenced here, so this path assumes a next
                            // episode exists.
                            mCurrentBook.getNextBook().readingRestricted = false;
                            updateDradeDex();
                        }
                    }
                });
            }
        } else if (requestCode == 200) {
            // -1 is Activity.RESULT_OK. A selected id different from bookId switches episodes,
            // while an empty or unchanged id falls back to the unlock check.
            if (resultCode == -1) {
                String s = EpisodeListActivity.getSelectedId(intent);
                if (!TextUtils.isEmpty(s) && !s.equals(bookId)) {
                    bookId = s;
                    if (!isReloadPending())
                        loadBookDetail(bookId, true);
                } else {
                    reloadIfEpisodeUnlocked();
                }
            } else {
                reloadIfEpisodeUnlocked();
            }
            // A pending reload applies in every outcome: isReloading is set and loadBook reloads
            // bookId, which is the newly selected episode if it was switched above.
            if (isReloadPending()) {
                isReloading = true;
                loadBook();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * EventBus delivers UnlockEpisodeFromEpisodeList here through the onEvent naming convention.
     * Only the flag is set; the refresh happens when the episode list returns with request code
     * 200.
     */
    public void onEvent(UnlockEpisodeFromEpisodeList unlockepisodefromepisodelist) {
        this.hasUnlockedEpisode = true;
    }

    /**
     * Built in the constructor and handed to the end panel through getDradeDexViewListener.
     */
    protected DradeDexView.DradeDexViewListener dradeDexListener;
}
