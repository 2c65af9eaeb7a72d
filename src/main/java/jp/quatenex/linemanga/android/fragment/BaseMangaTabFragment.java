/*
 * Tabbed base page: onCreateView builds a FragmentTabHost over the child fragment manager, lets
 * the subclass add tabs, and wires the search button, genre button, menu header and nav bar. The
 * genre button leads to showHeaderContent, which shows the menu header and, for a tab with an
 * empty back stack, attaches a menu page through the host activity. Reselecting a tab pops its
 * back stack to the root page and hides the header. Pause disables the tab widget and resume
 * re-enables it, and resume also refreshes the menu badge.
 */
package jp.quatenex.linemanga.android.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTabHost;

import jp.quatenex.linemanga.android.LineMangaMainActivity;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean;
import jp.quatenex.linemanga.android.ui.NavBarDelegator;
import jp.quatenex.linemanga.android.ui.setting.mymenu.MyMenuFragment;
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils;
import jp.quatenex.linemanga.android.utils.Utils;

import timber.log.Timber;

public abstract class BaseMangaTabFragment extends BaseTopHeaderAnimationFragment implements MangaTabRootFragment.HomeTabRootFragmentListener, TabFragmentNavigation {
    public final CheckIntervalBoolean checkInterval2 = new CheckIntervalBoolean();
    public FragmentTabHost tabHost;
    public NavBarDelegator navBarDelegator;
    public View searchButton;

    @Override
    public final void showHeaderContent() {
        // Throttle: when checkInterval2 reports a call within its interval, the whole call is
        // ignored, so rapid repeated taps open the menu only once.
        if (this.checkInterval2.isWithinInterval()) {
            return;
        }
        this.menuHeaderVisible = true;
        if (this.menuHeader != null) {
            this.menuHeader.setVisibility(View.VISIBLE);
        }
        // The nav bar is refreshed and shown 200 ms later, on a Handler for the calling thread's
        // looper, after the header change above.
        new Handler().postDelayed(() -> {
            navBarDelegator.refresh();
            navBarDelegator.setVisible(true);
        }, 200L);
        MangaTabRootFragment fragment = this.getCurrentTabFragment();
        // With no current tab, or when that tab already has pages on its back stack, the menu page
        // is not attached.
        if (fragment == null || fragment.getChildFragmentManager().getBackStackEntryCount() > 0) {
            return;
        }
        MyMenuFragment myFragment = MyMenuFragment.Companion.create(false);
        // The host must be a LineMangaMainActivity or this cast throws; a null activity, as after
        // detach, skips the attach.
        LineMangaMainActivity activity = (LineMangaMainActivity) getActivity();
        if(activity != null) {
            activity.attachFragmentToTab(myFragment);
        }
    }

    /** Name of the menu in the current tab: its tab title, or null while no tab is shown. */
    @Nullable
    public String getMenuName() {
        // As defined here, getTabTitle returns null, so a name needs a subclass override.
        return getCurrentTabFragment() == null ? null : getTabTitle();
    }

    @Override
    @Nullable
    public String getTabTitle() {
        return null;
    }

    @Override
    @SuppressLint({ "ClickableViewAccessibility" })
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.home_fragment, container, false);
        this.tabHost = root.findViewById(android.R.id.tabhost);
        // Tab pages are child fragments placed in R.id.content, which is why getCurrentTabFragment
        // looks them up through the child fragment manager.
        this.tabHost.setup(this.getActivity(), this.getChildFragmentManager(), R.id.content);
        setupTabs(inflater, tabHost);
        menuBadge = root.findViewById(R.id.menu_badge);
        changeBar = root.findViewById(R.id.changebar);
        searchButton  = root.findViewById(R.id.search_btn);
        // INVISIBLE hides the button but keeps its layout space.
        searchButton.setVisibility(View.INVISIBLE);
        ViewUtils.setOnClickAction(searchButton, v -> {
            Utils.openMangaSearch(requireContext());
            return kotlin.Unit.INSTANCE;
        });
        menuHeader = root.findViewById(R.id.genre_header);
        ((View)menuHeader).setVisibility(View.VISIBLE);
        final TextView menuTitle = ((View)menuHeader).findViewById(R.id.header_center_text_title);
        menuTitle.setText(this.getResources().getText(R.string.mymenu));
        menuTitle.setVisibility(View.VISIBLE);
        root.findViewById(R.id.genre_btn).setVisibility(View.VISIBLE);
        genreButton = root.findViewById(R.id.genre_btn);
        ViewUtils.setOnClickAction(genreButton, v -> {
            showHeaderContent();
            return kotlin.Unit.INSTANCE;
        });
        BaseTopHeaderAnimationFragment.Position position = BaseTopHeaderAnimationFragment.Position.Right;
        navBarDelegator = new NavBarDelegator(getActivity(), root.findViewById(R.id.header));
        // This override does not call super.onCreateView, so it calls initViewModel itself;
        // updateMenuBadge reads the view model set there.
        initViewModel();
        return root;
    }

    public abstract void setupTabs(final LayoutInflater inflater, final TabHost tabHost);

    @Override
    public final void onPause() {
        super.onPause();
        if (this.tabHost != null && this.tabHost.getTabWidget() != null) {
            this.tabHost.getTabWidget().setEnabled(false);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.tabHost != null && this.tabHost.getTabWidget() != null) {
            this.tabHost.getTabWidget().setEnabled(true);
        }
        // Posted rather than called directly, so the badge update runs after the current
        // main-thread work, including the rest of resume.
        new Handler(Looper.getMainLooper()).post(() -> updateMenuBadge());
    }

    @Override
    public final void onTabReselected() {
        try {
            final MangaTabRootFragment fragment = this.getCurrentTabFragment();
            if (fragment != null) {
                final FragmentManager fm = fragment.getChildFragmentManager();
                if (fm.getBackStackEntryCount() > 0) {
                    // Popping to the first entry's id with flag 1 (POP_BACK_STACK_INCLUSIVE)
                    // removes every entry and returns the tab to its root page.
                    fm.popBackStackImmediate(fm.getBackStackEntryAt(0).getId(), 1);
                }
            }
        }
        catch (Exception e) {
            Timber.e(e);
        }
        this.hideMenuHeader();
    }

    @Nullable
    public final MangaTabRootFragment getCurrentTabFragment() {
        if (this.isAdded() && this.tabHost != null) {
            // The current tab's tag names its child fragment, and that fragment must be a
            // MangaTabRootFragment or this cast throws.
            return (MangaTabRootFragment)this.getChildFragmentManager().findFragmentByTag(this.tabHost.getCurrentTabTag());
        }
        return null;
    }

    public final void selectTab(MangaTabRootFragment.Tab tabType) {
        try {
            // Tabs are matched by the enum constant's name, so setupTabs must use those names as
            // tags. Any exception, such as a null tabHost before the view exists, is only logged.
            this.tabHost.setCurrentTabByTag(tabType.name());
        }
        catch (Exception e) {
            Timber.e(e);
        }
    }

    /** Shows the header (nav bar) again, sliding it in. */
    public final void showHeader() {
        // The nav-bar helpers below do nothing until onCreateView has built navBarDelegator.
        if (navBarDelegator != null) {
            navBarDelegator.show();
        }
    }

    /** Puts the header (nav bar) back to its starting state, as after a reload of the tab. */
    public final void resetNavigation() {
        if (navBarDelegator != null) {
            navBarDelegator.reset();
        }
    }

    /** A child page changed its content; the header is laid out again for it. */
    public final void notifyParentMangaTab() {
        if (navBarDelegator != null) {
            navBarDelegator.refresh();
        }
    }
}
