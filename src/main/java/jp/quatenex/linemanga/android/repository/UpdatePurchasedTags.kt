/*
 * Toggles one search-result tag in the purchased bookshelf's stored tags. It removes the tag when
 * the state is selected and saves it otherwise, then returns the repository's purchased tags.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.bookshelf.PurchasedBookshelfTag
import jp.quatenex.linemanga.android.data.search.SearchResultTagState

internal class UpdatePurchasedTags constructor(
    private val state: SearchResultTagState,
    private val repository: PurchasedBookshelfRepositoryImpl,
) {
    suspend operator fun invoke() = run {
        if (state.selected) {
            // すでに選択されているのでタグを削除
            repository.appSharedPreferenceStore.removePurchasedBookshelfTag(
                PurchasedBookshelfTag.fromSearchResultTag(
                    state.searchResultTag
                )
            )
        } else {
            // 選択されていないのでタグを追加
            repository.appSharedPreferenceStore.savePurchasedBookshelfTag(
                PurchasedBookshelfTag.fromSearchResultTag(
                    state.searchResultTag
                )
            )
        }
        // Read only after the save or remove step; as run's last expression, its value is what
        // invoke returns.
        repository.getPurchasedTags()
    }
}
