/*
 * Gives ReadProductLogSender the fixed screen name and menu labels for the bookmark list, plus the
 * fragment screen source passed in at construction.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.tracking.ScreenSource

class BookmarkLogSender(
    override val screenSource: ScreenSource.Fragment
) : ReadProductLogSender() {
    override val menu: String
        get() = "bookshelf_bookmark_list"

    override val screenName: String
        get() = "bookshelf_bookmark"
    override val editMenu: String
        get() = "bookshelf_bookmark_edit"
    override val tagMenu: String
        get() = "bookshelf_bookmark_tags"
}
