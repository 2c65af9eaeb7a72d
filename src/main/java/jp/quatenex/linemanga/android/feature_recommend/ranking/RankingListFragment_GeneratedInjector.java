/*
 * Declares how the component injects a RankingListFragment instance.
 */
package jp.quatenex.linemanga.android.feature_recommend.ranking;

public interface RankingListFragment_GeneratedInjector {
    void injectFragment(RankingListFragment fragment);
}
