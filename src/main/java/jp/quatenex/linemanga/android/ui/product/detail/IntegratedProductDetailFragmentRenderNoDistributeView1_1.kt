/*
 * Handles a tap on the no-serialization button by switching the fragment to the home tab.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import android.view.View
import jp.quatenex.linemanga.android.data.tab.TabType
import kotlin.jvm.internal.Lambda

internal class IntegratedProductDetailFragmentRenderNoDistributeView1_1(
        val fragment: IntegratedProductDetailFragment) : Lambda<Unit>(1), Function1<View, Unit> {

    override fun invoke(view: View) {
        this.fragment.selectTab(TabType.HOME)
    }
}
