/*
 * Adapts a no-argument callback to a View function, calling onClick and ignoring the view it is
 * given.
 */
package jp.quatenex.linemanga.android.utils

import android.view.View

/**
 * ビューのクリックで onClick を呼び出す
 */
internal class HeaderInfoBuilderOnClick constructor(private val onClick: () -> Unit) : Function1<View, Unit> {

    override fun invoke(view: View) {
        onClick()
    }
}
