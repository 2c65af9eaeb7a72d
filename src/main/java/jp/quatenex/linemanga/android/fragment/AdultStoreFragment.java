/*
 * Configures the shared manga tab screen for the adult store. It marks the tab type as the store,
 * flags the view as adult before the parent builds it, swaps the search hint on resume, and
 * supplies one tab that hosts MangaTabRootFragment with ADULT arguments.
 */
package jp.quatenex.linemanga.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import jp.quatenex.linemanga.android.LineMangaMainActivity;
import jp.quatenex.linemanga.android.R;

/**
 * 成人向けストアタブ
 */
public class AdultStoreFragment extends BaseMangaTabFragment {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.tabType = LineMangaMainActivity.TabType.STORE;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The flag is set before calling super, so it is already true while the parent builds the
        // view.
        this.isAdult = true;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The search box may be absent when resume runs, so the hint is only changed when it
        // exists.
        if(this.searchEditText != null) {
            this.searchEditText.setHint(2131165239);
        }
    }

    @Override
    final void createTabView(final LayoutInflater inflater) {
        final View tabtextview = inflater.inflate(2130903043, null, false);
        final TextView tabtextText = (TextView) tabtextview.findViewById(R.id.tab_text);
        tabtextText.setText(getString(2131165240));
        // The tab tag is the ADULT enum name, which matches the Tab passed to createArguments
        // below.
        final TabHost.TabSpec tabspecBookStore = this.tabHost.newTabSpec(MangaTabRootFragment.Tab.ADULT.name())
                .setIndicator(tabtextText);
        final Bundle argsBookStore = MangaTabRootFragment.createArguments(MangaTabRootFragment.Tab.ADULT);
        this.tabHost.addTab(tabspecBookStore, MangaTabRootFragment.class, argsBookStore);
    }

}
