/*
 * Implements many small callbacks as one function object: the integer kind picks a branch, and the
 * branch casts the invocation argument and the two captured values to the types it needs. Most
 * branches fill a WebtoonParamBuilder with log parameters, react to a view click, or run a step of
 * a Realm read or write. Others finish an animation, navigation or dialog step. The creator must
 * pair each kind with the matching target and argument types; a mismatch fails only when the
 * function runs, with a ClassCastException. Most branches return Unit; kind 28 and the fallback
 * branch return null.
 */
package app.dispatch2

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toSize
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.RecyclerView
import app.analytics.MultiActionCallback
import app.analytics.PeriodicDialogDismissAction
import app.callbacks2.MainActionFunction
import io.realm.Realm
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import jp.quatenex.linemanga.android.BaseLineMangaViewActivity
import jp.quatenex.linemanga.android.BaseOriginalPeriodicViewerActivity
import jp.quatenex.linemanga.android.IndiesViewActivity
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.NotificationOffDialogManager
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.adapter.PeriodicSeriesListTabletAdapter
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.dialog.OpenPushNotificationSettingDialog
import jp.quatenex.linemanga.android.data.BookDTO
import jp.quatenex.linemanga.android.data.IndiesBook
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.api.bookshelf.Ordering
import jp.quatenex.linemanga.android.data.api.response.BootstrapResponse
import jp.quatenex.linemanga.android.data.api.response.NotificationListResponse
import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfSortType
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.data.epub.EpubTocInfo
import jp.quatenex.linemanga.android.data.extensions.MapExtensions
import jp.quatenex.linemanga.android.data.extensions.isNoSpaceLeftError
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendItem
import jp.quatenex.linemanga.android.database.extension.toBookShelfData
import jp.quatenex.linemanga.android.database.realmobject.AccessGeneralSetting
import jp.quatenex.linemanga.android.database.realmobject.AccessReading
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import jp.quatenex.linemanga.android.databinding.HomeRecommendTabFragmentBinding
import jp.quatenex.linemanga.android.databinding.PeriodicPurchaseConfirmDialogBinding
import jp.quatenex.linemanga.android.databinding.PeriodicRankingMainBinding
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.feature_mymenu.crop.ImageCropParam
import jp.quatenex.linemanga.android.feature_mymenu.crop.ZoomState
import jp.quatenex.linemanga.android.feature_recommend.home.component.animation.OWButtonBalloonState
import jp.quatenex.linemanga.android.feature_recommend.home.log.HomeRecommendLogSenderImp
import jp.quatenex.linemanga.android.feature_viewer.navigation.BookNavigationActivity
import jp.quatenex.linemanga.android.feature_viewer.navigation.BookNavigationFragment
import jp.quatenex.linemanga.android.fragment.BasePeriodicListFragment
import jp.quatenex.linemanga.android.fragment.HomeRecommendTabFragment
import jp.quatenex.linemanga.android.fragment.IndiesProductDetailFragment
import jp.quatenex.linemanga.android.main.NotificationPermissionDelegator
import jp.quatenex.linemanga.android.notification.ui.NotificationPermissionDialogViewModel
import jp.quatenex.linemanga.android.realm.AccessReadingManager
import jp.quatenex.linemanga.android.realm.BookShelfManager
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.ui.indies.ranking.IndiesRankingFragment
import jp.quatenex.linemanga.android.ui.product.detail.ProductDetailFragment
import jp.quatenex.linemanga.android.ui.purchase.PurchasePopupButtonBehavior
import jp.quatenex.linemanga.android.ui.recommend.HomeRecommendFragment
import jp.quatenex.linemanga.android.ui.recommend.common.horizontal.HomeRecommendHorizontalTypeRecyclerViewAdapter
import jp.quatenex.linemanga.android.ui_core.DebounceClick
import jp.quatenex.linemanga.android.ui_core.extensions.findPageFragment
import jp.quatenex.linemanga.android.ui_core.extensions.showErrorOnUiThread
import jp.quatenex.linemanga.android.ui_core.log.InAppNotificationLogSender
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog
import jp.quatenex.linemanga.android.ui_core.util.ScreenTrace
import jp.quatenex.linemanga.android.utils.DeviceInfo
import jp.quatenex.linemanga.android.utils.ViewerUtil
import jp.quatenex.linemanga.android.viewer.ui.epubview.ItemViewer
import kotlin.jvm.internal.Ref
import timber.log.Timber

