/*
 * Static setter that writes the given NetworkStater into a BaseViewerActivity's networkStater
 * field, overwriting any earlier value.
 */
package jp.quatenex.linemanga.android.viewer;

import jp.quatenex.linemanga.android.ui_core.util.NetworkStater;

public final class BaseViewerActivity_MembersInjector {

    public static void injectNetworkStater(BaseViewerActivity instance, NetworkStater networkStater) {
        instance.networkStater = networkStater;
    }
}
