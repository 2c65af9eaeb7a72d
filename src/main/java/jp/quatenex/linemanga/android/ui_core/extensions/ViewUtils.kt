/*
 * Small View helpers: they resize a view inside its ConstraintLayout, pad it by system bar and
 * cutout insets, set click listeners, run a rough on-screen check and size cover thumbnails.
 */
package jp.quatenex.linemanga.android.ui_core.extensions

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import jp.quatenex.linemanga.android.ui_core.util.WindowUtils

import kotlin.math.abs

fun View.setConstraintWidth(widthPx: Float) {
	val parent = parent as? ConstraintLayout ?: return
	ConstraintSet().run {
		clone(parent)
		// A positive width is truncated to whole pixels, so 120.7f gives 120. Zero or a negative
		// value falls back to WRAP_CONTENT. A view outside a ConstraintLayout is left unchanged.
		constrainWidth(id, widthPx.takeIf { it > 0f }?.toInt() ?: ConstraintSet.WRAP_CONTENT)
		applyTo(parent)
	}
}

fun View.applyInsetsPadding(
	applyLeft: Boolean,
	applyTop: Boolean,
	applyRight: Boolean,
	applyBottom: Boolean,
	consume: Boolean
) {
	// The padding is captured once, before the listener is set, so each inset pass adds to that
	// base instead of stacking on the last result.
	val start = Rect(paddingLeft, paddingTop, paddingRight, paddingBottom)
	ViewCompat.setOnApplyWindowInsetsListener(this) { view, windowInsets ->
		val bars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
		view.setPadding(
			start.left + if (applyLeft) bars.left else 0,
			start.top + if (applyTop) bars.top else 0,
			start.right + if (applyRight) bars.right else 0,
			start.bottom + if (applyBottom) bars.bottom else 0
		)
		// Returning CONSUMED stops child views from also receiving these insets.
		if (consume) WindowInsetsCompat.CONSUMED else windowInsets
	}
}

@SuppressLint("UseDebounceClickListener")
fun View.setOnClickAction(onClick: View.() -> Unit) {
	this.setOnClickListener { it.onClick() }
}

fun View.callWhenVisible(onVisible: () -> Unit) {
	val scrollBounds = Rect()
	getGlobalVisibleRect(scrollBounds)

	// 画面の高さ
	val context = context
	val screenHeight = WindowUtils.getScreenHeight(context)

	// Visibility判定するViewのサイズ
	val width = abs(scrollBounds.right) - abs(scrollBounds.left)
	val height = abs(scrollBounds.bottom) - abs(scrollBounds.top)
	// The view counts as on screen when either its top or its bottom edge lies within the screen
	// height.
	val screenY =
		scrollBounds.top >= 0 && scrollBounds.top < screenHeight || scrollBounds.bottom > 0 && scrollBounds.bottom <= screenHeight

	// サイズ設定したときに呼ばれるため一度判定を挟む
	if (width > 0 && height > 0 && screenY) {
		onVisible()
	}
}

@SuppressLint("UseDebounceClickListener")
fun View.clearOnClickListener() {
	setOnClickListener(null)
}

/** Click listener set from a lambda that gets the clicked view. */
@SuppressLint("UseDebounceClickListener")
fun View.onClick(action: (View) -> Unit) {
	setOnClickListener { action(it) }
}

@SuppressLint("UseDebounceClickListener")
fun View.click(action: (View) -> Unit) {
	setOnClickListener { action(it) }
}

/**
 * Sizes a cover thumbnail to the given width; the height follows the covers' height-to-width
 * ratio of 1.42.
 */
fun adjustViewHeight(width: Float, view: View) {
	view.layoutParams = view.layoutParams.apply {
		this.width = width.toInt()
		height = (width * 1.42f).toInt()
	}
}
