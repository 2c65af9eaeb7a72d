/*
 * Static setters that write an AppSharedPreferenceStore and a PrefUtils into a
 * LineMangaProgressiveBookViewerActivity's fields. Each is a plain assignment, so the last call
 * wins and a null is stored as given.
 */
package jp.quatenex.linemanga.android.viewer;

import jp.quatenex.linemanga.android.datastore.AppSharedPreferenceStore;
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils;

public final class LineMangaProgressiveBookViewerActivity_MembersInjector {

    public static void injectAppSharedPreferenceStore(LineMangaProgressiveBookViewerActivity instance, AppSharedPreferenceStore appSharedPreferenceStore) {
        instance.appSharedPreferenceStore = appSharedPreferenceStore;
    }

    public static void injectPrefUtils(LineMangaProgressiveBookViewerActivity instance, PrefUtils prefUtils3) {
        instance.prefUtils = prefUtils3;
    }
}
