/*
 * Extends a custom-font text view so that its text shadow color can follow the view's drawable
 * state. Shadow color, offsets and radius are read from XML attributes when the view is
 * constructed. Each drawable-state change resolves the color for the current state, and the shadow
 * is reapplied only when that color differs from the last one applied. Calling setShadowLayer
 * directly switches this tracking off.
 */
package jp.quatenex.linemanga.android.feature_user_post.userreport

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import jp.quatenex.linemanga.android.feature_user_post.R
import jp.quatenex.linemanga.android.ui_core.widget.CustomFontTextView

class UserReportTextView : CustomFontTextView {
    private var shadowColor: ColorStateList? = null
    private var shadowDx = 0f
    private var shadowDy = 0f
    private var shadowRadius = 0f
    /**
     * Last color passed to the shadow layer. It starts at 0, so a state color that resolves to 0
     * never triggers an update by itself.
     */
    private var cachedShadowColor = 0

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        applyAttributes(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        applyAttributes(context, attrs, defStyle)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet, defStyle: Int) {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.UserReportTextView,
            defStyle,
            0
        )
        for (index in 0 until typedArray.indexCount) {
            val attr = typedArray.getIndex(index)
            when (attr) {
                R.styleable.UserReportTextView_shadowColor -> {
                    shadowColor = typedArray.getColorStateList(attr)
                }

                R.styleable.UserReportTextView_shadowDx -> {
                    shadowDx = typedArray.getFloat(attr, 0f)
                }

                R.styleable.UserReportTextView_shadowDy -> {
                    shadowDy = typedArray.getFloat(attr, 0f)
                }

                R.styleable.UserReportTextView_shadowRadius -> {
                    shadowRadius = typedArray.getFloat(attr, 0f)
                }

                else -> Unit
            }
        }
        typedArray.recycle()

        // Runs once after all attributes are read, so the initial state's shadow is applied with
        // the parsed offsets and radius.
        updateShadowColor()
    }

    private fun updateShadowColor() {
        val stateListShadowColor = shadowColor ?: return
        val currentShadowColor = stateListShadowColor.getColorForState(drawableState, 0)
        if (currentShadowColor == cachedShadowColor) return

        cachedShadowColor = currentShadowColor
        // Calls the parent version directly because this class's override would clear shadowColor
        // and stop state tracking.
        super.setShadowLayer(shadowRadius, shadowDx, shadowDy, currentShadowColor)
        invalidate()
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        updateShadowColor()
    }

    override fun setShadowLayer(radius: Float, dx: Float, dy: Float, color: Int) {
        super.setShadowLayer(radius, dx, dy, color)
        shadowColor = null
    }
}
