/*
 * Static setters that each store one dependency into a field of a PurchasedByIntegratedIdFragment:
 * the screen router, the bookshelf provider, the local broadcast manager and the preferences
 * helper.
 */
package jp.quatenex.linemanga.android.feature_bookshelf;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import jp.quatenex.linemanga.android.datastore.utils.PrefUtils;
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToBookshelf;
import jp.quatenex.linemanga.android.di.rooter.DefaultScreenRouter;

public final class PurchasedByIntegratedIdFragment_MembersInjector {
    /**
     * Plain field assignments with no null check and no ordering rule; a null argument is stored
     * as given, and a second call overwrites the first.
     */
    public static void setScreenRouter(PurchasedByIntegratedIdFragment instance, DefaultScreenRouter screenRouter) {
        instance.screenRouter = screenRouter;
    }

    public static void setBookshelf(PurchasedByIntegratedIdFragment instance, DefaultAppProviderToBookshelf bookshelf) {
        instance.appProviderToBookshelf = bookshelf;
    }

    public static void setBroadcastManager(PurchasedByIntegratedIdFragment instance, LocalBroadcastManager broadcastManager) {
        instance.localBroadcastManager = broadcastManager;
    }

    public static void setPrefUtils(PurchasedByIntegratedIdFragment instance, PrefUtils prefUtils) {
        instance.prefUtils = prefUtils;
    }
}
