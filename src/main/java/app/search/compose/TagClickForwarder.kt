/*
 * Wraps a five-argument tag click callback into a three-argument one by adding a fixed section
 * position and the section's log context to the position, tag and id it receives.
 */
package app.search.compose

import jp.quatenex.linemanga.android.data.search.SearchComponentTagFlowListSection
import jp.quatenex.linemanga.android.data.search.Tag

internal fun TagClickForwarder(
    callback: (position: Int, sectionPosition: Int, Tag, String, Map<String, String>?) -> Unit,
    sectionPosition: Int,
    section: SearchComponentTagFlowListSection
): (position: Int, Tag, String) -> Unit = { position, tag, id ->
    callback(
        position,
        sectionPosition,
        tag,
        id,
        section.logContext
    )
}
