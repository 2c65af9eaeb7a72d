/*
 * Supplies one RankingListFragment page for each entry in the public genres list, titled with that
 * genre's name. Because getItemPosition returns POSITION_NONE, notifyDataSetChanged rebuilds every
 * page, so callers change genres and then notify.
 */
package jp.quatenex.linemanga.android.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import jp.quatenex.linemanga.android.data.RankingGenre;
import jp.quatenex.linemanga.android.fragment.RankingListFragment;

public class RankingStateViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Passed unchanged to every page fragment.
     */
    private boolean rankingMode;
    
    public ArrayList<RankingGenre> genres = new ArrayList<RankingGenre>();

    public RankingStateViewPagerAdapter(FragmentManager fm, boolean rankingMode) {
        super(fm);
        this.rankingMode = rankingMode;
    }

    @Override
    public int getCount() {
        return null == genres ? 0 : genres.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        RankingGenre item = genres.get(position);
        // A null entry gives the tab no title.
        return null == item ? null : item.name;
    }

    @Override
    public Fragment getItem(int i) {
        return RankingListFragment.newInstance(genres.get(i), rankingMode);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
