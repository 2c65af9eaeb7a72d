/*
 * Shows the purchase history screen: a tab host whose tabs each hold a
 * BookPurchaseHistoryTabRootFragment, plus a search bar driven by the base class. The is_periodic
 * argument switches it to a single periodic tab with the tab strip hidden; otherwise there is a
 * by-date tab and a by-title tab. A submitted search adds a BookPurchaseHistoryListFragment to the
 * current tab root's child manager on its back stack and hides the tab strip. Clearing the text,
 * closing the search or pressing back removes that list, pops the stack and shows the strip again.
 * Tab switching is disabled while the fragment is paused.
 */
package jp.quatenex.linemanga.android.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTabHost;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.setting.AppConfig;
import jp.quatenex.linemanga.android.utils.AnalyticsUtils;
import jp.quatenex.linemanga.android.utils.Consts;
import jp.quatenex.linemanga.android.utils.DebugLog;

public class BookPurchaseHistoryFragment extends BaseSearchBarAnimationFragment
        implements BaseSearchListTouchDetectFragment.OnListTouchListener {

    /**
     * Keeps the periodic flag in the arguments, so it is still there when the fragment is
     * re-created.
     */
    public static BookPurchaseHistoryFragment newInstance(final boolean isPeriodic) {
        BookPurchaseHistoryFragment fragment = new BookPurchaseHistoryFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_periodic", isPeriodic);
        fragment.setArguments(args);
        return fragment;
    }

    private boolean isPeriodic() {
        // Missing arguments count as not periodic.
        return getArguments() != null && getArguments().getBoolean("is_periodic", false);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        DebugLog.logCurrentMethod();
        View v = inflater.inflate(2130903054, container, false);

        final TextView headerTitle = (TextView) v.findViewById(R.id.header_center_text_title);
        headerTitle.setText(isPeriodic() ? 2131165663 : 2131165661);
        headerTitle.setVisibility(View.VISIBLE);

        tabHost = (FragmentTabHost) v.findViewById(android.R.id.tabhost);
        // Tab contents are child fragments placed in R.id.content, so they belong to this
        // fragment's child manager.
        tabHost.setup(getActivity(), getChildFragmentManager(), R.id.content);
        tabWidget = (TabWidget) v.findViewById(android.R.id.tabs);

        // 日付タブのセットアップ
        View tabtextview = inflater.inflate(2130903057, null, false);
        TextView tabtextText = (TextView) tabtextview.findViewById(R.id.text);
        tabtextText.setText(2131165662);
        TabHost.TabSpec tabspecBookHistory = tabHost.newTabSpec("purchase_history_date_tab")
                .setIndicator(tabtextview);
        // The first tab holds the periodic list in periodic mode and the by-date list otherwise.
        Bundle argsBookHistory = BookPurchaseHistoryTabRootFragment.createArguments(
                isPeriodic() ? Consts.BookPurchaseHistoryType.PERIODIC : Consts.BookPurchaseHistoryType.DATE);
        tabHost.addTab(tabspecBookHistory, BookPurchaseHistoryTabRootFragment.class, argsBookHistory);


        AppConfig.checkSubTabVisibility();
        if (isPeriodic()) {
            // Periodic mode has only one tab, so the strip is hidden.
            tabWidget.setVisibility(View.GONE);
        }

        // タイトル順タブのセットアップ
        if (!isPeriodic()) {
            tabtextview = inflater.inflate(2130903057, null, false);
            tabtextText = (TextView) tabtextview.findViewById(R.id.text);
            tabtextText.setText(2131165244);
            TabHost.TabSpec tabspecBookShelfAlphabetical = tabHost
                    .newTabSpec("purchase_history_alphabetical_tab").setIndicator(tabtextview);
            Bundle argsBookShelfAlphabetical = BookPurchaseHistoryTabRootFragment
                    .createArguments(Consts.BookPurchaseHistoryType.ALPHABETICAL);
            tabHost.addTab(tabspecBookShelfAlphabetical, BookPurchaseHistoryTabRootFragment.class,
                    argsBookShelfAlphabetical);
        }

        // 検索関連のセットアップ
        EditText edit = (EditText) v.findViewById(R.id.edittext);
        // Hands the search views to the base class, which runs the bar's show, hide, clear and
        // cancel behavior.
        setSearchEditText(edit);
        View changeBarBase = v.findViewById(R.id.changebar);
        setChangeBar(changeBarBase);
        base = v.findViewById(R.id.search_box_base);
        View searchBtn = v.findViewById(R.id.search_btn);
        setSearchButton(searchBtn);
        View clearBtn = v.findViewById(R.id.search_clear_button);
        setClearButton(clearBtn);
        View cancelBtn = v.findViewById(R.id.search_cancel_button);
        setCancelButton(cancelBtn);

        // Copied from the argument each time the view is created.
        periodic = isPeriodic();
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsUtils.trackScreenResId(getActivity(), 2131165840);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A non-empty child back stack in the current tab root means an added list, such as a
        // search result, is showing, so the strip is hidden again on resume. With no tab root the
        // count is 0 and the strip is left as it is.
        BookPurchaseHistoryTabRootFragment currentFragment = getCurrentTabRootFragment();
        final int backstackEntryCount = currentFragment != null ? currentFragment.getChildFragmentManager().getBackStackEntryCount() : 0;

        if (backstackEntryCount > 0) {
            AppConfig.checkSubTabVisibility();
            if (!isPeriodic()) {
                tabWidget.setVisibility(View.GONE);
            }
        }

        if (tabWidget != null) {
            // Tab switching is turned back on here and off in onPause, so taps on tabs are ignored
            // while the fragment is not resumed.
            tabWidget.setEnabled(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (tabWidget != null) {
            tabWidget.setEnabled(false);
        }
    }

    @Override
    public final void onSearchTextChanged(final String text) {
        // Emptying the text closes any open result; non-empty text starts nothing until it is
        // submitted.
        if (TextUtils.isEmpty(text)) {
            removeSearchFragment();
        }
    }

    @Override
    public final void onSearchSubmitted(final String text) {
        jp.quatenex.linemanga.android.utils.WindowUtils.hideKeyboard(requireActivity());
        // An empty submit only hides the keyboard.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        BookPurchaseHistoryTabRootFragment fragment = getCurrentTabRootFragment();
        final FragmentManager manager = fragment.getChildFragmentManager();
        BookPurchaseHistoryListFragment searchFragment = (BookPurchaseHistoryListFragment) manager
                .findFragmentById(R.id.fragment);
        if (searchFragment != null) {
            // Resubmitting the same word keeps the existing list. It only calls load when the
            // adapter's currentPage is below 0 and a load is not already running.
            if (text.equals(searchFragment.getSearchWord())) {
                if (searchFragment.adapter != null && searchFragment.adapter.currentPage < 0 && !searchFragment.adapter.isLoading) {
                    searchFragment.adapter.load();
                }
                return;
            }
        }

        // A different word replaces the old result: the old list is removed and its back stack
        // popped, then the new list is added with a fresh back stack entry.
        removeSearchFragment();
        searchFragment = BookPurchaseHistoryListFragment.newInstance(
                Consts.BookPurchaseHistoryType.SEARCH, text);
        final FragmentTransaction transaction = manager.beginTransaction();
        transaction.addToBackStack(null);
        transaction.add(R.id.fragment, searchFragment,
                BookPurchaseHistoryListFragment.class.getSimpleName());
        // commitAllowingStateLoss lets the commit run even after the state has been saved, and the
        // change is then lost if the state is restored.
        transaction.commitAllowingStateLoss();

        AppConfig.checkSubTabVisibility();
        if (!isPeriodic()) {
            tabWidget.setVisibility(View.GONE);
        }
    }

    /**
     * 自身に含まれる検索結果フラグメントを削除する 自身に存在しない場合、なにもしない
     *
     * @return 成功時true
     */
    private boolean removeSearchFragment() {
        boolean ret = false;
        BookPurchaseHistoryTabRootFragment fragment = getCurrentTabRootFragment();
        final FragmentManager manager = fragment.getChildFragmentManager();
        BookPurchaseHistoryListFragment searchFragment = (BookPurchaseHistoryListFragment) manager
                .findFragmentById(R.id.fragment);
        // Acts only when a list sits in R.id.fragment and the child back stack has at least one
        // entry; otherwise it returns false and changes nothing.
        if (searchFragment != null && manager.getBackStackEntryCount() > 0) {
            final FragmentTransaction transaction = manager.beginTransaction();
            transaction.remove(searchFragment);
            transaction.commitAllowingStateLoss();

            AppConfig.checkSubTabVisibility();
            if (!isPeriodic()) {
                tabWidget.setVisibility(View.VISIBLE);
            }
            try {
                // Pops every entry of the child back stack. Any exception here is swallowed, and
                // its trace is printed only when AppConfig.DEBUG is set.
                manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } catch (Exception e) {
                if (AppConfig.DEBUG) {
                    e.printStackTrace();
                }
            }
            ret = true;
        }
        return ret;
    }

    private BookPurchaseHistoryTabRootFragment getCurrentTabRootFragment() {
        // FragmentTabHost adds each tab's fragment under the tab's tag, so this finds the current
        // tab root, or null if that fragment has not been created.
        final Fragment currentFragment 
            = getChildFragmentManager().findFragmentByTag(tabHost.getCurrentTabTag());
        return (BookPurchaseHistoryTabRootFragment) currentFragment;
    }

    private FragmentTabHost tabHost;
    private TabWidget tabWidget;

    @Override
    public final boolean onBackPressed() {
        // Back first closes an open search result and consumes the press; only when no result is
        // open does the base class handle it.
        if (removeSearchFragment()) {
            return true;
        }

        return super.onBackPressed();
    }

    @Override
    final void onSearchStarted() {
        showSearchBar();
    }

    @Override
    public final void onSearchClosed() {
        // Drops an open result, which also brings the tab strip back, before hiding the bar and
        // the keyboard.
        removeSearchFragment();
        hideSearchBar();
        jp.quatenex.linemanga.android.utils.WindowUtils.hideKeyboard(requireActivity());
    }

    @Override
    public final void onListTouched() {
        // Touching the list hides the keyboard, but only while the base class records it as shown.
        if (isSoftKeyboardShown) {
            jp.quatenex.linemanga.android.utils.WindowUtils.hideKeyboard(requireActivity());
        }
    }
}
