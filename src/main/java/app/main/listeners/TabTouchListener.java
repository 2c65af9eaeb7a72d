/*
 * Touch listener for one tab button. Every touch refreshes the menu badge. Once the tab bar is
 * shown and initialized, it also schedules a TabSwitchRunnable, and on finger-up it gives
 * DebounceClick a TabSelectAction. It consumes every event except non-up events on a ready tab
 * bar.
 */
package app.main.listeners;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TabHost;

import jp.quatenex.linemanga.android.main.TabDelegator;
import jp.quatenex.linemanga.android.ui_core.DebounceClick;

public final class TabTouchListener implements View.OnTouchListener {
    public final TabDelegator tabDelegator;
    public final int tabIndex;

    public TabTouchListener(TabDelegator tabDelegator, int tabIndex) {
        this.tabDelegator = tabDelegator;
        this.tabIndex = tabIndex;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        TabDelegator tabDelegator = this.tabDelegator;
        tabDelegator.getUpdateMenuBadge().invoke();
        if (tabDelegator.getTabBarShown() && tabDelegator.getInitialized()) {
            View hostView = tabDelegator.getTabHost();
            if (hostView != null) {
                // Posted with a 100 ms delay for every touch event that reaches this point, not
                // only for the final up.
                hostView.postDelayed(new TabSwitchRunnable(tabDelegator, 2), 100);
            }
            // 1 is MotionEvent.ACTION_UP; any other action returns false, so the view can keep
            // handling the gesture.
            if (1 != motionEvent.getAction()) {
                return false;
            }
            TabHost tabHost = tabDelegator.getTabHost();
            int currentTab = tabHost != null ? tabHost.getCurrentTab() : -1;
            int index = this.tabIndex;
            // currentTab is -1 when there is no host, so no non-negative index matches and the tap
            // is treated as a switch to another tab.
            if (index == currentTab) {
                DebounceClick.Companion.getInstance().debounce(new TabSelectAction(index, tabDelegator));
            } else {
                DebounceClick.Companion.getInstance().debounce(new TabSelectAction(tabDelegator, index));
            }
            return true;
        }
        return true;
    }
}
