package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.tracking.ScreenSource

/**
 * Fixed screen and menu names for read history logs. screenSource returns the constructor value.
 */
class ReadHistoryLogSender(
    private val source: ScreenSource.Fragment,
) : ReadProductLogSender() {
    override val screenSource: ScreenSource.Fragment
        get() = source

    override fun getScreenName(): String = "bookshelf_history"

    override fun getTagMenu(): String = "bookshelf_history_tags"

    override fun getEditMenu(): String = "bookshelf_history_edit"

    override fun getMenu(): String = "bookshelf_history_list"
}
