package jp.quatenex.linemanga.android.ui.search;

/**
 * Its single method takes no arguments and is called once per fragment instance.
 */
public interface SearchKeywordListFragment_GeneratedInjector {
    void injectKeywordList();
}
