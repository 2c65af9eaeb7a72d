/*
 * Base for a viewer page that stores component data and listeners and passes them to the
 * components of a view it builds. DradeDexPageHolder uses acceptsData and acceptsListener to
 * decide what each page stores, and createView to build the view. bindComponents then copies every
 * stored item into that view.
 */
package jp.quatenex.linemanga.android.ui.dradedex

import android.content.Context
import android.view.View

import jp.quatenex.linemanga.android.data.ViewerPageItem
import jp.quatenex.linemanga.android.viewer.ui.linemangaview.DradeDexView2

abstract class DradeDexPage : ViewerPageItem() {
    /**
     * Filled by DradeDexPageHolder, which keeps one listener and one data item per concrete class.
     */
    val componentListeners: ArrayList<DradeDexPageComponentListener> =
        ArrayList<DradeDexPageComponentListener>()
    val componentData: ArrayList<DradeDexComponentData> =
        ArrayList<DradeDexComponentData>()

    abstract fun acceptsData(data: DradeDexComponentData): Boolean

    abstract fun acceptsListener(listener: DradeDexPageComponentListener): Boolean

    abstract fun createView(
        context: Context,
        dataChangedListener: (DradeDexPage) -> Unit
    ): DradeDexView2

    /**
     * Only direct children of the container are visited, and children that are not components keep
     * their visibility. Each component is set to GONE first, so it stays hidden unless addData or
     * setListener shows it.
     */
    fun bindComponents(itemView: DradeDexView2) {
        val componentContainerView = itemView.getComponentContainerView()
        val componentCount = componentContainerView.getChildCount()

        for (i in 0..<componentCount) {
            val childView = componentContainerView.getChildAt(i)
            val componentView = childView as? DradeDexPageComponent
                ?: continue
            childView.visibility = View.GONE

            for (componentData in componentData) {
                componentView.addData(componentData)
            }

            for (componentListener in this.componentListeners) {
                componentView.setListener(componentListener)
            }
        }
    }

    enum class DradeDexPageType {
        DradeDexViewOldPage,
        HorizontalDradeDexPage,
        RecommendPage
    }
}
