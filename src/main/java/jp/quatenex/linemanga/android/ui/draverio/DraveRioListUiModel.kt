/*
 * Holds one state snapshot for the list screen: one-shot events for scrolling to top and for
 * expanding the banner, plus the current page list. The single-argument constructor starts both
 * events as false.
 */
package jp.quatenex.linemanga.android.ui.draverio

import jp.quatenex.linemanga.android.ui_core.livedata.Event

data class DraveRioListUiModel(
    val scrollToTop: Event<Boolean>,
    val expandBanner: Event<Boolean>,
    val pageList: DraveRioPageList,
) {
    constructor(
        pageList: DraveRioPageList,
    ) : this(Event(false), Event(false), pageList)

    /**
     * Each non-null argument replaces its value and each null keeps the old one. An event is
     * rewrapped only when a value is given, so otherwise the same Event object carries over. For
     * example, copy(nextPage = 3) keeps hasNext, sorting and toonList unchanged.
     */
    fun copy(
        scrollToTop: Boolean? = null,
        expandBanner: Boolean? = null,
        hasNext: Boolean? = null,
        nextPage: Int? = null,
        draveRioSorting: DraveRioItem.DraveRioSorting? = null,
        toonList: List<DraveRioItem.DraveRioToon>? = null,
    ): DraveRioListUiModel {
        val newScrollToTop = scrollToTop?.let { Event(it) } ?: this.scrollToTop
        val newExpandBanner = expandBanner?.let { Event(it) } ?: this.expandBanner
        val newHasNext = hasNext ?: this.pageList.hasNext
        val newNextPage = nextPage ?: this.pageList.nextPage
        val newDraveRioSorting = draveRioSorting ?: this.pageList.sorting
        val newToonList = toonList ?: this.pageList.toonList

        val newPageList = pageList.copy(newHasNext, newNextPage, newDraveRioSorting, newToonList)

        return DraveRioListUiModel(
            newScrollToTop,
            newExpandBanner,
            newPageList,
        )
    }
}
