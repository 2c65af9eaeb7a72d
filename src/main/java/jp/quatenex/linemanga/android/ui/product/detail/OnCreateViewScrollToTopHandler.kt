/*
 * Smoothly scrolls the chapter list back to its first item, aligned to the top, over 200 ms; the
 * clicked view is ignored.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import android.view.View
import jp.quatenex.linemanga.android.databinding.IntegratedProductDetailBinding

internal class OnCreateViewScrollToTopHandler(
    private val binding: IntegratedProductDetailBinding,
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        binding.chapterList.smoothScrollToPositionFromTop(0, 0, 200)
    }
}
