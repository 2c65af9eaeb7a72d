/*
 * Handles each new section list by finding the next-episode reminder section, logging its first
 * item as collapsed, then binding every section.
 */
package jp.quatenex.linemanga.android.viewer

import jp.quatenex.linemanga.android.data.viewer.DradeDexNextEpisodeRemindSection
import jp.quatenex.linemanga.android.data.viewer.DradeDexSection
import jp.quatenex.linemanga.android.data.viewer.DradeDexSectionType
import jp.quatenex.linemanga.android.ui_core.ui.viewer.ViewerType
import kotlinx.coroutines.flow.FlowCollector

internal class BookEndViewHelperCollectViewModel6Collector(
    private val helper: BookEndViewHelper,
) : FlowCollector<List<DradeDexSection>?> {

    override suspend fun emit(sections: List<DradeDexSection>?) {
        // A null or empty list is neither logged nor bound.
        if (sections.isNullOrEmpty()) return

        val section = sections.firstOrNull {
            it.sectionType == DradeDexSectionType.NEXT_EPISODE_REMIND
        } as? DradeDexNextEpisodeRemindSection
        val items = section?.items.orEmpty()

        // Only item 0 is logged, with expanded fixed to false; later items are logged by the
        // nextRemindMore collector when that flag changes.
        if (items.isNotEmpty()) {
            BookViewerDradeDexTsLogger.logEndRemindList(
                helper.productId,
                helper.bookId,
                helper.activity.book?.is_periodic ?: false,
                helper.bookEndView?.viewerType ?: ViewerType.VERTICAL_FREE,
                false,
                listOf(items.first()),
                section?.logContext,
            )
        }

        // Binding runs even when no reminder section exists.
        helper.bindDradeDexSections(sections)
    }
}
