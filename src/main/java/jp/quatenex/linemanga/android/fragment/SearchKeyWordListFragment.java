/*
 * Fills the search start page with two grids: pickup keywords and featured magazines. When this
 * fragment is first shown, onActivityCreated sends the keyword request and, after it succeeds, the
 * magazine request; both answers are kept in searchResult and drawn together after a short delay.
 * The adult store type skips both requests. Touches on the scroll view and on both grids are
 * passed to a listener found in onAttach.
 */
package jp.quatenex.linemanga.android.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.adapter.SearchItemAdapter;
import jp.quatenex.linemanga.android.api.SearchApi;
import jp.quatenex.linemanga.android.api.SearchMagazinesResponse;
import jp.quatenex.linemanga.android.api.SearchPickUpKeyWordsResponse;
import jp.quatenex.linemanga.android.data.Magazine;
import jp.quatenex.linemanga.android.data.SearchFreeKeyword;
import jp.quatenex.linemanga.android.data.SearchItem;
import jp.quatenex.linemanga.android.data.SearchWord;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.network.DefaultErrorApiCallback;

public class SearchKeyWordListFragment extends BaseSearchKeyWordListFragment {

    private GridView keyWordGrid;
    private GridView magazineGrid;
    private SearchItemAdapter keyWordAdapter;
    private SearchItemAdapter magazineAdapter;
    private View keyWordTitle;
    private View magazineTitle;
    /**
     * Parent, target or activity that is told about every touch, resolved in onAttach.
     */
    private BaseSearchListTouchDetectFragment.OnListTouchListener touchListener;
    /**
     * Stays 0, the STORE code, when the argument is missing.
     */
    private int keyWordType;
    /**
     * Kept on the instance, so a rebuilt view shows the loaded data again without a request.
     */
    SearchKeyWordResult searchResult;
    /**
     * Non-null only while the request chain runs; it stops a second chain from starting, and each
     * end of the chain sets it back to null.
     */
    SearchApi searchApi;

