/*
 * Shows a ranking screen with three tabs, each hosting a PeriodicRankingListFragment through a
 * FragmentTabHost that runs on the child fragment manager. newInstance stores the requested first
 * tab in the arguments under the same key that each tab's own argument bundle uses, and
 * onCreateView reads that key back to select the tab on first creation. The tab widget is enabled
 * in onResume and disabled in onPause, so tabs can only be switched while the fragment is resumed.
 */
package jp.quatenex.linemanga.android.fragment;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.utils.DebugLog;

/**
 * 定期刊行物ランキング画面
 */
public class PeriodicRankingFragment extends BaseInTabFragment {

    /**
     * Assigned only in onCreateView and null before that, which is why onResume and onPause check
     * it before touching the tab widget.
     */
    private FragmentTabHost tabHost;

    /**
     * Each constant's name, through toString, is also its tab tag, and the constant itself is
     * passed to the list tab. Renaming a constant therefore changes the tags that
     * setCurrentTabByTag looks up.
     */
    public enum PeriodicRankingTabType {
        ALL(2131165778),
        MALE(2131165547),
        FEMALE(2131165460);

        /**
         * String resource id set as the text of the tab's indicator label.
         */
        private int textResId;

        PeriodicRankingTabType(int textResId) {
            this.textResId = textResId;
        }
    }


    /**
     * 定期刊行物ランキング画面を生成する.
     * @param tabType 初期表示部分
     * @return 定期刊行物ランキング画面
     */
    public static PeriodicRankingFragment newInstance(PeriodicRankingTabType tabType) {
        final PeriodicRankingFragment fragment = new PeriodicRankingFragment();
        final Bundle arguments = new Bundle();
        // The key must match the one read by getTabType here and in PeriodicRankingListFragment.
        arguments.putSerializable("periodic_ranking_tab_type_key", tabType);
        fragment.setArguments(arguments);
        return fragment;
    }

    private PeriodicRankingTabType getTabType() {
        // Expects arguments set by newInstance. It yields null when the bundle holds no value
        // under the key.
        return (PeriodicRankingTabType) getArguments().getSerializable("periodic_ranking_tab_type_key");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugLog.logCurrentMethod();

        View rootView = inflater.inflate(2130903246, container, false);

        TextView titleView = (TextView) rootView.findViewById(R.id.header_center_text_title);
        titleView.setText(2131165665);
        titleView.setVisibility(View.VISIBLE);

        tabHost = (FragmentTabHost) rootView.findViewById(android.R.id.tabhost);
        FragmentManager fragmentManager = getChildFragmentManager();
        // setup has to run before any addTab call. R.id.content is the container that each tab's
        // child fragment is placed in.
        tabHost.setup(getActivity(), fragmentManager, R.id.content);

        // Inflated without a parent so it can be passed to setIndicator as the tab's label view.
        View all = inflater.inflate(2130903156, null, false);
        ((TextView) all.findViewById(R.id.text)).setText(PeriodicRankingTabType.ALL.textResId);
        TabHost.TabSpec tabSpecAll = tabHost.newTabSpec(PeriodicRankingTabType.ALL.toString()).setIndicator(all);
        Bundle bundleAll = new Bundle();
        // Each tab gets its own arguments, so the list fragment knows which ranking to request.
        bundleAll.putSerializable("periodic_ranking_tab_type_key", PeriodicRankingTabType.ALL);
        tabHost.addTab(tabSpecAll, PeriodicRankingListFragment.class, bundleAll);

        View boys = inflater.inflate(2130903156, null, false);
        ((TextView) boys.findViewById(R.id.text)).setText(PeriodicRankingTabType.MALE.textResId);
        TabHost.TabSpec tabSpecBoys = tabHost.newTabSpec(PeriodicRankingTabType.MALE.toString()).setIndicator(boys);
        Bundle bundleMale = new Bundle();
        bundleMale.putSerializable("periodic_ranking_tab_type_key", PeriodicRankingTabType.MALE);
        tabHost.addTab(tabSpecBoys, PeriodicRankingListFragment.class, bundleMale);

        View girls = inflater.inflate(2130903156, null, false);
        ((TextView) girls.findViewById(R.id.text)).setText(PeriodicRankingTabType.FEMALE.textResId);
        TabHost.TabSpec tabSpecGirls = tabHost.newTabSpec(PeriodicRankingTabType.FEMALE.toString()).setIndicator(girls);
        Bundle bundleFemale = new Bundle();
        bundleFemale.putSerializable("periodic_ranking_tab_type_key", PeriodicRankingTabType.FEMALE);
        tabHost.addTab(tabSpecGirls, PeriodicRankingListFragment.class, bundleFemale);

        // Skipped when state is being restored, so the requested tab is applied only on first
        // creation. When no tab is requested, the first tab added, ALL, stays selected.
        if (savedInstanceState == null && getTabType() != null) {
            tabHost.setCurrentTabByTag(getTabType().toString());
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (tabHost != null && tabHost.getTabWidget() != null) {
            // Turns tab clicks back on after onPause disabled them.
            tabHost.getTabWidget().setEnabled(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // タブ移動を抑制
        if (tabHost != null && tabHost.getTabWidget() != null) {
            tabHost.getTabWidget().setEnabled(false);
        }
    }

    @Override
    public String getScreenName() {
        return null;
    }
}
