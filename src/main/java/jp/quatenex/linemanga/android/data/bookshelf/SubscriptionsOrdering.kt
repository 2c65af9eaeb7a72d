/*
 * Defines the subscription sort orders. Each one supplies the Ordering interface with a request
 * parameter, a menu label resource and an impression tag.
 */
package jp.quatenex.linemanga.android.data.bookshelf

import jp.quatenex.linemanga.android.data.R
import jp.quatenex.linemanga.android.data.api.bookshelf.Ordering

enum class SubscriptionsOrdering(
    override val param: String,
    override val menuNameResId: Int,
    override val impression: String,
) : Ordering {
    LAST_READ_UNREAD("LAST_READ_UNREAD", R.string.subscription_order_unread, "unread"),
    LAST_READ("LAST_READ", R.string.subscription_order_last_read, "reading"),
    PRODUCT_UPDATED("PRODUCT_UPDATED", R.string.subscription_order_update, "update"),
    SUBSCRIPTION_REGISTERED(
        "SUBSCRIPTION_REGISTERED",
        R.string.subscription_order_subscribed,
        "bookmark",
    ),
    ;

    companion object {
        /**
         * Finds the entry whose param matches exactly and is case-sensitive. Any unknown string
         * falls back, so of("x") returns LAST_READ_UNREAD.
         */
        fun of(param: String): Ordering =
            values().firstOrNull { it.param == param } ?: LAST_READ_UNREAD
    }
}
