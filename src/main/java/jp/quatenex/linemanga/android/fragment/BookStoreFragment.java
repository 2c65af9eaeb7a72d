/*
 * Builds the store screen's three tabs, all, female and male, each a MangaTabRootFragment given
 * arguments for its Tab. The opening tab is chosen from the app-wide gender value. Each later
 * switch to a known tab writes the matching gender back to memory and to preferences, so the two
 * stay in step.
 */
package jp.quatenex.linemanga.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;

import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.LineMangaBaseTabActivity;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.data.utils.PrefUtils;

/**
 * 書店
 */
public class BookStoreFragment extends BaseMangaTabFragment {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps this fragment across configuration changes.
        setRetainInstance(true);

        LineMangaBaseTabActivity.TabType tabType = LineMangaBaseTabActivity.TabType.STORE;
    }

    @Override
    public final void setupTabs(LayoutInflater _inflater, TabHost _tabHost) {

        // Tabs are added in this order, so their indices are 0 all, 1 female, 2 male; tabIndex
        // below depends on it.
        String storeAllTitle = this.getString(R.string.all);
        View allTabView = createTabView(_inflater, storeAllTitle);
        TabHost.TabSpec storeAllTab = this.tabHost.newTabSpec(MangaTabRootFragment.Tab.STORE_ALL.name()).setIndicator(allTabView);
        Bundle allTabFragmentArgs = MangaTabRootFragment.createArguments(MangaTabRootFragment.Tab.STORE_ALL);
        this.tabHost.addTab(storeAllTab, MangaTabRootFragment.class, allTabFragmentArgs);


        String storeFemaleTabTitle = this.getString(R.string.female);
        View femaleTabView = createTabView(_inflater, storeFemaleTabTitle);
        TabHost.TabSpec storeFemaleTab = this.tabHost.newTabSpec(MangaTabRootFragment.Tab.STORE_FEMALE.name()).setIndicator(femaleTabView);
        Bundle femaleTabFragmentArgs = MangaTabRootFragment.createArguments(MangaTabRootFragment.Tab.STORE_FEMALE);
        this.tabHost.addTab(storeFemaleTab, MangaTabRootFragment.class, femaleTabFragmentArgs);

        String storeMaleTitle = this.getString(R.string.male);
        View maleTabView = createTabView(_inflater, storeMaleTitle);
        TabHost.TabSpec storeMaleTab = this.tabHost.newTabSpec(MangaTabRootFragment.Tab.STORE_MALE.name()).setIndicator(maleTabView);
        Bundle maleTabFragmentArgs = MangaTabRootFragment.createArguments(MangaTabRootFragment.Tab.STORE_MALE);
        this.tabHost.addTab(storeMaleTab, MangaTabRootFragment.class, maleTabFragmentArgs);

        int gender = LineManga.getInstance().gender;
        // Gender 1 pairs with the male tab and 2 with the female tab; for example, gender 2 gives
        // index 1. Any other value opens the all tab.
        final int tabIndex;
        if (gender == 1) {
            // 男性
            tabIndex = 2;
        } else if (gender == 2) {
            // 女性
            tabIndex = 1;
        } else {
            // 両方
            tabIndex = 0;
        }
        // Selection is posted with a 1 ms delay instead of being made immediately, and any
        // exception from setCurrentTab is ignored.
        this.tabHost.postDelayed(new Runnable() {
                               @Override
                               public void run() {
                                   try {
                                       tabHost.setCurrentTab(tabIndex);
                                   } catch (Exception e) {
                                   }
                               }
                           }, 1
        );

        this.tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String s) {
                // Tab ids are the Tab enum names given to newTabSpec above; STORE_MALE stores 1,
                // STORE_FEMALE 2 and STORE_ALL 0.
                if ("STORE_MALE".equals(s)) {
                    LineManga.getInstance().gender = 1;
                    PrefUtils.getInstance(BookStoreFragment.this.getActivity()).putGender(1);
                } else if ("STORE_FEMALE".equals(s)) {
                    LineManga.getInstance().gender = 2;
                    PrefUtils.getInstance(BookStoreFragment.this.getActivity()).putGender(2);
                } else {
                    // An unknown tab id leaves the gender unchanged.
                    if (!"STORE_ALL".equals(s)) {
                        return;
                    } else {
                        LineManga.getInstance().gender = 0;
                        PrefUtils.getInstance(BookStoreFragment.this.getActivity()).putGender(0);
                    }
                }
            }
        });
    }

}
