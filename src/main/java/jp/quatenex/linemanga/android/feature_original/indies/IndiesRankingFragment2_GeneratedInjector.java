/*
 * Method-less component interface for the ranking fragment; Hilt_IndiesRankingFragment2 only casts
 * its component to it.
 */
package jp.quatenex.linemanga.android.feature_original.indies;

public interface IndiesRankingFragment2_GeneratedInjector {
}
