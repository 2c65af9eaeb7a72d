/*
 * Adds a captured fragment to the current tab through TabDelegator. Modes 0 and 1 do only that.
 * Any other mode then posts a TabSwitchRunnable with mode 0 on the delegator's main handler.
 */
package app.main.listeners;

import androidx.fragment.app.Fragment;

import jp.quatenex.linemanga.android.main.TabDelegator;

public final class TabFragmentRunnable implements Runnable {
    public final Fragment fragment;
    public final int mode;
    public final TabDelegator tabDelegator;

    public TabFragmentRunnable(TabDelegator tabDelegator, Fragment fragment, int mode) {
        this.mode = mode;
        this.tabDelegator = tabDelegator;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        TabDelegator tabDelegator;
        switch (this.mode) {
            case 0:
                tabDelegator = this.tabDelegator;
                tabDelegator.addFragmentToCurrentTab(this.fragment);
                return;
            case 1:
                tabDelegator = this.tabDelegator;
                tabDelegator.addFragmentToCurrentTab(this.fragment);
                return;
            default:
                tabDelegator = this.tabDelegator;
                tabDelegator.addFragmentToCurrentTab(this.fragment);
                // Posting runs the tab switch on a later turn of the main loop, after
                // addFragmentToCurrentTab has returned, instead of inside this run call.
                tabDelegator.getMainHandler().post(new TabSwitchRunnable(tabDelegator, 0));
                return;
        }
    }
}
