/*
 * Loads one page for the given gender and sort name at the current page. A thrown error or a null
 * result gives MoreZeroPassInfo.default().
 */
package jp.quatenex.linemanga.android.ui.recommend.more.zeropass

import jp.quatenex.linemanga.android.data.MoreZeroPassInfo
import jp.quatenex.linemanga.android.data.recommend.Gender

suspend fun HomeRecommendMoreZeroPassRepositoryImpl.fetchMore(selectedGender: Gender, selectedSortType: MoreZeroPassSortType): MoreZeroPassInfo {
    val result = runCatching { recommendApi.getMoreZeroPass(selectedGender, selectedSortType.name, page) }.getOrNull()?.result ?: MoreZeroPassInfo.default()
    hasNext = result.pagination.hasNext
    // The page only advances while more data exists, e.g. a page 3 reply with hasNext sets page to
    // 4; otherwise page is left as it was.
    if (hasNext) {
        page = result.pagination.page + 1
    }
    return result
}
