/*
 * Switch change handler that hands each new checked value to the listener's onAutoLoginChanged.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

class MyMenuSeriesViewChangeHandler(
    private val listener: MyMenuListener,
) : (Boolean) -> Unit {
    override fun invoke(newValue: Boolean) {
        listener.onAutoLoginChanged(newValue)
    }
}
