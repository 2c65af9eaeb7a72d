package jp.quatenex.linemanga.android.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.api.SearchApi;
import jp.quatenex.linemanga.android.api.SearchProductApi;
import jp.quatenex.linemanga.android.api.response.ApiResponse2;
import jp.quatenex.linemanga.android.api.response.SearchProductResponse;
import jp.quatenex.linemanga.android.data.BookDTO;
import jp.quatenex.linemanga.android.data.Product;
import jp.quatenex.linemanga.android.data.SearchBookDTOProductListResult;
import jp.quatenex.linemanga.android.data.SearchItem;
import jp.quatenex.linemanga.android.data.SearchResultProduct;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * Book list rows of a product search, loaded page by page. Built with a SearchItem, load() fetches
 * the next page of results for it (a magazine's products, or products found by a keyword, a
 * suggested product or a suggested author) and reports progress to the loadingEventListener.
 * Built without one, it only shows the books the owner adds.
 */
public class SearchProductLoadAdapter extends ListTypeItemAdapter {
    /** Rows asked for per page. */
    public static final int ROWS_PER_PAGE = 30;

    public interface LoadingAdapterEventListener {
        void onLoadingStarted();

        void onLoadingFinished();

        void onLoadingIdle();

        void onLoadingError(Exception exception);
    }

    public final SearchItem searchItem;
    public LoadingAdapterEventListener loadingEventListener;
    /** Last page loaded; 0 before the first. */
    public int currentPage;
    public boolean isLoading;
    public boolean hasNext = true;
    /** Rows known to exist on the server: those loaded, plus one while more pages remain. */
    public int totalCount = -1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SearchProductLoadAdapter(Context context) {
        this(context, null);
    }

    public SearchProductLoadAdapter(Context context, SearchItem searchItem) {
        super(context, ListType.DEFAULT);
        this.searchItem = searchItem;
    }

    /** Fetches the next page, unless one is loading, the last page was read, or there is no item. */
    public void load() {
        if (searchItem == null || isLoading) {
            return;
        }
        if (!hasNext) {
            if (loadingEventListener != null) {
                loadingEventListener.onLoadingIdle();
            }
            return;
        }
        isLoading = true;
        if (loadingEventListener != null) {
            loadingEventListener.onLoadingStarted();
        }
        final int page = currentPage + 1;
        String keyword = searchItem.getKeyword();
        Object result;
        switch (searchItem.getItemType()) {
            case MAGAZINE:
                result = LineManga.createApi(SearchApi.class).getSearchMagazineProductList(
                        searchItem.getId() == null ? "" : searchItem.getId(), page, new PageContinuation(page));
                break;
            case SUGGEST_PRODUCT:
                result = LineManga.createApi(SearchProductApi.class).getProductsBySuggestProduct(keyword, page, ROWS_PER_PAGE, new PageContinuation(page));
                break;
            case SUGGEST_AUTHOR:
                result = LineManga.createApi(SearchProductApi.class).getProductsBySuggestAuthor(keyword, page, ROWS_PER_PAGE, new PageContinuation(page));
                break;
            default:
                result = LineManga.createApi(SearchProductApi.class).getProductsByKeywordOrAuthor(keyword, page, ROWS_PER_PAGE, new PageContinuation(page));
                break;
        }
        if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            onPageResult(page, result);
        }
    }

    private void onPageResult(int page, Object response) {
        isLoading = false;
        if (response instanceof Result.Failure) {
            Throwable t = ((Result.Failure) response).exception;
            if (loadingEventListener != null) {
                loadingEventListener.onLoadingError(t instanceof Exception ? (Exception) t : new Exception(t));
            }
            return;
        }
        setNotifyOnChange(false);
        if (response instanceof SearchProductResponse) {
            SearchProductResponse.Result result = ((SearchProductResponse) response).getResult();
            hasNext = result.getHasNext();
            for (SearchResultProduct p : result.getProducts()) {
                add(toBookDTO(p));
            }
        } else if (response instanceof ApiResponse2) {
            SearchBookDTOProductListResult result = (SearchBookDTOProductListResult) ((ApiResponse2<?>) response).getResult();
            hasNext = result.getHasNext();
            addAll(result.getProductList());
        }
        currentPage = page;
        totalCount = getCount() + (hasNext ? 1 : 0);
        notifyDataSetChanged();
        if (loadingEventListener != null) {
            loadingEventListener.onLoadingFinished();
        }
    }

    private static BookDTO toBookDTO(SearchResultProduct p) {
        Product product = new Product();
        product.id = p.getId();
        product.name = p.getName();
        product.thumbnail = p.getThumbnail();
        product.authors = p.getAuthors();
        product.magazine_name = p.getMagazineName();
        product.genre_name = p.getGenreName();
        product.is_new = p.isNew();
        product.is_periodic = p.is_periodic();
        product.isPrivateBrand = p.isPrivateBrand();
        product.valuation = p.getValuation();
        product.valuationCount = p.getValuationCount();
        product.iineCount = p.getIineCount();
        product.last_volume = p.getLastVolume();
        product.periodic_description = p.getPeriodicDescription();
        product.enableBuy = p.getEnableBuy();
        BookDTO dto = BookDTO.getBookDTO(product);
        dto.authorName = p.getAuthorName();
        return dto;
    }

    /** Receives the result of one page request and hands it to the main thread. */
    private final class PageContinuation implements Continuation<Object> {
        private final int page;

        PageContinuation(int page) {
            this.page = page;
        }

        @Override
        public CoroutineContext getContext() {
            return EmptyCoroutineContext.INSTANCE;
        }

        @Override
        public void resumeWith(final Object result) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onPageResult(page, result);
                }
            });
        }
    }
}
