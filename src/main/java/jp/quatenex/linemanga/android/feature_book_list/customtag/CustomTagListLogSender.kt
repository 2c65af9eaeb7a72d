package jp.quatenex.linemanga.android.feature_book_list.customtag

/**
 * Holds suppliers, not values, so each log reads the current referrer and context.
 */
class CustomTagListLogSender(
    val getReferrerScreen: () -> String?,
    val getReferrerMenu: () -> String?,
    val getRootLogContext: () -> String?,
    val getScreenSource: () -> String?,
)
