package jp.quatenex.linemanga.android.ui.search;

/**
 * Its single method takes the fragment to inject and is called once per fragment instance.
 */
public interface SearchKeywordListFragment_GeneratedInjector {
    void injectKeywordList(SearchKeywordListFragment searchKeywordListFragment);
}
