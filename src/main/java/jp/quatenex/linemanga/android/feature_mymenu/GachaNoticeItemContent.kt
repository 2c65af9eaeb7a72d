/*
 * Composable callable that resolves the paragraph's title resource id through the stored Context
 * and shows it as a centered bold heading via NoticeTitle.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class GachaNoticeItemContent(
    private val context: Context,
    private val paragraph: DialogContent.Paragraph
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val item = paragraph
        val title = context.getString(item.title)
        NoticeTitle(title)
    }
}
