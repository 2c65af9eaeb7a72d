/*
 * Static setter that stores the given AppSharedPreferenceStore in the fragment's
 * appSharedPreferenceStore field as it is, with no null check.
 */
package jp.quatenex.linemanga.android.ui.book.list;

import jp.quatenex.linemanga.android.datastore.AppSharedPreferenceStore;

public final class ProductDetailBookListFragment_MembersInjector {
    public static void injectPreferenceStore(ProductDetailBookListFragment instance, AppSharedPreferenceStore preferenceStore) {
        instance.appSharedPreferenceStore = preferenceStore;
    }
}
