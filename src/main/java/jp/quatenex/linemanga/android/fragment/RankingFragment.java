/*
 * Shows rankings in a ViewPager with one page per genre, driven by a tab indicator. The genre list
 * is restored from saved state or fetched from GenreApi (the adult list when isRestricted18,
 * otherwise the store list). The list starts with a Total entry followed by the server genres, and
 * each entry's ranking tab id is its index as a string. After the list is applied,
 * selectTargetGenre jumps once to targetGenreId. In restricted mode the root view is hidden on
 * each resume until the adult gate is confirmed. As RankingListListener it shows or hides the
 * navigation bar of the grandparent tab fragment and NavBarDelegator.
 */
package jp.quatenex.linemanga.android.fragment;

import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.LineMangaMainActivity;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.adapter.RankingStateViewPagerAdapter;
import jp.quatenex.linemanga.android.api.GenreApi;
import jp.quatenex.linemanga.android.api.GenreListResponse;
import jp.quatenex.linemanga.android.data.GenreWord;
import jp.quatenex.linemanga.android.data.RankingGenre;
import jp.quatenex.linemanga.android.dialog.AdultGateManager;
import jp.quatenex.linemanga.android.network.ApiCallback;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.network.DefaultErrorApiCallback;
import jp.quatenex.linemanga.android.ui.NavBarDelegator;
import jp.quatenex.linemanga.android.ui.TabPageIndicator;
import jp.quatenex.linemanga.android.utils.AnalyticsUtils;
import jp.quatenex.linemanga.android.utils.DebugLog;

