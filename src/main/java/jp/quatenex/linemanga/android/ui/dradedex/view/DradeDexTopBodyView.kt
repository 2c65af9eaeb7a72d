/*
 * Header area that shows either author info or guidance text, chosen by the binding's Type.
 * setAuthorImgVisibility sets both the author block's visibility and the Type. setTextBody,
 * setTextTitle and setTextTitleVisibility send their text to different child views depending on
 * that Type, so the Type should be set before the text setters are called. In edit mode only the
 * layout is inflated, with no binding or click wiring.
 */
package jp.quatenex.linemanga.android.ui.dradedex.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.databinding.DradeDexTopBodyViewBinding
import jp.quatenex.linemanga.android.ui_core.extensions.setOnClickAction
import jp.quatenex.linemanga.android.ui_core.util.ImageLoader

class DradeDexTopBodyView : ConstraintLayout {

    var listener: Listener? = null

    private lateinit var binding: DradeDexTopBodyViewBinding

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, DEFAULT_FLAG)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        if (isInEditMode) {
            inflate(context, R.layout.end_guide_top_body_view, this)
        } else {
            val layoutInflater = LayoutInflater.from(context)
            // Clicks on the author image go to the optional listener, and Type starts as
            // AUTHOR_INFO.
            binding = DradeDexTopBodyViewBinding.inflate(layoutInflater, this, true)
            binding.authorImage.setOnClickAction {
                listener?.onAuthorClick()
            }
            binding.type = Type.AUTHOR_INFO
        }
    }

    fun setAuthorImg(src: String?) {
        // A null or empty source shows the placeholder without changing visibility. Otherwise the
        // image is made visible and loaded with a fade, and the lambda passed to the loader resets
        // it to the placeholder.
        if (src.isNullOrEmpty()) {
            binding.authorImage.setImageResource(R.drawable.viewer_endguideprofilenone)
        } else {
            binding.authorImage.visibility = VISIBLE
            ImageLoader.loadImageFadeWithListener(
                binding.authorImage,
                src
            ) {
                binding.authorImage.setImageResource(R.drawable.viewer_endguideprofilenone)
            }
        }
    }

    fun setAuthorImgVisibility(visibility: Int) {
        binding.authorInfoLayout.visibility = visibility
        binding.type =
            if (visibility == View.VISIBLE) Type.AUTHOR_INFO else Type.GUIDANCE
        // Applies the new Type to the bound layout immediately instead of on the next frame.
        binding.executePendingBindings()
    }

    fun setTextBody(text: String?) {
        // AUTHOR_INFO puts the body text in title and GUIDANCE puts it in authorName; a null Type
        // makes the call do nothing. Empty text also hides the chosen view.
        val feedTextView = when (binding.type) {
            Type.AUTHOR_INFO -> {
                binding.title
            }
            Type.GUIDANCE -> {
                binding.authorName
            }
            else -> {
                return
            }
        }
        feedTextView.text = text
        feedTextView.visibility =
            if (text.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
    }

    fun setTextTitle(text: String?) {
        val feedTextView: TextView
        // The title goes to subtitle for AUTHOR_INFO and to authorComment for GUIDANCE; visibility
        // is left unchanged here.
        when (binding.type) {
            Type.AUTHOR_INFO -> {
                feedTextView = binding.subtitle
            }
            Type.GUIDANCE -> {
                feedTextView = binding.authorComment
            }
            else -> {
                return
            }
        }
        feedTextView.text = text
    }

    fun setTextTitleVisibility(visibility: Int) {
        val feedTextView: View = when (binding.type) {
            Type.AUTHOR_INFO -> {
                binding.subtitle
            }
            Type.GUIDANCE -> {
                binding.authorComment
            }
            else -> {
                return
            }
        }
        feedTextView.visibility = visibility
    }

    interface Listener {
        fun onAuthorClick()
    }

    enum class Type {
        AUTHOR_INFO, GUIDANCE
    }

    companion object {
        private const val DEFAULT_FLAG = 0
    }
}