// Shared callback: [kind] selects the behaviour, [target] and [argument] are the captured values.
class ActionFunction(

    val kind: Int,

    val target: Any?,

    val argument: Any?

) : (Any?) -> Any? {

    /**
     * Builds a kind 8 callback from a sort callback and an Ordering. The cast to Enum<*> succeeds
     * only because the Ordering passed in is an enum value, and kind 8 later casts the argument
     * back to Enum<*>.
     */
    constructor(

        target: (Any?) -> Any?,

        argument: Ordering

    ) : this(8, target, argument as Enum<*>)

    /**
     * Runs the branch for kind with p as the call-time value. A kind that is not listed falls
     * through to the last branch, which treats p as a Realm. Every cast is unchecked until it
     * runs, so the types a creator supplies decide whether the call succeeds.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any?): Any? {

        // The branches are not in numeric order, so look a kind up by its value, not by where it
        // sits.
        when (kind) {
            10 -> {
                val binding = p as HomeRecommendTabFragmentBinding
                val text = target as String?
                val f = argument as HomeRecommendTabFragment
                // A null or empty balloon text falls back to the default string resource.
                // requireContext throws if the fragment is no longer attached when the binding
                // callback runs.
                binding.headerBinding.owButtonBalloon.text = if (text?.isNotEmpty() == true)
                    text
                else
                    f.requireContext().getString(R.string.offer_wall_button_balloon_default_text)
            }
            19 -> {
                // p is a character offset in the annotated text. Passing the same value as start
                // and end finds the annotations whose range covers that one character.
                val position = p as Int
                val annotation = target as AnnotatedString
                val action = argument as (String) -> Unit

                // Only the first annotation tagged "URL" at the offset is used. An offset with no
                // URL annotation does nothing.
                val anno = annotation.getStringAnnotations(
                    "URL",
                    position,
                    position
                ).firstOrNull()

                if (anno != null) {
                    // The debounce wraps the action, so rapid repeated taps on a link fire it only
                    // as DebounceClick allows.
                    DebounceClick.instance.debounce {
                        action.invoke(anno.item)
                    }
                }

            }
            9 -> {
                val progress = p as Animatable<*, *>
                // The sort callback runs only when the animation value is exactly 0f, that is,
                // when the animatable has settled at zero. For example, a value of 0.5 does
                // nothing. A non-numeric value throws ClassCastException.
                if ((progress.value as Number).toFloat() == 0.0f) {
                    val sort = argument as AddToBookshelfSortType
                    @Suppress("UNCHECKED_CAST")
                    (target as (Any?) -> Any?).invoke(sort)
                }
            }
            8 -> {
                val progress = p as Animatable<*, *>
                // Same gate as kind 9, but the payload is the Ordering enum supplied through the
                // secondary constructor.
                if ((progress.value as Number).toFloat() == 0.0f) {
                    val ordering = argument as Enum<*>
                    @Suppress("UNCHECKED_CAST")
                    (target as (Any?) -> Any?).invoke(ordering)
                }
            }
            18 -> {
                val view = p as View
                val arrayList = target as ArrayList<*>
                // An empty list gives false. Otherwise the callback receives whether the
                // FriendShare button type is among the listed types.
                val contains = !arrayList.isEmpty() && arrayList.contains(
                    PurchasePopupButtonBehavior.PurchasePopupButtonType.FriendShare
                )
                (argument as MultiActionCallback).invoke(contains)
            }
            17 -> {
                val view = p as View
                val binding = target as PeriodicPurchaseConfirmDialogBinding
                // The checkbox state is flipped before the dismiss action runs, so the dismiss
                // action already sees the new value.
                binding.setChecked(!binding.mChecked)
                (argument as PeriodicDialogDismissAction).invoke()
            }
            16 -> {
                val action = p as NotificationPermissionDialogViewModel.NotificationPermissionDialogEvent
                val mainAction = argument as MainActionFunction
                val delegator = target as NotificationPermissionDelegator
                // Only CoinPushed and Error events are handled; every other event is ignored.
                if (action is NotificationPermissionDialogViewModel.NotificationPermissionDialogEvent.CoinPushed) {
                    try {
                        // mainAction runs 1000 ms later on the delegator's handler. The try only
                        // covers posting, so an exception thrown later inside mainAction is not
                        // caught here.
                        delegator.handler.postDelayed({ mainAction.invoke() }, 1000L)
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                } else if (action is NotificationPermissionDialogViewModel.NotificationPermissionDialogEvent.Error) {
                    // The error is shown through the delegator's activity, on the UI thread.
                    delegator.activity.showErrorOnUiThread(action.exception)
                }

            }
            15 -> {
                val item = p as BookShelfItem?
                val fragment = target as ProductDetailFragment
                // A null shelf item means the book is not on the shelf, so the view model loads it
                // and opens the store viewer if needed.
                if (item == null) {
                    val book = argument as Book
                    fragment.productDetailViewModel.loadBookAndOpenStoreViewerIfNeeded(book)
                } else {
                    // Opening from the shelf needs LineMangaMainActivity for its navigation
                    // listener. Any other host activity, or a detached fragment, skips the open
                    // without notice.
                    val activity = fragment.activity as? LineMangaMainActivity
                    if (activity != null) {
                        ViewerUtil.openBookFromShelf(
                            activity,
                            item.toBookShelfData(),
                            activity.bookViewerNavigationListener
                        )
                    }
                }
                // Runs after both branches, so isReadStarted becomes true even when the shelf open
                // was skipped.
                fragment.productDetailViewModel.isReadStarted = true
            }
            14 -> {
                val visible = p as Float
                val state = target as State<OWButtonBalloonState>
                // The float p is not read. Only the two scale-and-alpha balloon states turn the
                // visibility on, and this callback never turns it back off.
                if (state.value === OWButtonBalloonState.HIDE_SHOW_HIDE_WITH_SCALE_AND_ALPHA_ANIMATION ||
                    state.value === OWButtonBalloonState.HIDE_SHOW_WITH_SCALE_AND_ALPHA_ANIMATION
                ) {
                    val visibility = argument as MutableState<Boolean>
                    visibility.value = true
                }
            }
            13 -> {
                val view = p as View
                target as PeriodicSeriesListTabletAdapter
                argument as BookDTO
                // The tablet series adapter here takes no book click listener, so there is no one
                // to tell.
            }
            12 -> {
                val view = p as View
                val fragment = target as IndiesProductDetailFragment
                val originalNotification = argument as FragmentActivity

                // The click target names the state after the toggle: with alarmEnabled false the
                // log says "notification_on".
                val switchStateStr = if (!fragment.alarmEnabled) { "notification_on" } else { "notification_off" }

                val analyticsBuilder = LineAnalyticsUtil.ParamBuilder().apply {
                    putValue("screen", "description_indies")
                    setMenu("description_indies_button")
                    setClickTarget(switchStateStr)
                    setProductId(fragment.productId)
                }

                // The same click is logged twice, once to LineAnalyticsUtil and once to
                // WebtoonAnalytics, with the same screen, menu and target.
                LineAnalyticsUtil.logClick(analyticsBuilder.params)
                WebtoonAnalytics.logClick(
                    "description_indies",
                    "description_indies_button",
                    switchStateStr
                ) {
                    putParam(fragment.productId, "product_id")
                }

                // The content layout is hidden before either path below runs, whichever one is
                // taken.
                fragment.contentLayout?.visibility = View.GONE
                // The FragmentActivity argument serves as the Context for the system notification
                // check and for the settings dialog.
                val enabled = NotificationManagerCompat.from(originalNotification).areNotificationsEnabled()
                // The alarm is toggled directly only when system notifications are on and at least
                // one of the two app notification preferences is on. Otherwise the user is sent
                // toward the notification settings.
                if (enabled && (PrefUtils.getInstance(
                        fragment.requireContext()
                    ).isNewPublicationNotificationOn
                            || PrefUtils.getInstance(
                        fragment.requireContext()
                    ).isChargeNotificationOn)
                ) {
                    fragment.refreshDetail(!fragment.alarmEnabled)
                } else {
                    val type = ItemType.INDIES_PRODUCT
                    // The dialog manager is created once per fragment and reused on later clicks,
                    // so its type and settings callback are fixed by the first click.
                    if (fragment.notificationOffDialogManager == null) {
                        fragment.notificationOffDialogManager =
                            NotificationOffDialogManager(originalNotification, type) {
                                OpenPushNotificationSettingDialog.openNotificationSettings(originalNotification)
                            }
                    }
                    fragment.notificationOffDialogManager?.show(fragment.childFragmentManager)
                }
            }
            11 -> {
                val builder = p as WebtoonParamBuilder
                val fragment = target as IndiesProductDetailFragment
                // putParam takes the value first and the key second: here "menu" is set to
                // "description_indies".
                builder.putParam("description_indies", "menu")
                builder.putParam("indies", "item_type")
                builder.putParam(fragment.productId, "product_id")
                // The argument must be a non-null String book id; a null throws at the cast.
                builder.bookId(argument as String)
            }
            7 -> {
                val builder = p as WebtoonParamBuilder
                val bookStr = target as Ref.ObjectRef<String>
                val book = argument as Book
                // The menu is read from the Ref each time the builder runs, so a change to the
                // captured variable after this callback was created is still seen.
                builder.menu(bookStr.element)
                builder.putParam("book", "item_type")
                builder.productId(book.productId)
                builder.bookId(book.id)
            }
            6 -> {
                val builder = p as WebtoonParamBuilder
                val instance = LineManga.instance
                val member = target as BootstrapResponse.Result.Member?
                if (member != null) {
                    builder.putParam(member.getMemberHash(), "m_member_hash")
                    builder.putParam(member.id.toString(), "m_id")
                    builder.putParam(member.nickname, "m_nickname")
                    builder.putParam(member.getRegionCode(), "m_region_code")
                    builder.putParam(member.getCreatedOn().toString(), "m_created_on")
                    builder.putParam(member.isReviewDenied.toString(), "m_review_denied")
                    builder.putParam(member.getActivityType().toString(), "m_activity_type")
                    builder.putParam(member.getAge(), "m_age_range")
                    builder.putParam(member.gender.toString(), "m_gender")
                }
                builder.putParam(DeviceInfo.USER_AGENT, "m_user_agent")
                builder.putParam("android", "m_device")
                // m_is_guest is written as the literal "false" in every case, whether or not a
                // member was present.
                builder.putParam("false", "m_is_guest")
                // A null boot type is passed straight to putParam; what putParam does with null is
                // up to the builder.
                builder.putParam(argument as String?, "m_boot_type")
            }
            5 -> {
                val builder = p as WebtoonParamBuilder
                val defaultZero = IndiesViewActivity.defaultZero
                val activity = target as IndiesViewActivity
                builder.putParam("indies", "product_type")
                builder.putParam(activity.productId, "product_id")
                builder.putParam(activity.bookId, "book_id")
                val book = argument as IndiesBook
                // The next product id comes from the activity's resolver for the next book, while
                // next_book_id is the book's own id.
                builder.putParam(activity.resolveProductId(book), "next_product_id")
                builder.putParam(book.id, "next_book_id")
                builder.putParam(activity.getReadDirectionName(), "toggle_type")
            }
            // Kinds 3 and 4 were the first-image callbacks of the page viewers' holders. The
            // viewers here load their pages through their own adapters and mark the first image
            // there, so nothing is left to do; nothing in the app creates these kinds.
            4, 3 -> {
                p as Bitmap
                argument as ScreenTrace
            }
            2 -> {
                val info = p as EpubTocInfo
                val book = target as BookNavigationFragment
                val bookId = argument as String?
                book.setFragmentResult(
                    "book_navigation_result",
                    bundleOf(
                        "result_book_id" to bookId,
                        "result_page_url" to info.pageUrl,
                        "result_single_page_index" to info.pageIndex
                    )
                )
            }
            1 -> {
                val info = p as EpubTocInfo
                val intent = Intent()
                // Unlike kind 2, only the book id and single-page index go back. The page URL is
                // not included.
                intent.putExtra("book_id", argument as String?)
                intent.putExtra("single_page_index", info.pageIndex)
                (target as BookNavigationActivity).apply {
                    // The result is set before finish so the calling activity receives RESULT_OK
                    // with this intent.
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
            0 -> {
                val view = p as View
                val binding = target as PeriodicRankingMainBinding
                // Finds the ranking page fragment currently hosted by the view pager. If it is not
                // a BasePeriodicListFragment, or it has no grid yet, the tap does nothing.
                val fragment = binding.viewpager.findPageFragment(argument as IndiesRankingFragment) as? BasePeriodicListFragment
                // Scrolls the grid to position 0 with a 0 px offset over 200 ms.
                fragment?.gridBinding?.gridView?.smoothScrollToPositionFromTop(0, 0, 200)
            }
            26 -> {
                val realm = p as Realm
                val bookIdArray = target as Array<String>
                val setting: String = argument as String

                // All deletes and the copy happen in one transaction. On any throwable the
                // transaction is cancelled if still open and the error is rethrown, so a failure
                // leaves no partial change.
                realm.beginTransaction()
                try {
                val readingList = realm.where(AccessReading::class.java)
                    .`in`("bookId", bookIdArray)
                    .findAll()

                // When none of the given book ids has reading data, nothing changes and the
                // transaction commits empty.
                if (!readingList.isEmpty()) {
                    readingList.deleteAllFromRealm()
                    // The setting must have id 1 and a bookId among the given ids. When found, it
                    // is replaced by a copy that keeps value, scale and viewMode but carries the
                    // setting string as its bookId.
                    val settingRealmStr = realm.where(AccessGeneralSetting::class.java)
                        .equalTo("id", 1)
                        .`in`("bookId", bookIdArray)
                        .findFirst() as AccessGeneralSetting?
                    if (settingRealmStr != null) {
                        val copiedSettingRealmObj = AccessGeneralSetting().apply {
                            id = 1
                            bookId = setting
                            value = settingRealmStr.value
                            scale = settingRealmStr.scale
                            viewMode = settingRealmStr.viewMode
                        }
                        // The old object is deleted before the copy is inserted, so the two never
                        // coexist with id 1 inside the transaction.
                        settingRealmStr.deleteFromRealm()
                        realm.copyToRealm(copiedSettingRealmObj)
                    }
                }
                realm.commitTransaction()
                } catch (th: Throwable) {
                    if (realm.isInTransaction) realm.cancelTransaction()
                    throw th
                }
            }
            27 -> {
                val realm = p as Realm

                val accessGeneralSetting = AccessReadingManager.getGeneralSetting(realm)
                val localReadMode = target as String?
                if (!TextUtils.isEmpty(localReadMode)) {
                    if (localReadMode == accessGeneralSetting!!.bookId) {
                        val accessReadingManager = argument as AtomicReference<String?>
                        // The reference receives the stored value only when the setting's bookId
                        // equals the local read mode exactly.
                        accessReadingManager.set(accessGeneralSetting.value)
                    }
                }
            }
            28 -> {
                val realm = p as Realm
                val shelf = target as BookShelfManager

                try {
                    val primaryIndexRealm = shelf.getOrCreatePrimaryIndex(realm).primaryList
                    val primaryIndexList = (argument as ArrayList<String?>)
                    // Primary entries are appended from last to first, so the list ends up in
                    // reverse of the stored order. Null entries are skipped.
                    for (i in primaryIndexRealm.size - 1 downTo 0) {
                        primaryIndexRealm[i]?.let { primaryIndexList.add(it.bookId) }
                    }
                    var additionalBookArray =
                        shelf.getOrCreatePrimaryIndex(realm).secondaryList
                    var size: Int = additionalBookArray.size - 1
                    while (size >= 0) {
                        val data: BookShelfData? = additionalBookArray[size]
                        if (data != null) {
                            val bookId = data.bookId
                            // Secondary ids already present, including any the caller put in the
                            // list beforehand, are skipped. For example, primary [a, b] and
                            // secondary [c, a] produce [b, a, c].
                            if (!primaryIndexList.contains(bookId)) {
                                primaryIndexList.add(bookId)
                            }
                        }
                        size += -1
                    }
                    // Returns null here rather than the Unit that most other kinds return.
                    return null
                } catch (th: Throwable) {
                    // Disk-full errors are rethrown without logging. Every other throwable is
                    // logged at ERROR level and then also rethrown.
                    if (!th.isNoSpaceLeftError()) {
                        NeloUtil.logThrowable(
                            NeloUtil.NeloDebugLevel.ERROR,
                            th,
                            "caught in BookShelfManager.getBackupBookIdList"
                        )
                    }
                    throw th
                }
            }
            25 -> {
                val view = p as View
                val listener = target as View.OnClickListener?
                if (listener != null) {
                    (argument as CommonDialog.DialogBuilder).dialog.dismiss()
                    listener.onClick(view)
                }
            }
            24 -> {
                val size = p as IntSize
                val state = target as ZoomState
                val param = argument as ImageCropParam
                // The measured size is stored before the crop parameter is applied, so
                // applyCropParam runs with the container size from this measurement.
                state.containerSize = size.toSize()
                state.applyCropParam(param)
            }
            23 -> {
                // The horizontal recommend list's own view holder handles its clicks in this app,
                // so nothing is left to do; nothing in the app creates this kind.
                p as View
            }
            22 -> {
                val builder = p as WebtoonParamBuilder
                val homeRecommendLogSenderImp = target as HomeRecommendLogSenderImp
                val catchCopy = argument as HomeRecommendComponentItem.PickUpCatchCopy
                // The root log context and the catch copy's log context are combined with
                // MapExtensions' plus. Both providers are invoked on each call, so they give
                // current values.
                builder.addMapEntries(
                    with(MapExtensions) { (homeRecommendLogSenderImp.rootLogContextProvider.invoke()) plus (catchCopy.logContext) }
                )
                // activity_type and os go together in one target-type map instead of as separate
                // parameters.
                builder.targetType(
                    mapOf(
                        "activity_type" to catchCopy.activityType,
                        "os" to catchCopy.os
                    )
                )
                builder.genderTab(homeRecommendLogSenderImp.genderProvider.invoke())
            }
            21 -> {
                val builder = p as WebtoonParamBuilder
                val gender = target as InAppNotificationLogSender.Gender
                val notification = argument as NotificationListResponse.Notification

                // The tab is the gender's id. The notification's type, uri and text are logged,
                // then its own log context entries are added.
                builder.tab(gender.id)
                builder.putParam(notification.type, "type_id")
                builder.uri(notification.uri)
                builder.putParam(notification.text, "text_content")
                builder.addMapEntries(notification.logContext)
            }
            20 -> {
                val builder = p as WebtoonParamBuilder
                val balloonText = target as String?
                val fragment = argument as HomeRecommendFragment
                // The balloon text may be null. The campaign flag is logged as the string "true"
                // or "false", read from the view model at call time.
                builder.putParam(balloonText, "balloon_text")
                builder.putParam(
                    fragment.homeRecommendViewModel.isCampaignEnabled.toString(),
                    "is_campaign_enabled"
                )
            }
            else -> {
                // Fallback for every unlisted kind: writes the secondary shelf list's size into
                // the AtomicInteger. For example, three secondary entries set it to 3.
                val realm = p as Realm
                val shelf = target as BookShelfManager
                val size = shelf.getOrCreatePrimaryIndex(realm).secondaryList.size
                (argument as AtomicInteger).set(size)
                // Returns null like kind 28; this return comes before the shared Unit below.
                return null
            }
        }
        // Every branch without its own return ends here and yields Unit.
        return Unit
    }
}
