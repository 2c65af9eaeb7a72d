/*
 * Empty component contract for StoreRankingFragment2; with no inject method, none of its fields
 * are injected.
 */
package jp.quatenex.linemanga.android.feature_tankobon.store_ranking;

public interface StoreRankingFragment2_GeneratedInjector {
}
