/*
 * Declares the single method the search home fragment's component provides to inject its fields.
 */
package jp.quatenex.linemanga.android.feature_search;

public interface SearchHomeFragment_GeneratedInjector {
    void injectSearchHomeFragment(SearchHomeFragment searchHomeFragment);
}
