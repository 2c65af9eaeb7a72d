/*
 * Debounced tab action built by TabTouchListener. The (int, TabDelegator) constructor sets mode 1
 * for a tap on the tab that is already selected, and the (TabDelegator, int) constructor sets mode
 * 0 for a tap on another tab. Argument order alone decides the mode, so swapping the arguments
 * changes the behaviour. Both paths report the click through sendMainTabClickEvent before acting.
 */
package app.main.listeners;

import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import jp.quatenex.linemanga.android.data.tab.TabType;
import jp.quatenex.linemanga.android.main.TabDelegator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import timber.log.Timber;

public final class TabSelectAction implements Function0 {
    public final int mode;
    public final TabDelegator tabDelegator;
    public final int tabIndex;

    public TabSelectAction(int tabIndex, TabDelegator tabDelegator) {
        this.mode = 1;
        this.tabIndex = tabIndex;
        this.tabDelegator = tabDelegator;
    }

    public TabSelectAction(TabDelegator tabDelegator, int tabIndex) {
        this.mode = 0;
        this.tabDelegator = tabDelegator;
        this.tabIndex = tabIndex;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                {
                    // A different tab was tapped: switch to it
                    TabDelegator tabDelegator = this.tabDelegator;
                    // The tab index doubles as an ordinal into TabType.values(), so tab positions
                    // must follow the enum's declaration order; an index past the end throws
                    // ArrayIndexOutOfBoundsException.
                    TabType[] types = TabType.values();
                    int index = this.tabIndex;
                    tabDelegator.sendMainTabClickEvent(types[index]);
                    TabHost tabHost = tabDelegator.getTabHost();
                    // Without a tab host the click event is still sent, but no tab changes.
                    if (tabHost != null) {
                        tabHost.setCurrentTab(index);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    // The current tab was tapped again
                    Timber.d("TAB:%d", Integer.valueOf(this.tabIndex));
                    TabDelegator tabDelegator = this.tabDelegator;
                    // A null current type skips the click event, but the tab still scrolls to top.
                    TabType currentTabType = tabDelegator.getCurrentTabType();
                    if (currentTabType != null) {
                        tabDelegator.sendMainTabClickEvent(currentTabType);
                    }
                    tabDelegator.scrollToTop();
                    Fragment currentFragment = tabDelegator.getCurrentFragment();
                    FragmentManager childManager = null;
                    if (currentFragment != null) {
                        Fragment currentFragment2 = tabDelegator.getCurrentFragment();
                        if (currentFragment2 != null) {
                            childManager = currentFragment2.getChildFragmentManager();
                        }
                    }
                    // The extra scroll callback runs only when the current fragment has an empty
                    // child back stack; with no current fragment, childManager stays null and the
                    // callback is skipped.
                    if (childManager != null && childManager.getBackStackEntryCount() == 0) {
                        tabDelegator.getOnShouldScrollToTop().invoke();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
