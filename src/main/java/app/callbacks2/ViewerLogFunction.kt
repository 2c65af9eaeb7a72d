/*
 * Either fills a WebtoonParamBuilder for viewer logging or handles an error, depending on the
 * action code. putParam takes the value first and the key second. Code 0 adds the product type,
 * the ids and toggle_type. Code 1 adds the same ids plus the builder's default params. Any other
 * code treats the argument as a Throwable and passes it to handleError.
 */
package app.callbacks2

import jp.quatenex.linemanga.android.BaseLineMangaViewActivity
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.ui_core.extensions.handleError
import jp.quatenex.linemanga.android.ui_core.ui.viewer.ViewerType

class ViewerLogFunction(val activity: BaseLineMangaViewActivity, val action: Int) : (Any)->Unit {

    override fun invoke(value: Any) {
        val l = activity
        when (action) {
            0 -> {
                val builder=value as WebtoonParamBuilder
                builder.putParam("indies", "product_type")
                builder.putParam(l.bookId, "book_id")
                builder.putParam(l.productId, "product_id")
                val viewerType = l.viewerType
                // Only the two horizontal pager types log "horizontal". Every other viewer type
                // logs "vertical".
                builder.putParam(
                    if (viewerType == ViewerType.HORIZONTAL_SINGLE_PAGER || viewerType == ViewerType.HORIZONTAL_DOUBLE_PAGER) "horizontal" else "vertical",
                    "toggle_type"
                )
            }
            1 -> {
                val builder=value as WebtoonParamBuilder
                builder.putParam("indies", "product_type")
                builder.putParam(l.bookId, "book_id")
                builder.putParam(l.productId, "product_id")
                builder.putDefaultParams()
            }
            else -> {
                val it=value as Throwable
                l.handleError(it)
            }
        }
    }
}
