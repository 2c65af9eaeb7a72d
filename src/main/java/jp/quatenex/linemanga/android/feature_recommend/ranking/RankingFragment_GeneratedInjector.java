/*
 * Declares how the component injects a RankingFragment instance.
 */
package jp.quatenex.linemanga.android.feature_recommend.ranking;

public interface RankingFragment_GeneratedInjector {
    void injectFragment(RankingFragment fragment);
}