    /**
     * Same lookup order as the search screen: target fragment, then parent, then activity. It
     * fails the attach when none of them implements the interface.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (getTargetFragment() != null && getTargetFragment() instanceof BaseSearchListTouchDetectFragment.OnListTouchListener) {
            touchListener = (BaseSearchListTouchDetectFragment.OnListTouchListener) getTargetFragment();
        } else if (getParentFragment() != null && getParentFragment() instanceof BaseSearchListTouchDetectFragment.OnListTouchListener) {
            touchListener = (BaseSearchListTouchDetectFragment.OnListTouchListener) getParentFragment();
        } else if (getActivity() instanceof BaseSearchListTouchDetectFragment.OnListTouchListener) {
            touchListener = (BaseSearchListTouchDetectFragment.OnListTouchListener) getActivity();
        } else {
            throw new ClassCastException("must implement OnListTouchListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keyWordAdapter = new SearchItemAdapter(getActivity());
        magazineAdapter = new SearchItemAdapter(getActivity());

        // The int is compared with the SearchKeyWordType codes to decide whether anything is
        // loaded.
        if (getArguments() != null && getArguments().containsKey("KEY_SEARCH_KEYWORD_TYPE")) {
            keyWordType = getArguments().getInt("KEY_SEARCH_KEYWORD_TYPE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_keyword_list_fragment, container, false);
        // Assigned to the base class field that showProgress and hideProgress use.
        progressView = view.findViewById(R.id.progress);

        // One listener serves the scroll view and both grids, and it never consumes the event.
        ListTouchListener touchListener = new ListTouchListener();
        SearchWordItemClickListener searchWordItemClickListener = new SearchWordItemClickListener();

        ((ScrollView) view.findViewById(R.id.search_scroll_view)).setOnTouchListener(touchListener);

        keyWordGrid = (GridView) view.findViewById(R.id.search_key_word_grid);
        magazineGrid = (GridView) view.findViewById(R.id.search_magazine_grid);

        keyWordGrid.setOnTouchListener(touchListener);
        magazineGrid.setOnTouchListener(touchListener);

        keyWordGrid.setOnItemClickListener(searchWordItemClickListener);
        magazineGrid.setOnItemClickListener(searchWordItemClickListener);

        keyWordTitle = view.findViewById(R.id.search_key_word_title);
        ((TextView) keyWordTitle.findViewById(R.id.title)).setText(R.string.hot_word);
        // Hidden until showResult has keywords to show.
        keyWordTitle.setVisibility(View.GONE);

        magazineTitle = view.findViewById(R.id.search_magazine_title);
        ((TextView) magazineTitle.findViewById(R.id.title)).setText(getString(R.string.published_magazine));

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A cached result is drawn again straight away.
        if (searchResult != null) {
            showResult(searchResult);
        } else {
            // The adult store sends no request, so both grids stay empty.
            if (keyWordType != SearchKeyWordType.ADULT_STORE.code) {
                // Skips the request while an earlier chain is still running.
                if (searchApi == null) {
                    searchApi = LineManga.createApi(SearchApi.class);
                    showProgress();
                    // Pickup keywords first, then the featured magazines
                    searchApi.getPickupKeyWords().enqueue(new DefaultErrorApiCallback() {
                        @Override
                        public void success(ApiResponse response) {
                            SearchPickUpKeyWordsResponse keyWordsResponse = (SearchPickUpKeyWordsResponse) response;
                            super.success(keyWordsResponse);

                            // Created here, so a magazine failure still leaves the keywords to
                            // show.
                            searchResult = new SearchKeyWordResult();
                            SearchPickUpKeyWordsResponse.Result keyResult = keyWordsResponse.getResult();
                            if (keyResult.hasData()) {
                                ArrayList<SearchWord> searchWords = keyResult.getPickupKeywords();
                                ArrayList<SearchItem> pickupKeywordList = new ArrayList<>();
                                for (SearchWord item : searchWords) {
                                    // Every pickup word becomes a free-keyword item, so tapping it
                                    // runs a plain text search.
                                    pickupKeywordList.add(new SearchFreeKeyword(item.word));
                                }
                                searchResult.primaryItems = pickupKeywordList;
                            }
                            // Sent only after the keywords arrive; a keyword failure never sends
                            // it.
                            searchApi.getFeaturedSearchMagazineList().enqueue(new DefaultErrorApiCallback() {
                                @Override
                                public void success(ApiResponse response) {
                                    SearchMagazinesResponse searchMagazinesResponse = (SearchMagazinesResponse) response;
                                    super.success(searchMagazinesResponse);

                                    SearchMagazinesResponse.Result magazinesResponse = searchMagazinesResponse.getResult();
                                    if (magazinesResponse.hasData()) {
                                        ArrayList<Magazine> magazineList = magazinesResponse.getMagazines();
                                        ArrayList<SearchItem> searchItems = new ArrayList<>();
                                        // Magazines are added to the grid directly as SearchItem.
                                        for (Magazine magazine : magazineList) {
                                            searchItems.add(magazine);
                                        }
                                        searchResult.secondaryItems = searchItems;
                                    }
                                    // Drawing and hiding the progress run 500 ms later on the main
                                    // thread.
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            showResult(searchResult);
                                            hideProgress();
                                        }
                                    }, 500);
                                    searchApi = null;
                                }

                                @Override
                                public void failure(ApiResponse response) {
                                    super.failure(response);
                                    // The keywords already loaded are still shown when the
                                    // magazines fail.
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            showResult(searchResult);
                                            hideProgress();
                                        }
                                    }, 500);
                                    searchApi = null;
                                }
                            });
                        }

                        @Override
                        public void failure(ApiResponse response) {
                            super.failure(response);
                            // Nothing is cached after a keyword failure, so the next
                            // onActivityCreated call requests again.
                            searchApi = null;
                            hideProgress();
                        }
                    });
                }
            }
        }
    }

    private void showResult(SearchKeyWordResult searchKeyWordResult) {
        // The delayed draw can run after the fragment is detached, and this check skips it then.
        if (isAdded() && searchKeyWordResult != null) {
            ArrayList<SearchItem> primaryItems = searchKeyWordResult.primaryItems;
            // An empty or missing list leaves its grid and title as they were.
            if (primaryItems != null && primaryItems.size() > 0) {
                populateGrid(keyWordGrid, keyWordAdapter, primaryItems);
                keyWordTitle.setVisibility(View.VISIBLE);
            }
            ArrayList<SearchItem> secondaryItems = searchKeyWordResult.secondaryItems;
            if (secondaryItems != null && secondaryItems.size() > 0) {
                populateGrid(magazineGrid, magazineAdapter, secondaryItems);
                magazineTitle.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns false so the scroll view and grids still handle the touch themselves.
     */
    private class ListTouchListener implements View.OnTouchListener {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            touchListener.onListTouch();
            return false;
        }
    }

    /**
     * The codes are the int values sent in the KEY_SEARCH_KEYWORD_TYPE argument.
     */
    public enum SearchKeyWordType {
        STORE(0),
        ADULT_STORE(1);

        int code;

        SearchKeyWordType(int code) {
            this.code = code;
        }
    }
}
