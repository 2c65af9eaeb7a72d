/*
 * Passes each new text value straight through to onValueChange, unchanged.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

internal class SearchTextForwarder(
    private val onValueChange: (String) -> Unit
) : (String) -> Unit {

    override fun invoke(text: String) {
        onValueChange(text)
    }
}
