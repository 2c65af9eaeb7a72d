/*
 * Callback that ignores the view it receives and clears the fragment's tab history.
 */
package jp.quatenex.linemanga.android.fragment

class InitEmptyViewLambda(
    val fragment: PurchasedBookShelfFragment2
) : kotlin.jvm.functions.Function1<android.view.View, kotlin.Unit> {
    override fun invoke(view: android.view.View) {
        fragment.clearTabHistory()
    }
}
