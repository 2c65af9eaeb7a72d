package jp.quatenex.linemanga.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.adapter.PeriodicTopItemListAdapter;
import jp.quatenex.linemanga.android.data.BannerData;

/**
 * Base of a pager page that shows products in a grid, loaded page by page, with an optional banner
 * on top. A subclass holds the products and requests the pages; this class keeps the paging state,
 * builds the grid and asks for the next page when the grid is scrolled to its end.
 */
public abstract class BasePeriodicTopItemGridFragment extends Fragment {
    /** Last page number the server reported; 0 before the first page. */
    protected int currentPage;
    protected boolean hasNextPage = true;
    protected boolean isLoading;
    protected boolean isBannerLoaded;
    protected BannerData banner;

    protected PeriodicTopItemListAdapter adapter;
    protected AbsListView gridView;
    protected View emptyView;
    protected View errorView;
    protected View progressView;
    protected View bannerContainer;
    protected ImageView bannerImageView;
    protected View bannerProgressView;

    protected abstract PeriodicTopItemListAdapter.Type getListType();

    protected abstract void clearProducts();

    protected abstract boolean isProductsEmpty();

    protected abstract int getLayoutResId();

    /** Requests the page after currentPage. */
    protected abstract void requestPage();

    /** Fills the grid and the banner from the products held. */
    protected abstract void updateViews();

    protected abstract boolean isTabRefreshable();

    protected abstract void refreshParentTab();

    protected abstract void onParentTabReselected();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        gridView = (AbsListView) view.findViewById(R.id.grid_view);
        emptyView = view.findViewById(R.id.empty_view);
        errorView = view.findViewById(R.id.error_view);
        progressView = view.findViewById(R.id.progress);
        bannerContainer = view.findViewById(R.id.header_banner);
        bannerImageView = (ImageView) view.findViewById(R.id.banner_image);
        bannerProgressView = view.findViewById(R.id.image_progress);
        if (adapter == null) {
            adapter = new PeriodicTopItemListAdapter(getActivity(), getListType());
        }
        if (gridView != null) {
            gridView.setAdapter(adapter);
            gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // The next page is asked for once the last cell comes into view.
                    if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                        loadNextPage();
                    }
                }
            });
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isProductsEmpty()) {
            if (!isLoading) {
                requestPage();
            }
        } else {
            updateViews();
        }
    }

    /** Requests the next page unless one is loading or the last page has been read. */
    protected final void loadNextPage() {
        if (!isLoading && hasNextPage && !isProductsEmpty()) {
            requestPage();
        }
    }

    protected void onLoadStarted() {
        if (progressView != null && isProductsEmpty()) {
            progressView.setVisibility(View.VISIBLE);
        }
    }

    protected void onLoadFinished() {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
        if (isProductsEmpty() && errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    /** Called by the parent pager when this page becomes the shown one. */
    public void onPageShown() {
        if (isProductsEmpty() && !isLoading) {
            requestPage();
        }
    }

    /**
     * Reloads from the first page. On resume only a page that has nothing yet is loaded.
     */
    public void update(boolean isResume) {
        if (isLoading || (isResume && !isProductsEmpty())) {
            return;
        }
        clearProducts();
        currentPage = 0;
        hasNextPage = true;
        banner = null;
        isBannerLoaded = false;
        if (adapter != null) {
            adapter.clear();
        }
        if (isAdded()) {
            requestPage();
        }
    }
}
