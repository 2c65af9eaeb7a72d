/*
 * Marker interface for indies ranking repositories; it declares no members.
 */
package jp.quatenex.linemanga.android.ui.indies.ranking

interface IndiesRankingRepository
