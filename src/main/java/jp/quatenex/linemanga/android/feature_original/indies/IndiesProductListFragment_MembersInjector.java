/*
 * Static setter that assigns the IndiesProductListViewModel.Factory to the fragment's
 * viewModelFactory field.
 */
package jp.quatenex.linemanga.android.feature_original.indies;

public final class IndiesProductListFragment_MembersInjector {
    public static void injectViewModelFactory(IndiesProductListFragment indiesProductListFragment, IndiesProductListViewModel.Factory factory) {
        indiesProductListFragment.viewModelFactory = factory;
    }
}
