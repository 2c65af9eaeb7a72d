/*
 * Callback contract between the my-menu UI and its handler, with one method per user action or
 * screen event. No method has a default body, so every implementer must override all of them, and
 * adding a method breaks each existing implementation. Most methods take no arguments, and the few
 * that do pass along a toggle state, a result or updated info.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

import jp.quatenex.linemanga.android.data.AddOfficialLineFriendResult
import jp.quatenex.linemanga.android.data.MyInfo

interface MyMenuListener {
    fun onBackClick()
    fun onProfileClick()
    fun onCoinClick()
    fun onPointsClick()
    fun onCouponClick()
    fun onPurchaseHistoryClick()
    fun onPushToggled(enabled: Boolean)
    fun onCancel()
    /**
     * myInfo may be null, so handlers must cope with missing info.
     */
    fun onMyInfoUpdated(myInfo: MyInfo?)
    fun onRefresh()
    fun onRetry()
    fun onDismiss()
    fun onSearchClick()
    fun onLoginManageClick()
    fun onLogoutClick()
    fun onEditProfileClick()
    fun onShareClick()
    fun onOfficialLineFriendAdded(result: AddOfficialLineFriendResult)
    fun onBadgeDismiss()
    fun onAutoLoginChanged(enabled: Boolean)
    fun onAccountClick()
    fun onNotificationsClick()
    fun onFriendsClick()
    fun onReviewClick()
    fun onRewardClick()
    fun onHelpClick()
    fun onInquiryClick()
    fun onTermsClick()
    fun onPrivacyClick()
    fun onGiftBoxClick()
    fun onAddOfficialLineFriendClick()
    fun onMailSettingClick()
    fun onNewsClick()
    fun onCampaignClick()
    fun onViewerSettingClick()
    fun onDownloadSettingClick()
    fun onReadingHistoryClick()
    fun onClearCacheClick()
    fun onStorageSettingClick()
    fun onSubscriptionClick()
    fun onPaymentMethodClick()
    fun onPeriodicPurchaseClick()
    fun onRestorePurchaseClick()
    fun onAppInfoClick()
    fun onBonusCoinClick()
    fun onCoinHistoryClick()
    fun onChargeBoostItemClick()
}
