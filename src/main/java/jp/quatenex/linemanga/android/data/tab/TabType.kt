/*
 * Tabs, each keyed by the string name used to look it up.
 */
package jp.quatenex.linemanga.android.data.tab

enum class TabType(val tabName: String) {
    HOME("home"),
    SEARCH("search"),
    WEEKLY("serial_top_weekly"),
    STORE("store"),
    BOOKSHELF("bookshelf");

    companion object {

        /**
         * Matches tabName exactly, so null or an unknown name gives null; for example "weekly"
         * does not match WEEKLY, whose name is "serial_top_weekly".
         */
        fun getTabType(tab: String?): TabType? {
            return TabType.values().firstOrNull { it.tabName == tab }
        }

        @JvmStatic
        fun size(): Int = values().size
    }

}
