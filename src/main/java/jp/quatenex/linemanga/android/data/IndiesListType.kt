/*
 * Kinds of indies list, each carrying the screen name string used for it.
 */
package jp.quatenex.linemanga.android.data

enum class IndiesListType(val screenName: String) {

    INDIES_HEATING_UP("indies_heatingup"),
    INDIES_RECENT("indies_new"),
    INDIES_UPDATE("indies_update")
}
