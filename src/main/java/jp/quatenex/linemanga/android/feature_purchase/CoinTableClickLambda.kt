/*
 * Wraps a click callback as a function object that forwards each invoke to it.
 */
package jp.quatenex.linemanga.android.feature_purchase

class CoinTableClickLambda(
    val `$onLinkClick`: Function0<Unit>
) : Function0<Unit> {
    override fun invoke() {
        `$onLinkClick`.invoke();
    }
}
