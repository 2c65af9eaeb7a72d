/*
 * Declares the one method a component must provide to inject the tag result fragment's fields.
 */
package jp.quatenex.linemanga.android.feature_search;

public interface SearchTagResultFragment_GeneratedInjector {
    void injectSearchTagResultFragment(SearchTagResultFragment searchTagResultFragment);
}
