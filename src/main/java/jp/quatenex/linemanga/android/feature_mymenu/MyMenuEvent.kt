/*
 * A sealed hierarchy of events, so a when over MyMenuEvent can cover every case without an else
 * branch; object cases carry no data, data classes carry an error, a URL, a screen type or ad
 * network and creative identifiers.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import jp.quatenex.linemanga.android.data.AddOfficialLineFriendResult
import jp.quatenex.linemanga.android.data.DailyBonusGachaStatusScreenType

sealed class MyMenuEvent {
    object UpdateMyMenuNewBadge : MyMenuEvent()
    /**
     * As a data object, its toString prints just its name, unlike the plain objects on either
     * side.
     */
    data object PrepareDailyBonusGacha : MyMenuEvent()
    object ShowGachaEventNotHeldDialog : MyMenuEvent()
    data class Error(val throwable: Throwable): MyMenuEvent()
    data class AddOfficialLineFriend(val result: AddOfficialLineFriendResult): MyMenuEvent()
    data class OpenDailyBonusGacha(val url: String, val screenType: DailyBonusGachaStatusScreenType): MyMenuEvent()
    data class ShowGachaEventDialog(val url: String): MyMenuEvent()
    data class OpenDailyBonusGachaRewardErrorPopup(val networkName: String?, val creativeId: String?): MyMenuEvent()
    data class OpenDailyBonusGachaRewardRetry(val url: String, val screenType: DailyBonusGachaStatusScreenType, val adNetworkName: String?, val adCreativeId: String?): MyMenuEvent() {
        /**
         * Computed once at construction: "" or "   " gives false, while any non-whitespace
         * character gives true.
         */
        val hasUrl: Boolean = !url.isBlank()
    }
}
