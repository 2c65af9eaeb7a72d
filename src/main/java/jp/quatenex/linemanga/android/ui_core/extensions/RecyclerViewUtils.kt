/*
 * Finds which adapter positions a RecyclerView shows, either by checking each attached child
 * view's on-screen area or by asking a LinearLayoutManager for its first and last visible
 * positions. It also removes item decorations.
 */
package jp.quatenex.linemanga.android.ui_core.extensions

import android.graphics.Rect
import android.view.View
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.clearItemDecorations() {
	// Always removing index 0 until none remain avoids skipping entries as the rest shift down.
	while (itemDecorationCount > 0) removeItemDecorationAt(0)
}

/**
 * @param[condition] only items that be true can be got
 */
fun RecyclerView.getVisibleItemPositions(condition: ((RecyclerView.ViewHolder) -> Boolean)? = null): ArrayList<Int> {
	val items = arrayListOf<Int>()
	children.forEach { view ->
		if (view.isFullyVisible()) findContainingViewHolder(view)?.run {
			// A null condition yields null, which is not false, so every fully visible holder is
			// kept.
			if (condition?.invoke(this) != false) items.add(adapterPosition)
		}
	}
	return items
}

fun RecyclerView.getVisibleItemRange(): IntRange? {
	return (layoutManager as? LinearLayoutManager)
		?.run { findFirstVisibleItemPosition() to findLastVisibleItemPosition() }
		?.takeIf { it.first != RecyclerView.NO_POSITION && it.second != RecyclerView.NO_POSITION }
		?.run { IntRange(first, second) }
}

fun View.isFullyVisible(): Boolean {
	val windowVisibleRect = Rect()
	// A view counts only when its clipped visible area equals its full area. Widening to Long
	// keeps the products from overflowing Int.
	return getGlobalVisibleRect(windowVisibleRect) &&
			windowVisibleRect.width().toLong() * windowVisibleRect.height() == width.toLong() * height
}

fun RecyclerView.forEachVisibleItemPosition(listener: (Int) -> Unit) {
	this.getVisibleItemRange()?.forEach(listener)
}
