package jp.quatenex.linemanga.android.fragment

import android.view.View

/**
 * One of the two wish buttons of BookDetailFragment (the main one or the one beside the free
 * volume); both go to the same handler, which is told which one was tapped.
 */
class WishClickListener(private val handler: WishClickHandler, private val type: Type) : View.OnClickListener {

    enum class Type { BUTTON, SUB }

    override fun onClick(v: View?) {
        handler.onWishClick(if (type == Type.BUTTON) "main" else "sub")
    }
}
