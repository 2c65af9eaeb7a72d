package jp.quatenex.linemanga.android.feature_book_list.customtag

/**
 * Content types of the items in the custom tag grid.
 */
internal enum class ContentTypeNew {
    /**
     * Lazy grids reuse compositions only between items of the same content type.
     */
    TAG_LIST_ITEM,
    PRODUCT_LIST
}
