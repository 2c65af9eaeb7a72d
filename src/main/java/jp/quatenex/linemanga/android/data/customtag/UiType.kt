/*
 * Layout choices for a product list; Gson maps the JSON strings "GRID" and "LIST" by constant
 * name.
 */
package jp.quatenex.linemanga.android.data.customtag

enum class UiType {
    GRID,
    LIST
}
