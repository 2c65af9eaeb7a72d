package jp.quatenex.linemanga.android.realm

/** The two parts of the purchase list: books and periodic (serial) episodes. */
enum class BookShelfSection {
    BOOK,
    PERIODIC,
}
