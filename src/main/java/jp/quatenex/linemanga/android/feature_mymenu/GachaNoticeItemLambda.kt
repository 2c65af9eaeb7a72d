/*
 * Per-index item renderer: it looks up the sentence at index, resolves its content resource id to
 * a string, and hands it to NoticeRow with its annotated flag and the link callback.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class GachaNoticeItemLambda(
    private val items: List<DialogContent.Sentence>,
    private val context: Context,
    private val onLinkClick: (String) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        NoticeRow(
            context.getString(item.content),
            item.annotated,
            onLinkClick
        )
    }
}
