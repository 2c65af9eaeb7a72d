/*
 * Clears the search text by reporting an empty string as the new value.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

internal class ClearSearchAction(
    private val onValueChange: (String) -> Unit
) : () -> Unit {

    override fun invoke() {
        onValueChange("")
    }
}
