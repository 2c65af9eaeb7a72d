package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.tracking.ScreenSource

/**
 * Fixed screen and menu names for subscription list logs. screenSource returns the constructor value.
 */
class SubscriptionsLogSender(
    private val source: ScreenSource.Fragment,
) : ReadProductLogSender() {
    override val screenSource: ScreenSource.Fragment
        get() = source

    override val screenName: String get() = "bookshelf_subscription"

    override val tagMenu: String get() = "bookshelf_subscription_tags"

    override val editMenu: String get() = "bookshelf_subscription_edit"

    override val menu: String get() = "bookshelf_subscription_list"
}
