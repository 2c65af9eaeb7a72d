/*
 * Stores the AppSharedPreferenceStore into MyMenuFragment's field, overwriting any earlier value
 * and accepting null unchecked.
 */
package jp.quatenex.linemanga.android.ui.setting.mymenu;

import jp.quatenex.linemanga.android.datastore.AppSharedPreferenceStore;

public final class MyMenuFragment_MembersInjector {
    public static void injectAppSharedPreferenceStore(MyMenuFragment myMenuFragment, AppSharedPreferenceStore appSharedPreferenceStore) {
        myMenuFragment.appSharedPreferenceStore = appSharedPreferenceStore;
    }
}
