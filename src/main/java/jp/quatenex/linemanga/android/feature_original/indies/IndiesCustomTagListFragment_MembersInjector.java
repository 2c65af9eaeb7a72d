/*
 * Static setter that stores the given AppProviderToOriginal in IndiesCustomTagListFragment's
 * appProvider field, replacing any earlier value without checks.
 */
package jp.quatenex.linemanga.android.feature_original.indies;

import jp.quatenex.linemanga.android.feature_original.AppProviderToOriginal;

public final class IndiesCustomTagListFragment_MembersInjector {
    public static void injectAppProvider(IndiesCustomTagListFragment indiesCustomTagListFragment, AppProviderToOriginal appProviderToOriginal) {
        indiesCustomTagListFragment.appProvider = appProviderToOriginal;
    }
}
