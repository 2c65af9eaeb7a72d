/*
 * Kinds of secondary action a ranking row can offer.
 */
package jp.quatenex.linemanga.android.feature_tankobon.store_ranking

enum class StoreRankingListSecondaryActionButtonType {
    READ_SAMPLE,
    NOTHING;

    companion object
}