public class RankingFragment extends BaseInTabFragment implements ViewPager.OnPageChangeListener,
        RankingListFragment.RankingListListener {

    /**
     * Read once by selectTargetGenre and then reset to null; "total" and "book" select the first
     * page, and any other value is matched against RankingGenre.id.
     */
    public String targetGenreId;

    private TabPageIndicator tabIndicator;
    NavBarDelegator navBarDelegator;
    private ViewPager viewPager;
    View progressView;
    public RankingStateViewPagerAdapter pagerAdapter;
    GenreApi genreApi;
    /**
     * Holds the last successfully fetched or restored list; showGenres hands it to pagerAdapter,
     * which is what gets saved.
     */
    ArrayList<RankingGenre> genres;

    private boolean isRestricted18;
    // trueの場合，NavBarDelegatorのhide/showは無視する
    private boolean ignoreNavBarDelegator;
    private View rootView;

    /**
     * Always sets is_ignore_nav_bar_delegator to true, so onGenreSelected and onGenreRefresh do
     * nothing for fragments made here; hideNavBar from onStop still runs.
     */
    public static RankingFragment newInstance(boolean isRestricted18) {
        RankingFragment fragment = new RankingFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("is_restricted_18", isRestricted18);
        arguments.putBoolean("is_ignore_nav_bar_delegator", true);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing keys leave both flags at their false defaults.
        if (getArguments() != null) {
            if (getArguments().containsKey("is_restricted_18")) {
                isRestricted18 = getArguments().getBoolean("is_restricted_18");
            }
            if (getArguments().containsKey("is_ignore_nav_bar_delegator")) {
                ignoreNavBarDelegator = getArguments().getBoolean("is_ignore_nav_bar_delegator");
            }
        }
        // The adapter is made in onCreate, before any view exists, so onCreateView can attach it
        // and it survives view recreation.
        pagerAdapter = new RankingStateViewPagerAdapter(getChildFragmentManager(), isRestricted18);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugLog.logCurrentMethod();
        this.rootView = inflater.inflate(R.layout.base_ranking, container, false);

        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        tabIndicator = (TabPageIndicator) rootView.findViewById(R.id.tab_page_indicator);
        tabIndicator.setBackgroundResource(R.drawable.ranking_indicator_background);
        tabIndicator.setOnPageChangeListener(this);
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setViewPager(viewPager);
        progressView = rootView.findViewById(R.id.progress);
        navBarDelegator = new NavBarDelegator(getActivity(), tabIndicator);

        if (isRestricted18) {
            TextView r18 = (TextView) rootView.findViewById(R.id.header_center_text_title);
            r18.setText(R.string.SideMenu_Ranks_HeaderLabelR18);
            r18.setVisibility(View.VISIBLE);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A restored non-empty list is shown directly without a network request.
        if (null != savedInstanceState) {
            genres = (ArrayList<RankingGenre>) savedInstanceState.getSerializable("genre_list");
        }
        if (genres != null && genres.size() > 0) {
            showGenres(genres);
        } else if (genreApi == null) {
            genreApi = LineManga.createApi(GenreApi.class);
            if (progressView != null) {
                progressView.setVisibility(View.VISIBLE);
            }
            (isRestricted18 ? genreApi.getAdultGenreList() : genreApi.getStoreGenreList())
                    .enqueue(new DefaultErrorApiCallback() {

                        @Override
                        public void success(ApiResponse response) {
                            GenreListResponse genreListResponse = (GenreListResponse) response;
                            super.success(genreListResponse);
                            // A result that arrives after detaching is dropped; clearing genreApi
                            // lets a later onActivityCreated fetch again.
                            if (!isAdded()) {
                                genreApi = null;
                                return;
                            }

                            GenreListResponse.Result result = genreListResponse.getResult();
                            ArrayList<RankingGenre> list = new ArrayList<RankingGenre>();
                            String totalName = result.getTotalName();
                            if (TextUtils.isEmpty(totalName)) {
                                totalName = getString(R.string.GenreList_Total);
                            }
                            // The tab id comes from list.size() before each add, so Total gets "0"
                            // and two server genres get "1" and "2"; Total has a null genre id.
                            list.add(new RankingGenre(RankingGenre.GenreType.Total, null, totalName, String.valueOf(list
                                    .size())));

                            // Without server data nothing is shown and genres stays unchanged; the
                            // lone Total entry is discarded.
                            if (result.hasData()) {
                                for (GenreWord genreWord : result.getGenres()) {
                                    list.add(new RankingGenre(RankingGenre.GenreType.Server, genreWord.id,
                                            genreWord.name, String.valueOf(list.size())));
                                }

                                RankingFragment.this.genres = list;
                                showGenres(genres);
                            }

                            genreApi = null;
                            if (progressView != null) {
                                progressView.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void failure(ApiResponse response) {
                            super.failure(response);
                            genreApi = null;
                            if (progressView != null) {
                                progressView.setVisibility(View.GONE);
                            }
                        }
                    });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The gate is shown on every resume of a restricted fragment, and the root stays invisible
        // until onConfirmed runs.
        if (isRestricted18) {

            AdultGateManager adultGateManager = new AdultGateManager(new AdultGateManager.AdultConfirmListener() {
                /**
                 * 成人コンテンツ許可
                 */
                @Override
                public final void onConfirmed() {
                    if (rootView != null) {
                        rootView.setVisibility(View.VISIBLE);
                    }
                    LineManga.getInstance().isAdultConfirmed = true;
                }

                /**
                 * 成人コンテンツ許可が却下された
                 */
                @Override
                public final void onRejected() {
                    // Rejection acts only when the host is LineMangaMainActivity, which is sent to
                    // the store tab.
                    if (getActivity() instanceof LineMangaMainActivity) {
                        exitTab();
                        ((LineMangaMainActivity) getActivity()).selectTab(jp.quatenex.linemanga.android.data.tab.TabType.STORE);
                    }
                }

            });
            if (rootView != null) {
                rootView.setVisibility(View.INVISIBLE);
            }
            adultGateManager.show(getChildFragmentManager());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hiding also calls refreshListFragments(true), which makes the headers of all child lists
        // visible.
        hideNavBar();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The adapter's list is saved rather than the genres field; after showGenres both refer to
        // the same list.
        if (pagerAdapter.genres != null) {
            outState.putSerializable("genre_list", pagerAdapter.genres);
        }
    }

    @Override
    public final void onGenreFailed(RankingGenre rankingGenre, ApiResponse response) {
        // Errors are reported only while this fragment is both added and visible.
        if (rankingGenre == null || response == null || !isVisible() || !isAdded()) {
            return;
        }
        ApiCallback.showErrorByStatus(response.getStatus());
    }

    @Override
    public final void onGenreSelected(RankingGenre rankingGenre) {
        // Only events from the genre of the page currently shown hide the bar.
        if (!ignoreNavBarDelegator && isCurrentGenre(rankingGenre)) {
            hideNavBar();
        }
    }

    @Override
    public final void onGenreRefresh(RankingGenre rankingGenre) {
        if (!ignoreNavBarDelegator && isCurrentGenre(rankingGenre) && isAdded()) {
            // Looks two levels up the fragment tree; any other nesting skips the tab fragment but
            // still shows NavBarDelegator.
            if (getParentFragment().getParentFragment() instanceof BaseMangaTabFragment) {
                BaseMangaTabFragment fragmentStore = (BaseMangaTabFragment) getParentFragment().getParentFragment();
                fragmentStore.showNavBar();
                refreshListFragments(false);
            }
            navBarDelegator.show();
        }
    }

    private boolean isCurrentGenre(RankingGenre rankingGenre) {
        if (rankingGenre == null) {
            return false;
        }

        RankingGenre currentGenre = null;
        // Resolves the current page's genre by pager position; an empty list or an out-of-range
        // position yields false.
        if (viewPager != null && pagerAdapter != null) {
            int position = viewPager.getCurrentItem();
            if (pagerAdapter.genres != null && pagerAdapter.genres.size() != 0
                    && position <= pagerAdapter.genres.size() - 1) {
                currentGenre = pagerAdapter.genres.get(position);
            }
        }

        // Genres are compared by tab id, which is their index string, not by server genre id.
        return currentGenre == null
                ? false
                : currentGenre.getRankingTabId().equals(rankingGenre.getRankingTabId());
    }

    private void showGenres(ArrayList<RankingGenre> result) {
        if (!isAdded()) {
            return;
        }
        // The pager adapter is updated before the indicator so the indicator reads the new page
        // count and titles.
        pagerAdapter.genres = result;
        pagerAdapter.notifyDataSetChanged();
        tabIndicator.notifyDataSetChanged();
        selectTargetGenre();
        // Deferred through a Handler so the indicator is redrawn at the current item after this
        // pass returns.
        Handler h = new Handler();
        h.post(new Runnable() {
            @Override
            public void run() {
                tabIndicator.onPageScrolled(viewPager.getCurrentItem(), 0, 0);
            }
        });
    }

    public final void selectTargetGenre() {
        DebugLog.log("mTargetGenreId = %s", targetGenreId);
        if (targetGenreId == null) {
            if (viewPager != null) {
                int position = viewPager.getCurrentItem();
                if (position == 0) {
                    // ジャンル種別時にはonPageSelectedから呼ばれないので，トラッキングしておく
                    trackPageTitle(position);
                }
            }
        } else {
            if (targetGenreId.equals("total") || targetGenreId.equals("book")) {
                selectPage(0);
                // ジャンル種別時にはonPageSelectedから呼ばれないので，トラッキングしておく
                trackPageTitle(0);
            } else {
                // 対象ジャンルがServerGenreにあるか
                String genreId = targetGenreId;
                DebugLog.log("genreId = %s", genreId);
                if (genreId != null && pagerAdapter != null) {
                    List<RankingGenre> genres = pagerAdapter.genres;
                    if (genres != null) {
                        // An id that matches no genre falls back to position 0, the Total page;
                        // for example, "x" with genres [Total, a, b] selects page 0.
                        int position = 0;
                        for (int i = 0; i < genres.size(); i++) {
                            if (genreId.equals(genres.get(i).id)) {
                                position = i;
                                break;
                            }
                        }
                        selectPage(position);
                    }
                }
            }
            // Cleared so that later showGenres calls do not jump back to the same genre.
            targetGenreId = null;
        }
    }

    private void selectPage(int position) {
        DebugLog.log("position = %d", position);
        // Before onCreateView the indicator is null and the selection is dropped.
        if (tabIndicator != null) {
            tabIndicator.setCurrentItem(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        notifyPageChanged();

        // Finds the child list for the newly selected page; if it is scrolled to its last row and
        // not loading, it notifies its own listener once, then stops searching.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (null != fragments) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof RankingListFragment) {
                    RankingListFragment rankingList = (RankingListFragment) fragment;
                    if (isCurrentGenre(rankingList.getGenre())) {
                        // リストが最下部まで表示されている場合はリスナーへ通知する
                        if (rankingList.listView != null
                                && rankingList.listView.getLastVisiblePosition() >= rankingList.listView.getCount() - 1
                                && !rankingList.isLoading && rankingList.rankingListListener != null) {
                            rankingList.rankingListListener.onGenreSelected(rankingList.getGenre());
                        }
                        break;
                    }
                }
            }
        }

        trackPageTitle(position);
    }

    private void trackPageTitle(int position) {
        // Guards against a null adapter before looking up the page title for the screen name.
        if (null != pagerAdapter && pagerAdapter.getCount() >= position) {
            CharSequence charSequence = pagerAdapter.getPageTitle(position);
            if (charSequence != null) {
                if (isRestricted18) {
                    AnalyticsUtils.trackScreen(getActivity(),
                            getString(R.string.Android_R18_Rank_Shelf, charSequence.toString()));
                } else {
                    AnalyticsUtils.trackScreen(getActivity(),
                            getString(R.string.Android_Ranking_Shelf, charSequence.toString()));
                }
            }
        }
    }

    private void hideNavBar() {
        if (isAdded()) {
            // Same two-level parent lookup as onGenreRefresh; nothing happens while the fragment
            // is not added.
            if (getParentFragment().getParentFragment() instanceof BaseMangaTabFragment) {
                BaseMangaTabFragment fragmentStore = (BaseMangaTabFragment) getParentFragment().getParentFragment();
                fragmentStore.hideNavBar();
                refreshListFragments(true);
            }
            navBarDelegator.hide();
        }
    }

	/**
	 * With force true, every child list's header is made visible; with force false, only lists
	 * that are not on the current page get setHeaderVisible(false), and the current one is left
	 * alone.
	 */
	private void refreshListFragments(boolean force) {
		List<Fragment> fragments = getChildFragmentManager().getFragments();
		if (null != fragments) {
			for (Fragment fragment : fragments) {
				if (fragment instanceof RankingListFragment) {
					RankingListFragment rankingList = (RankingListFragment) fragment;
					if (!isCurrentGenre(rankingList.getGenre()) || force) {
						rankingList.setHeaderVisible(force);
					}
				}
			}
		}
	}

    @Override
    public String getScreenName() {
        // Returns null; screen tracking for this fragment goes through trackPageTitle instead.
        return null;
    }
}
