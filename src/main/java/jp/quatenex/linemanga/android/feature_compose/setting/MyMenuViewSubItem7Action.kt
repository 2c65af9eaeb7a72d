/*
 * A no-argument click callback that calls the listener's onSearchClick.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

class MyMenuViewSubItem7Action(val listener: MyMenuListener) : () -> Unit {
    override fun invoke() {
        listener.onSearchClick()
    }
}
