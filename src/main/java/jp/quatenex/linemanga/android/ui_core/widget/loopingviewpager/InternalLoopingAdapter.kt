/*
 * Looping wrapper for a plain PagerAdapter: it reports two more pages than the wrapped adapter
 * holds and forwards each call to it. Item creation, removal, width and title calls have their
 * position translated first. Update brackets, saved state and item-position queries pass straight
 * through, so the wrapped adapter keeps its own state.
 */
package jp.quatenex.linemanga.android.ui_core.widget.loopingviewpager

import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

internal class InternalLoopingAdapter(private val originalAdapter: PagerAdapter) : PagerAdapter() {
    override fun getCount(): Int {
        val dataCount = originalAdapter.count
        return if (dataCount > 1) {
            dataCount + 2
        } else {
            dataCount
        }
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return originalAdapter.isViewFromObject(view, `object`)
    }

    /**
     * Copy pages also create items from the wrapped adapter, so with 3 items padded pages 0 and 3
     * both ask for data item 2, and pages 1 and 4 both ask for item 0.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        return originalAdapter.instantiateItem(container, toDataPosition(position, originalAdapter))
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        originalAdapter.destroyItem(container, toDataPosition(position, originalAdapter), `object`)
    }

    override fun getPageWidth(position: Int): Float {
        return originalAdapter.getPageWidth(toDataPosition(position, originalAdapter))
    }

    override fun startUpdate(container: ViewGroup) {
        originalAdapter.startUpdate(container)
    }

    override fun finishUpdate(container: ViewGroup) {
        originalAdapter.finishUpdate(container)
    }

    override fun saveState(): Parcelable? {
        return originalAdapter.saveState()
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        originalAdapter.restoreState(state, loader)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return originalAdapter.getPageTitle(toDataPosition(position, originalAdapter))
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        originalAdapter.setPrimaryItem(container, position, `object`)
    }

    override fun getItemPosition(`object`: Any): Int {
        return originalAdapter.getItemPosition(`object`)
    }
}
