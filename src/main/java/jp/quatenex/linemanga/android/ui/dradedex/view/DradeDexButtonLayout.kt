/*
 * Row of three clickable areas (like, comment and favorite) inflated from its binding. Each click
 * is forwarded to the optional Listener, and clicks do nothing while no listener is set.
 * setLikeBtnEnable enables or disables the like area and the favorite text together.
 */
package jp.quatenex.linemanga.android.ui.dradedex.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import jp.quatenex.linemanga.android.databinding.DradeDexButtonLayoutBinding
import jp.quatenex.linemanga.android.ui_core.extensions.setOnClickAction

class DradeDexButtonLayout : ConstraintLayout {

    /**
     * Inflated and attached to this view in the constructor, and exposed so callers can reach the
     * child views directly.
     */
    val binding: DradeDexButtonLayoutBinding

    var listener: Listener? = null

    interface Listener {
        fun onLikeClick()
        fun onCommentClick()
        fun onFavoriteClick()
    }

    /**
     * This constructor is used for XML inflation. It delegates with defStyleAttr 0, so all setup
     * happens in the three-argument constructor.
     */
    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : this(
        context,attrs,0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        val layoutInflater = LayoutInflater.from(context)
        binding = DradeDexButtonLayoutBinding.inflate(layoutInflater, this, true)
        binding.likeButtonLayout.setOnClickAction { listener?.onLikeClick() }
        binding.commentButtonLayout.setOnClickAction { listener?.onCommentClick() }
        binding.favoriteButtonLayout.setOnClickAction { listener?.onFavoriteClick() }
    }

    fun setSubscribed(isFollowed: Boolean) {
    }

    fun setLikeBtnEnable(isLikeClickable: Boolean) {
        binding.likeButtonLayout.isEnabled = isLikeClickable
        binding.favoriteText.isEnabled = isLikeClickable
    }
}
