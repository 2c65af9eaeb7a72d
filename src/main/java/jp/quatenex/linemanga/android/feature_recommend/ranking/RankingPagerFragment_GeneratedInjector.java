/*
 * Declares no methods; the component is cast to it, but nothing is injected.
 */
package jp.quatenex.linemanga.android.feature_recommend.ranking;

public interface RankingPagerFragment_GeneratedInjector {
}
