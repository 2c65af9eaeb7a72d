/*
 * Adapts a click callback into a function object that adds no behaviour.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.component

/**
 * Forwards to onClick()
 */
public class AddToBookshelfSearchHeaderClickWrapper(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() = onClick()
}
