/*
 * Expands the recommendation list in one call and ignores its view argument. It submits every
 * item, hides the separator and the more button, removes that button's click handler, notifies the
 * DradeDexView listener and then marks the view expanded.
 */
package jp.quatenex.linemanga.android.viewer.ui.linemangaview

import android.view.View
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils

internal class UpdateItemViewsCallback(
        private val recommendView: DradeDexRecommendView2
) : (View?) -> Unit {
    override fun invoke(view: View?) {
        // 全件を表示し、もっと見るボタンを隠す
        recommendView.adapter?.submitList(recommendView.recommendItems)

        recommendView.binding.separator.visibility = View.GONE
        recommendView.binding.recommendMoreButton.visibility = View.GONE
        ViewUtils.clearClickListener(recommendView.binding.recommendMoreButton)

        recommendView.recommendClickListener?.dradeDexView?.listener?.onRecommendExpanded()
        // The flag is set after the listener call, so onRecommendExpanded still sees
        // recommendListExpanded as false.
        recommendView.recommendListExpanded = true
    }
}
