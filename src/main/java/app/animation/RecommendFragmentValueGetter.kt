/*
 * Resolves one value of a HomeRecommendFragment, chosen by caseIndex and read fresh on every
 * invoke; the binding-backed cases return null while the fragment's binding is null.
 */
package app.animation

import jp.quatenex.linemanga.android.MainPopupViewModel
import jp.quatenex.linemanga.android.ui.recommend.HomeRecommendFragment

class RecommendFragmentValueGetter(
    private val fragment: HomeRecommendFragment,
    private val caseIndex: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> fragment.floatingButtonVisible.value
            1 -> {
                val popupVisible = (fragment.mainPopupViewModelLazy.value as MainPopupViewModel)
                    .popupVisible
                    .value
                // A null popup state counts as hidden, so the result is true unless popupVisible
                // is exactly true.
                popupVisible != true
            }
            2 -> fragment.binding?.gachaFloatingLayout
            3 -> fragment.binding?.headerImage
            else -> fragment.binding?.gachaFloatingLayout
        }
    }
}
