/*
 * Immutable state for the zeropass list screen. Every field has a default, so
 * ZeroPassMoreUiState() is an empty, non-loading initial state. ZeroPassLogSender indexes list by
 * grid position and logs gender and sortType with each impression. events holds pending
 * ZeroPassMoreEvent values.
 */
package jp.quatenex.linemanga.android.feature_recommend.more.zeropass

import jp.quatenex.linemanga.android.data.MoreZeroPassSortType
import jp.quatenex.linemanga.android.data.ZeroPassTag
import jp.quatenex.linemanga.android.data.api.recommend.MoreBookItem
import jp.quatenex.linemanga.android.data.api.response.ZeroPass
import jp.quatenex.linemanga.android.data.recommend.Gender

data class ZeroPassMoreUiState(
    val isLoading: Boolean = false,
    val gender: Gender = Gender.UNKNOWN,
    val sortType: MoreZeroPassSortType = MoreZeroPassSortType.default,
    val tag: ZeroPassTag? = null,
    val list: List<MoreBookItem> = emptyList(),
    val zeroPass: ZeroPass? = null,
    val events: List<ZeroPassMoreEvent> = emptyList(),
    val hasLoadedBefore: Boolean = false,
)
