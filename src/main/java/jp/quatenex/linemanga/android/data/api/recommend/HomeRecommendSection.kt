/*
 * Recommendation sections supply their raw section and UI type strings, and the default getters
 * turn them into SectionType and SectionUiType again on each access.
 */
package jp.quatenex.linemanga.android.data.api.recommend

import jp.quatenex.linemanga.android.data.recommend.SectionType
import jp.quatenex.linemanga.android.data.recommend.SectionUiType

interface HomeRecommendSection {
    val sectionTypeString: String?

    val sectionType: SectionType
        get() = SectionType.of(sectionTypeString)

    val sectionUiTypeString: String?

    val sectionUiType: SectionUiType
        get() = SectionUiType.of(sectionUiTypeString)
}
