/*
 * Builds the FREE section's tab host with two tabs, periodic and indies. Each tab hosts a
 * MangaTabRootFragment configured by MangaTabRootFragment.createArguments and tagged with the tab
 * enum's name.
 */
package jp.quatenex.linemanga.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;

import jp.quatenex.linemanga.android.LineMangaMainActivity;
import jp.quatenex.linemanga.android.setting.AppConfig;

public class FreeMangaFragment extends BaseMangaTabFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, marking this instance as the FREE tab through the inherited
        // tabType field.
        tabType = LineMangaMainActivity.TabType.FREE;
    }


    @Override
    final void setupTabs(LayoutInflater inflater) {

        View tabRoot;
        TabHost.TabSpec tabSpec;
        Bundle bundle;

        // The tab tag is the enum name, matching the Tab value passed to createArguments for the
        // same tab.
        tabSpec = tabHost.newTabSpec(MangaTabRootFragment.Tab.PERIODIC.name());
        tabRoot = createTabIndicator(inflater, getString(2131165473));
        tabSpec.setIndicator(tabRoot);
        bundle = MangaTabRootFragment.createArguments(MangaTabRootFragment.Tab.PERIODIC);
        tabHost.addTab(tabSpec, MangaTabRootFragment.class, bundle);

        // the second tab is always the indies tab; the flag's value is not used
        AppConfig.isIndiesEnabled();
        MangaTabRootFragment.Tab tab = MangaTabRootFragment.Tab.INDIES;
        AppConfig.isIndiesEnabled();

        // Built the same way as the periodic tab: indicator, arguments from the Tab value, then
        // addTab.
        tabSpec = tabHost.newTabSpec(tab.name());
        tabRoot = createTabIndicator(inflater, getString(2131165500));
        tabSpec.setIndicator(tabRoot);
        bundle = MangaTabRootFragment.createArguments(tab);
        tabHost.addTab(tabSpec, MangaTabRootFragment.class, bundle);
    }
}
