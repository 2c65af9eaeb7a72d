/*
 * Kinds of primary action a ranking row's button can show.
 */
package jp.quatenex.linemanga.android.feature_tankobon.store_ranking

enum class StoreRankingListPrimaryActionButtonType {
    DOWNLOADING,
    READ,
    BUY,
    NOTHING;

    companion object
}
