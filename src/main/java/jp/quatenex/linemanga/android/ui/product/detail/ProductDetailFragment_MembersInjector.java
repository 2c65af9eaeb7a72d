/*
 * Static setters, each storing one dependency into a field of ProductDetailFragment, which must be
 * visible from this package. Each call simply overwrites the field: there is no null check and no
 * guard against repeat calls.
 */
package jp.quatenex.linemanga.android.ui.product.detail;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import jp.quatenex.linemanga.android.datastore.AppSharedPreferenceStore;
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils;
import jp.quatenex.linemanga.android.repository.OpenViewerSchemeRepository;

public final class ProductDetailFragment_MembersInjector {
    public static void injectAppSharedPreferenceStore(ProductDetailFragment productDetailFragment, AppSharedPreferenceStore appSharedPreferenceStore) {
        productDetailFragment.appSharedPreferenceStore = appSharedPreferenceStore;
    }

    public static void injectLocalBroadcastManager(ProductDetailFragment productDetailFragment, LocalBroadcastManager localBroadcastManager) {
        productDetailFragment.localBroadcastManager = localBroadcastManager;
    }

    /**
     * Only this setter's field and the shared-preference store field are set here. Both come from
     * the datastore package, but they are separate fields and need separate calls.
     */
    public static void injectPrefUtils(ProductDetailFragment productDetailFragment, PrefUtils prefUtils) {
        productDetailFragment.prefUtils = prefUtils;
    }

    public static void injectOpenViewerSchemeRepository(ProductDetailFragment productDetailFragment, OpenViewerSchemeRepository openViewerSchemeRepository) {
        productDetailFragment.openViewerSchemeRepository = openViewerSchemeRepository;
    }
}
