/*
 * Declares the operations the recommend feature calls on its host: opening screens and links,
 * showing purchase, ticket and hidden-item dialogs, logging events, and reading member and user
 * state. Most screen-opening methods accept a nullable activity, and what a null one does is left
 * to the implementation. Dialog outcomes and zero-pass data come back through callbacks, and the
 * main popup state comes back through a Flow.
 */
package jp.quatenex.linemanga.android.feature_recommend.di

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.actions.CancelClickListener
import app.analytics.PurchaseDialogActionHandler
import jp.quatenex.linemanga.android.data.StoreRankingGridGenreType
import jp.quatenex.linemanga.android.data.api.response.RecommendHiddenItemResponse
import jp.quatenex.linemanga.android.data.tab.TabType
import jp.quatenex.linemanga.android.data.api.response.ZeroPass
import jp.quatenex.linemanga.android.data.recommend.MemberActivityType
import kotlinx.coroutines.flow.Flow
import analytics.logging.DeferredAction

interface AppProviderToRecommend {

    fun openProductList(activity: FragmentActivity?, genreId: String, keyword: String)

    fun openExternalLink(originalUrl: String?, title: String?)

    fun openCampaignList(activity: FragmentActivity?, id: String, name: String)

    fun openBrowserLink(originalUrl: String?, title: String?)

    fun trackEvent(category: String?, label: String?)

    fun openSeriesList(activity: FragmentActivity, titleId: String, title: String)

    fun openBookDetail(activity: Activity?, id: String)

    /**
     * The last parameter is typed to StoreRankingGridGenreType.FreeBookNew, so callers cannot pass
     * any other StoreRankingGridGenreType value.
     */
    fun openStoreRanking(activity: FragmentActivity?,
                         tabType: TabType,
                         prLabelType: String,
                         rankType: String?,
                         storeRankingGridGenreType: StoreRankingGridGenreType.FreeBookNew
    )

    fun openGenreList(activity: FragmentActivity?, genre: String)

    fun openHome(activity: FragmentActivity?)

    fun openTagList(activity: FragmentActivity?, keyword: String)

    fun openTitleList(activity: FragmentActivity?, keyword: String)

    fun openRecommendList(activity: FragmentActivity?, genreId: String, isForRegisteredRecommendList: Boolean)

    fun openSearch(activity: FragmentActivity?)

    fun openProductDetail(activity: FragmentActivity?, id: String, isRecommendedForFavoriteSeries: Boolean)

    fun showPurchaseDialog(activity: FragmentActivity?, fragmentManager: FragmentManager, id: String)

    /**
     * onAgree returns Any?, so a lambda with any result can be passed; cancellation goes through
     * the CancelClickListener instead.
     */
    fun showTicketDetail(activity: FragmentActivity?, onAgree: () -> Any?, onCancel: CancelClickListener)

    fun openBookshelf(activity: FragmentActivity?)

    fun openRankingList(activity: FragmentActivity, rankingId: String, title: String)

    fun openGiftTicketDialog(activity: FragmentActivity, onGiftTicketDetailDialogActionHandler: PurchaseDialogActionHandler)

    fun openTabPage(activity: FragmentActivity?, tabIndex: Int)

    fun onEventExpiredDialogDismiss(activity: Activity?)

    fun openSettings(activity: Activity?)

    /**
     * onHidden receives the RecommendHiddenItemResponse for the hidden item; both the activity and
     * the fragment manager may be null.
     */
    fun showHiddenItemDialog(
        lifecycleOwner: Activity?,
        fragmentManager: FragmentManager?,
        titleName: String,
        titleId: String,
        rankingId: String,
        onHidden: (RecommendHiddenItemResponse) -> Unit,
    )

    /**
     * This method and provide have identical signatures, each returning a MemberActivityType.
     */
    fun getMemberActivityType(): MemberActivityType

    fun provide(): MemberActivityType

    /**
     * Null is a permitted result, so callers must handle a missing user id.
     */
    fun provideUserId(): String?

    fun getMainPopupFlow(activity: FragmentActivity?): Flow<Boolean>?

    fun zeroPassUpdate(activity: FragmentActivity?, callback: (ZeroPass) -> Unit)

    fun openDailyBonusGachaEventDetail(url: String?, dailyBonusGachaUrl: String?)

    fun openPickUpProduct(activity: FragmentActivity?, productId: String, isPeriodic: Boolean)
}
