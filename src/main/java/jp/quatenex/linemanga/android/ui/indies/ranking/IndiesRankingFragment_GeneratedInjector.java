/*
 * Type with no methods that the ranking fragment's component is cast to on attach.
 */
package jp.quatenex.linemanga.android.ui.indies.ranking;

public interface IndiesRankingFragment_GeneratedInjector {}
