/*
 * Injection hook that Hilt_SearchResultListFragment calls with itself on first attach.
 */
package jp.quatenex.linemanga.android.ui.search;

public interface SearchResultListFragment_GeneratedInjector {
    void injectSearchResultList(SearchResultListFragment searchResultListFragment);
}
