/*
 * Kinds a BookWithCampaign2 entry can carry in its type field.
 */
package jp.quatenex.linemanga.android.data.bookshelf

enum class BookWithCampaignType {
    NEW_EPISODE,
    FAVORITE_AUTHOR,
    RECOMMEND
}
