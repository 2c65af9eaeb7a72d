/*
 * Updates the sort bar for a new sort type by setting the price text picked by that type, storing
 * the type on the fragment, and showing the purchasable book count.
 */
package jp.quatenex.linemanga.android.ui.purchase

import jp.quatenex.linemanga.android.data.BookSortType

/**
 * 소팅값 UI 갱신
 */
internal class ObserveUiEvent20(private val fragment: BaseGarriFenFragment) :
    Function1<UiEvent.UpdateSortBarLayout, Unit> {
    override fun invoke(uiEvent: UiEvent.UpdateSortBarLayout) {

        // VOLUME maps to quaternaryTextRes and UPDATE to quinaryTextRes. If binding is null, the
        // text updates are skipped but sortType is still saved.
        fragment.binding?.setPriceText(
            when (uiEvent.bookSortType) {
                BookSortType.VOLUME -> fragment.getString(fragment.quaternaryTextRes)

                BookSortType.UPDATE -> fragment.getString(fragment.quinaryTextRes)
            }
        )
        fragment.sortType = uiEvent.bookSortType
        // A purchasableBookSize of 12 becomes the label text "12".
        fragment.binding?.setAllLabel(uiEvent.purchasableBookSize.toString())
    }
}
