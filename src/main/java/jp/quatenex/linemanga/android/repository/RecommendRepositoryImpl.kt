/*
 * Fetches a book's DradeDex recommendation sections and cleans them before emitting through
 * singleEmitOnIOThread. Sections without a type are dropped, and next-episode-remind sections are
 * cut down. Any failure is logged to Timber and Nelo, and the flow then emits null instead of
 * failing.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.RecommendApi2
import jp.quatenex.linemanga.android.data.viewer.DradeDexNextEpisodeRemindSection
import jp.quatenex.linemanga.android.data.viewer.DradeDexSectionList
import jp.quatenex.linemanga.android.data.viewer.DradeDexSectionType
import jp.quatenex.linemanga.android.repository.util.singleEmitOnIOThread
import jp.quatenex.linemanga.android.tracking.NeloUtil
import kotlinx.coroutines.flow.Flow
import timber.log.Timber

class RecommendRepositoryImpl(
    private val api: RecommendApi2
) : RecommendRepository {

    override fun getDradeDexRecommendSectionList(bookId: String): Flow<DradeDexSectionList?> = singleEmitOnIOThread {
        try {
            api.getRecommendDradeDexSections(bookId).result?.run { //オプショナル判定
                // A null section also gives a null sectionType, so this filter removes null
                // entries too; that is what keeps the !! below from throwing.
                copy(sections = sections.filter { it?.sectionType != null }
                    .map { section ->
                        when (section.sectionType!!) {
                            DradeDexSectionType.NEXT_EPISODE_REMIND -> {
                                section as DradeDexNextEpisodeRemindSection
                                // Only the first ten items are kept, so 15 items become 10 and 3
                                // stay 3.
                                section.copy(items = section.items.take(10), logContext = section.logContext)
                            }
                            else -> section
                        }
                    })
            }
        } catch (t: Throwable) {
            Timber.e(t)
            NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.ERROR, t, t.message)
            null
        }
    }
}
