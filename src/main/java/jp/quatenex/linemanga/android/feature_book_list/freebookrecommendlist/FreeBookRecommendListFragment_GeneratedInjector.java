/*
 * Hilt_FreeBookRecommendListFragment casts its fragment component to this and calls it to inject
 * fields.
 */
package jp.quatenex.linemanga.android.feature_book_list.freebookrecommendlist;

public interface FreeBookRecommendListFragment_GeneratedInjector {
    void injectFreeBookRecommendListFragment(FreeBookRecommendListFragment fragment);
}
