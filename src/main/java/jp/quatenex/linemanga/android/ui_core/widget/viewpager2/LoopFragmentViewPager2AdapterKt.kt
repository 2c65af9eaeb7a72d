package jp.quatenex.linemanga.android.ui_core.widget.viewpager2

import androidx.viewpager2.widget.ViewPager2

val ViewPager2.currentRealPosition: Int
    get() = (adapter as? LoopFragmentViewPager2Adapter<*>)?.takeIf { it.itemCount != 0 }?.toRealPosition(currentItem) ?: currentItem

fun ViewPager2.realCurrentItem(): Int = currentRealPosition

/** The list item of the current page, or null when the adapter is not a loop adapter or is empty. */
@Suppress("UNCHECKED_CAST")
fun <T> ViewPager2.currentData(): T? {
    val loopAdapter = adapter as? LoopFragmentViewPager2Adapter<*> ?: return null
    if (loopAdapter.itemCount == 0) return null
    return loopAdapter.itemAt(currentItem) as T?
}
