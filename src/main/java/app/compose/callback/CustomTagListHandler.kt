/*
 * Serves the custom tag list screen: kind 0 reacts to an image load result, and the other kinds
 * set the view model's tag id on an analytics parameter builder.
 */
package app.compose.callback

import jp.quatenex.linemanga.android.feature_original.indies.IndiesCustomTagListViewModel
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.ui_core.glide.ImageLoadState

internal class CustomTagListHandler(private val model: IndiesCustomTagListViewModel, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val result = p1 as ImageLoadState
                // Only a Success result sets the flag to true; any other load state sets it to
                // false.
                model.isRefreshing = result is ImageLoadState.Success
            }
            1 -> (p1 as WebtoonParamBuilder).tagId(model.tagId)
            else -> (p1 as WebtoonParamBuilder).tagId(model.tagId)
        }
        return Unit
    }
}
