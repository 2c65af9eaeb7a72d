/*
 * Opens a URL string with the view's context through Utils.openUrlDefault, skips empty input and
 * always returns Unit.
 */
package app.productdetail.callbacks

import androidx.compose.ui.platform.ComposeView
import jp.quatenex.linemanga.android.utils.Utils

/**
 * ComposeView から URI を開くコールバック。kind 0 は非 null の URI を受け取る。
 */
class ComposeUriOpener(
    val view: ComposeView,
    val kind: Int
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                // Kind 0 casts without a null check, so a null argument throws, while the other
                // kind also accepts null and ignores it.
                val targetUri = p1 as String
                if (targetUri.isNotEmpty()) {
                    Utils.openUrlDefault(view.context, targetUri)
                }
            }
            else -> {
                val url = p1 as String?
                if (!url.isNullOrEmpty()) {
                    Utils.openUrlDefault(view.context, url)
                }
            }
        }
        return Unit
    }
}
