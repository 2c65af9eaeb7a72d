/*
 * An interface with no default bodies, so an implementer must override every member. Most members
 * are parameterless click or lifecycle hooks, while the rest have parameter lists that match the
 * payloads of MyMenuEvent cases, such as a URL with a screen type or a nullable network name and
 * creative id.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import jp.quatenex.linemanga.android.data.AddOfficialLineFriendResult
import jp.quatenex.linemanga.android.data.DailyBonusGachaStatusScreenType
import jp.quatenex.linemanga.android.data.MyInfo

interface MyMenuListener {
    fun onLoginClick()
    fun onJoinClick()
    /**
     * The parameter is nullable, so implementations must handle a null MyInfo.
     */
    fun onMyInfoUpdated(myInfo: MyInfo?)
    fun onInfoClick()
    fun onOpenClick()
    fun onPurchaseClick()
    fun onCouponClick()
    fun onGachaClick()
    fun onEventClick()
    fun onFriendInviteClick()
    fun onTicketClick()
    fun onSearchClick()
    fun onRewardClick()
    fun onBookmarkClick()
    fun onHistoryClick()
    fun onSettingsClick()
    fun onNotificationClick()
    fun onHelpClick()
    fun onLogoutClick()
    fun onBannerClick()
    fun onPageOpened()
    fun onRefresh()
    fun logRewardRetryImpression(networkName: String?, creativeId: String?)
    fun onRetryClick()
    fun onCancel()
    fun onNewBadgeShown()
    fun onUpdateClick()
    fun onQuitClick()
    fun onMenuClick()
    /**
     * Takes the same url and screenType pair that OpenDailyBonusGacha and
     * OpenDailyBonusGachaRewardRetry carry.
     */
    fun openDailyBonusGacha(url: String, screenType: DailyBonusGachaStatusScreenType)
    fun showGachaEventDialog(url: String)
    fun openWebUrl(url: String)
    fun onOfficialLineFriendAdded(result: AddOfficialLineFriendResult)
    /**
     * The network name and creative id are nullable here and in the retry log methods.
     */
    fun showErrorPopup(networkName: String?, creativeId: String?)
    fun logRewardRetryClick(networkName: String?, creativeId: String?)
    fun logRewardRetryCancel(networkName: String?, creativeId: String?)
    /**
     * The activator is an unconstrained String; nothing here restricts its values.
     */
    fun onShareClick(activator: String)
}
