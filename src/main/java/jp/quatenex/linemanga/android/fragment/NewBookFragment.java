/*
 * Shows a titled screen of new books with three tabs, each a NewBookListFragment that receives its
 * NewTabType in its arguments. newInstance stores the requested type and an optional title;
 * onCreateView picks the header text from them, builds the tabs and, on first creation, selects
 * the tab matching the type. The tab bar is enabled only between onResume and onPause.
 */
package jp.quatenex.linemanga.android.fragment;

import android.os.Bundle;
import androidx.fragment.app.FragmentTabHost;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.setting.AppConfig;
import jp.quatenex.linemanga.android.utils.DebugLog;

public class NewBookFragment extends BaseFragment {

    /**
     * ADULT_BOOK has no tab here; it only changes the title, and requesting it leaves the first
     * tab current.
     */
    public enum NewTabType { BOOK, LIGHT_NOVEL, PERSONAL, ADULT_BOOK };

    private FragmentTabHost tabHost;
    private TextView titleView;

    public static NewBookFragment newInstance(NewTabType tabType) {
        return newInstance(tabType, null);
    }

    /**
     * The title is stored with putSerializable and read back with getString, which works because
     * the value is a String or null.
     */
    public static NewBookFragment newInstance(NewTabType tabType, String title) {
        NewBookFragment instance = new NewBookFragment();
        Bundle args = new Bundle();
        args.putSerializable("new_book_tab_type_key", tabType);
        args.putSerializable("new_book_title", title);
        instance.setArguments(args);
        return instance;
    }

    /**
     * Needs the arguments set by newInstance; without them getArguments returns null and this
     * throws.
     */
    private NewTabType getTabType() {
        return (NewTabType) getArguments().getSerializable("new_book_tab_type_key");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        DebugLog.logCurrentMethod();

        View view = inflater.inflate(2130903246, container, false);

        titleView = (TextView)view.findViewById(R.id.header_center_text_title);

        String title = getArguments().getString("new_book_title");
        // ADULT_BOOK always uses a fixed string; other types use the passed title, or a default
        // string when it is null or empty, e.g. newInstance(BOOK) shows the default.
        titleView.setText(getTabType() == NewTabType.ADULT_BOOK ?
                getString(2131165237) : (TextUtils.isEmpty(title) ? getString(2131165557) : title));

        titleView.setVisibility(View.VISIBLE);

        tabHost = (FragmentTabHost) view.findViewById(android.R.id.tabhost);
        // setup must come before addTab; tab content is placed in R.id.content through the child
        // fragment manager.
        tabHost.setup(getActivity(), getChildFragmentManager(), R.id.content);
        AppConfig.isBookTabEnabled();
        View bookTabView = inflater.inflate(2130903156, null, false);
        TextView bookTabText = (TextView) bookTabView.findViewById(R.id.text);
        bookTabText.setText(2131165308);
        // Each tag here must match the one the switch below selects by.
        TabHost.TabSpec bookTab = tabHost.newTabSpec("new_book_tab").setIndicator(bookTabView);
        Bundle bookTabBundle = new Bundle();
        bookTabBundle.putSerializable("new_book_tab_type_key", NewTabType.BOOK);
        tabHost.addTab(bookTab, NewBookListFragment.class, bookTabBundle);

        AppConfig.isBookTabEnabled();
        View lightNovelTabView = inflater.inflate(2130903156, null, false);
        TextView lightNovelTabText = (TextView) lightNovelTabView.findViewById(R.id.text);
        lightNovelTabText.setText(2131165590);
        TabHost.TabSpec lightNovelTab = tabHost.newTabSpec("new_light_novel_tab").setIndicator(lightNovelTabView);
        Bundle lightNovelTabBundle = new Bundle();
        lightNovelTabBundle.putSerializable("new_book_tab_type_key", NewTabType.LIGHT_NOVEL);
        tabHost.addTab(lightNovelTab, NewBookListFragment.class, lightNovelTabBundle);

        View personalTabView = inflater.inflate(2130903156, null, false);
        TextView personalTabText = (TextView) personalTabView.findViewById(R.id.text);
        personalTabText.setText(2131165759);
        TabHost.TabSpec personalTab = tabHost.newTabSpec("new_personal_tab").setIndicator(personalTabView);
        Bundle personalTabBundle = new Bundle();
        personalTabBundle.putSerializable("new_book_tab_type_key", NewTabType.PERSONAL);
        tabHost.addTab(personalTab, NewBookListFragment.class, personalTabBundle);

        // Runs only on first creation; on recreation the tab host's restored state keeps the last
        // chosen tab.
        if (savedInstanceState == null) {
            String tag = null;
            switch (getTabType()) {
            case BOOK: tag = "new_book_tab"; break;
            case LIGHT_NOVEL: tag = "new_light_novel_tab"; break;
            case PERSONAL: tag = "new_personal_tab"; break;
            }
            // ADULT_BOOK yields no tag, so the first added tab, book, stays selected.
            if (tag != null) {
                tabHost.setCurrentTabByTag(tag);
            }
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tab switching is turned off in onPause and back on here; the null checks cover a
        // lifecycle call before the view was created.
        if (tabHost != null && tabHost.getTabWidget() != null) {
            tabHost.getTabWidget().setEnabled(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (tabHost != null && tabHost.getTabWidget() != null) {
            tabHost.getTabWidget().setEnabled(false);
        }
    }
}
