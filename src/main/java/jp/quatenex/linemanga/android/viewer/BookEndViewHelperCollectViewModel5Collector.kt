/*
 * Reacts to each expanded/collapsed flag by reading the current sections, logging the reminder
 * items after the first, and rebinding the reminder section with its title and items.
 */
package jp.quatenex.linemanga.android.viewer

import jp.quatenex.linemanga.android.data.viewer.DradeDexNextEpisodeRemindSection
import jp.quatenex.linemanga.android.data.viewer.DradeDexSectionType
import jp.quatenex.linemanga.android.ui_core.ui.viewer.ViewerType
import kotlinx.coroutines.flow.FlowCollector

internal class BookEndViewHelperCollectViewModel5Collector(
    private val helper: BookEndViewHelper,
) : FlowCollector<Boolean> {

    override suspend fun emit(nextRemindExpanded: Boolean) {
        val sections = helper.viewModel?.dradeDexSections?.value
        // With no sections yet, it skips both logging and binding.
        if (sections.isNullOrEmpty()) return

        val section = sections.firstOrNull {
            it.sectionType == DradeDexSectionType.NEXT_EPISODE_REMIND
        } as? DradeDexNextEpisodeRemindSection
        val list = section?.items.orEmpty()
        val ctx = section?.logContext

        // Item 0 is logged by the sections collector, so only items from index 1 on are logged
        // here; with three items, two are logged.
        if (list.size > 1) {
            BookViewerDradeDexTsLogger.logEndRemindList(
                helper.productId,
                helper.bookId,
                helper.activity.book?.is_periodic ?: false,
                helper.bookEndView?.viewerType ?: ViewerType.VERTICAL_FREE,
                nextRemindExpanded,
                list.subList(1, list.size),
                ctx,
            )
        }

        // A missing reminder section still binds, with an empty title and an empty list.
        helper.bindNextRemindSection(section?.title.orEmpty(), list)
    }
}
