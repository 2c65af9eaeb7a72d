/*
 * Static setter that stores the given NetworkStater in the fragment's networkStater field.
 */
package jp.quatenex.linemanga.android.fragment;

import jp.quatenex.linemanga.android.ui_core.util.NetworkStater;

public final class BasePeriodicListFragment_MembersInjector {
    public static void injectNetworkStater(BasePeriodicListFragment instance, NetworkStater networkStater) {
        instance.networkStater = networkStater;
    }
}
