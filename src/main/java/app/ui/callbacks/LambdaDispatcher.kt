/*
 * Uses one single-argument callback class for many jobs: lifecycle observers, menu and sort
 * choices, analytics parameter builders, Realm transactions and click handlers. The job is chosen
 * by caseIndex. Each case casts the three captured values and the argument p1 to the types it
 * expects, so a caller must pair caseIndex with matching captures, or the cast throws
 * ClassCastException. The lifecycle cases register a download receiver on ON_START and unregister
 * it on ON_STOP. The Realm cases that write open their own transaction, then commit or cancel it,
 * and report their outcome through captured AtomicReference or Ref holders. The cases share no
 * state with each other, and any index without its own branch falls through to the ranking pager
 * scroll at the end.
 */
package app.ui.callbacks

import analytics.logging.ActionDispatcher
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.media3.exoplayer.ExoPlayer
import io.realm.Realm
import io.realm.RealmObject
import jp.quatenex.linemanga.android.api.response.DradeDexRecommendResponse
import jp.quatenex.linemanga.android.data.BannerData
import jp.quatenex.linemanga.android.data.BookDTO
import jp.quatenex.linemanga.android.data.Category
import jp.quatenex.linemanga.android.data.IntegratedProductDetail
import jp.quatenex.linemanga.android.data.ViewerDrmType
import jp.quatenex.linemanga.android.data.api.recommend.MultiColumnsImpactSection
import jp.quatenex.linemanga.android.data.api.recommend.TagInfo
import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfSortType
import jp.quatenex.linemanga.android.data.bookshelf.ReadHistoryOrdering
import jp.quatenex.linemanga.android.data.bookshelf.SubscriptionsOrdering
import jp.quatenex.linemanga.android.data.extensions.MapExtensions
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import jp.quatenex.linemanga.android.database.realmobject.EpubDRM
import jp.quatenex.linemanga.android.database.realmobject.EpubReading
import jp.quatenex.linemanga.android.database.realmobject.OriginalDeliveryMetaData
import jp.quatenex.linemanga.android.databinding.StorePurchaseConfirmExtraDialogBinding
import jp.quatenex.linemanga.android.enc.LinemangaEnc
import jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfByProductDownloadViewModel
import jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfListDownloadViewModel
import jp.quatenex.linemanga.android.feature_recommend.databinding.FragmentRankingTab2Binding
import jp.quatenex.linemanga.android.feature_recommend.home.HomeRecommendViewModel2
import jp.quatenex.linemanga.android.feature_recommend.home.listener.HomeRecommendListener
import jp.quatenex.linemanga.android.feature_recommend.home.log.HomeRecommendLogSender
import jp.quatenex.linemanga.android.feature_recommend.home.log.HomeRecommendLogSenderImp
import jp.quatenex.linemanga.android.feature_recommend.more.u2irecommend.U2IRecommendListLogSender
import jp.quatenex.linemanga.android.feature_recommend.ranking.RankingPagerFragment
import jp.quatenex.linemanga.android.fragment.DradeDexRecommendDialogFragment
import jp.quatenex.linemanga.android.main.MissionEventDelegator
import jp.quatenex.linemanga.android.realm.BookShelfManager
import jp.quatenex.linemanga.android.tracking.ItemListBuilder2
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.ui.dradedex.recommend.DradeDexRecommendDialogManager
import jp.quatenex.linemanga.android.ui.recommend.HomeRecommendFragment
import jp.quatenex.linemanga.android.ui.recommend.section.CampaignBannerViewHolder
import jp.quatenex.linemanga.android.ui.recommend.section.impactsection.MultiColumnsImpactSectionViewHolder
import jp.quatenex.linemanga.android.ui_core.widget.CouponSelector
import jp.quatenex.linemanga.android.utils.BookPurchaseCallback
import jp.quatenex.linemanga.android.workmanager.download.DownloadServiceStatusReceiver
import app.main.listeners.MissionEventDismissListener
import java.security.MessageDigest
import java.util.Calendar
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import org.apache.commons.lang3.time.DateUtils
import timber.log.Timber

/**
 * The three captured values change meaning with caseIndex. They are set once in the constructor
 * and only read inside invoke, so one instance always runs the same case with the same captures.
 */
class LambdaDispatcher(
    val capturedA: Any?,
    val caseIndex: Int,
    val capturedB: Any?,
    val capturedC: Any?
) : Function1<Any?, Any?> {

    /**
     * Runs the branch for caseIndex on p1 and returns Unit, except cases 17 and 18, which return
     * null. A mismatch between the captures or p1 and the types a branch expects shows up as a
     * ClassCastException at the first cast.
     */
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // The observer receives every lifecycle event, but only start, resume and stop
                // act; all other events return at once.
                val event: Lifecycle.Event = p1 as Lifecycle.Event
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        val addToBookshelfViewModel =
                            capturedA as AddToBookshelfByProductDownloadViewModel
                        // The refresh is skipped while a load is in flight, so resuming the screen
                        // does not start a second overlapping request. ON_START comes before
                        // ON_RESUME, so the receiver is already listening when the refresh runs.
                        if (!addToBookshelfViewModel.uiStateFlow.value.isLoading) {
                            addToBookshelfViewModel.refresh()
                        }
                        return Unit
                    }

                    // Unregistering on stop is the counterpart of the ON_START registration.
                    // Without it the receiver would stay registered with the LocalBroadcastManager
                    // while the screen is stopped.
                    Lifecycle.Event.ON_STOP -> {
                        (capturedB as LocalBroadcastManager).unregisterReceiver(
                            capturedC as DownloadServiceStatusReceiver
                        )
                        return Unit
                    }

                    Lifecycle.Event.ON_START -> {
                        val broadcastManager = capturedB as LocalBroadcastManager
                        val receiver: DownloadServiceStatusReceiver =
                            capturedC as DownloadServiceStatusReceiver
                        // The filter lists the five download action strings; a local broadcast
                        // with any other action never reaches the receiver.
                        val filter = IntentFilter()
                        filter.addAction("jp.quatenex.linemanga.DOWNLOAD_SUCCESS")
                        filter.addAction("jp.quatenex.linemanga.DOWNLOAD_START")
                        filter.addAction("jp.quatenex.linemanga.DOWNLOAD_FAIL")
                        filter.addAction("jp.quatenex.linemanga.DOWNLOAD_CANCEL")
                        filter.addAction("jp.quatenex.linemanga.DOWNLOAD_TERM_EXPIRED")
                        broadcastManager.registerReceiver(receiver, filter)
                        return Unit
                    }

                    else -> return Unit
                }
            }

            // Uses the same start and stop receiver pairing as case 0, but for the list-style view
            // model, which reloads through fetchAddToBookshelfDownload on resume.
            1 -> {
                val event: Lifecycle.Event = p1 as Lifecycle.Event
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        val addToBookshelfViewModel =
                            capturedA as AddToBookshelfListDownloadViewModel
                        // The loading flag is read from mutableUiState, and a load already running
                        // blocks the refetch.
                        if (!addToBookshelfViewModel.mutableUiState.value.isLoading) {
                            addToBookshelfViewModel.fetchAddToBookshelfDownload()
                        }
                        return Unit
                    }

                    Lifecycle.Event.ON_STOP -> {
                        (capturedB as LocalBroadcastManager).unregisterReceiver(
                            capturedC as DownloadServiceStatusReceiver
                        )
                        return Unit
                    }

                    Lifecycle.Event.ON_START -> {
                        val broadcastManager = capturedB as LocalBroadcastManager
                        val receiver: DownloadServiceStatusReceiver =
                            capturedC as DownloadServiceStatusReceiver
                        val filter = IntentFilter()
                        filter.addAction("jp.quatenex.linemanga.DOWNLOAD_SUCCESS")
                        filter.addAction("jp.quatenex.linemanga.DOWNLOAD_START")
                        filter.addAction("jp.quatenex.linemanga.DOWNLOAD_FAIL")
                        filter.addAction("jp.quatenex.linemanga.DOWNLOAD_CANCEL")
                        filter.addAction("jp.quatenex.linemanga.DOWNLOAD_TERM_EXPIRED")
                        broadcastManager.registerReceiver(receiver, filter)
                        return Unit
                    }

                    else -> return Unit
                }
            }

            // p1 carries the genre the user picked. The campaign flag is taken from the UI state
            // when the callback runs, not from when it was built.
            2 -> {
                val genre: String = p1 as String
                // The State is read at call time, so the latest UI state is used; a value of any
                // other type throws ClassCastException.
                val homeRecommendUiState =
                    (capturedC as State<*>).value as HomeRecommendViewModel2.HomeRecommendListUiState
                val offerWall = homeRecommendUiState.offerWall
                // Without an offer wall the campaign counts as disabled, so both the listener and
                // the log sender receive false.
                val campaignEnabled = if (offerWall != null) offerWall.isCampaignEnabled else false
                (capturedA as HomeRecommendListener).onFavoriteChanged(
                    genre,
                    campaignEnabled
                )
                (capturedB as HomeRecommendLogSender).logSettingChange(
                    genre,
                    campaignEnabled
                )
                return Unit
            }

            3 -> {
                // The book navigation screen here lays out its own list; nothing in the app creates
                // this kind.
                return Unit
            }

            4 -> {
                // The splash screen here runs its own video player; nothing in the app creates
                // this kind.
                return Unit
            }

            // Passes the chosen ordering to the captured callback first and only then sets the
            // flag to false, so the callback runs while the flag is still true. Cases 6, 7 and 28
            // follow the same order for their own types.
            5 -> {
                (capturedA as Function1<SubscriptionsOrdering, Unit?>).invoke(capturedB as SubscriptionsOrdering)
                (capturedC as MutableState<Boolean?>).value = false
                return Unit
            }

            6 -> {
                (capturedA as Function1<ReadHistoryOrdering, Unit?>).invoke(capturedB as ReadHistoryOrdering)
                (capturedC as MutableState<Boolean?>).value = false
                return Unit
            }

            7 -> {
                (capturedA as Function1<AddToBookshelfSortType, Unit?>).invoke(capturedB as AddToBookshelfSortType)
                (capturedC as MutableState<Boolean?>).value = false
                return Unit
            }

            // Fills the analytics builder for a periodic item: the menu is cleared, the item type
            // is set, and the ids come from the captured product and book.
            8 -> {
                val webtoonParamBuilder = p1 as WebtoonParamBuilder
                webtoonParamBuilder.menu(null)
                // putParam takes the value first and the key second, as every putParam call in
                // this class does; here "periodic" is stored under "item_type".
                webtoonParamBuilder.putParam(
                    "periodic",
                    "item_type"
                )
                // periodicProduct is forced non-null, so a product without one throws
                // NullPointerException while the builder is being filled.
                webtoonParamBuilder.productId(
                    (capturedB as IntegratedProductDetail).periodicProduct!!.id
                )
                // The captured book id may be null and is passed through as it is.
                webtoonParamBuilder.bookId(capturedC as String?)
                return Unit
            }

            // p1 is the recommend response result. The dialog is shown only if the activity is not
            // finishing, no such dialog is already shown, and the item has a non-empty id.
            9 -> {
                val result: DradeDexRecommendResponse.Result =
                    p1 as DradeDexRecommendResponse.Result
                val item: BookDTO = result.item
                val delegator = capturedA as MissionEventDelegator
                // For a finishing activity nothing is shown or stored, and the case simply returns
                // Unit.
                if (!delegator.activity.isFinishing) {
                    val activity = delegator.activity
                    if (!DradeDexRecommendDialogManager.isDradeDexRecommendDialogShown(activity) &&
                        !TextUtils.isEmpty(item.id)
                    ) {
                        val viewerParam = capturedB as DradeDexRecommendDialogManager.ViewerParam
                        // The dismiss listener is built from the delegator and the captured
                        // function, and it is attached to the fragment before the transaction
                        // commits.
                        val dismissListener = MissionEventDismissListener(
                            delegator,
                            capturedC as Function0<Unit>
                        )
                        val transaction = activity.supportFragmentManager.beginTransaction()
                        // The fragment gets its inputs from this bundle: the free flag, the
                        // serialized book item, and an ignore flag that is always false in this
                        // case.
                        val bundle = Bundle()
                        val isFree = viewerParam.isFree
                        bundle.putBoolean("is_free", isFree)
                        // The item goes in through putSerializable, so BookDTO has to stay
                        // Serializable for the fragment to read it back.
                        bundle.putSerializable("item", item)
                        bundle.putBoolean("is_ignore_ga", false)
                        val fragment = DradeDexRecommendDialogFragment()
                        fragment.arguments = bundle
                        fragment.dismissListener = dismissListener
                        transaction.add(fragment, "DRADEDEX_RECOMMEND_DIALOG_FRAGMENT")
                        // commitAllowingStateLoss lets the dialog be added even after the activity
                        // has saved its state. The trade-off is that the addition can be lost if
                        // the activity is later restored.
                        transaction.commitAllowingStateLoss()
                        // The old logic (auto popup not ignored) records the book the dialog was
                        // shown for; the new logic stores the next time it may show instead. With
                        // the new-logic popup ignored, nothing is stored.
                        if (!viewerParam.ignoreAutoPopup) {
                            // Paid books are always recorded; free books only for a conclusion.
                            if (!isFree || viewerParam.isConclusion) {
                                // The recorded id comes from the viewer parameters, not from the
                                // recommended item shown in the dialog.
                                val bookId: String = viewerParam.bookId
                                val prefUtils = DradeDexRecommendDialogManager.getPrefUtils()
                                // Nothing is stored for an empty id, or for one that
                                // isRecommendShown already reports, so this path does not append
                                // the same id twice.
                                if (!TextUtils.isEmpty(bookId) && !prefUtils.isRecommendShown(bookId)) {
                                    val preferences = prefUtils.preferences
                                    // All shown ids are kept as one comma-joined string under a
                                    // single preference key; a missing key reads as an empty
                                    // string.
                                    var shownBookIds = preferences.getString("recommendShownBookIdSet", "")!!
                                    // Drop the oldest id once 50 ids are stored
                                    if (shownBookIds.split(",").dropLastWhile { it.isEmpty() }.size >= 50) {
                                        // Splitting with limit 2 separates the first entry from
                                        // the rest, so only that entry is dropped. For example,
                                        // "a,b,c" becomes "b,c" before the new id is appended.
                                        val parts = shownBookIds.split(",", limit = 2)
                                        // A string with no comma cannot be split in two, so its
                                        // only entry is kept.
                                        if (parts.size == 2) {
                                            shownBookIds = parts[1]
                                        }
                                    }
                                    // The new id is appended after a comma. apply writes the
                                    // preference asynchronously, so this call does not wait for
                                    // the disk.
                                    preferences.edit().putString("recommendShownBookIdSet", shownBookIds + "," + bookId).apply()
                                }
                            }
                        } else if (!viewerParam.ignoreAutoPopupNewLogic) {
                            // displayCount divides the 86400 seconds of a day into that many equal
                            // slots, and the start of the next slot is stored as the earliest next
                            // showing.
                            val displayCount = result.displayCount
                            if (displayCount > 0 && displayCount > 0) {
                                // Next time is the next multiple of the display interval since midnight
                                val now = Calendar.getInstance()
                                // DateUtils.truncate to DATE returns a new Calendar set to the
                                // start of the current day in the default time zone, so elapsed
                                // seconds count from local midnight.
                                val startOfDay = DateUtils.truncate(now, Calendar.DATE)
                                // Integer division drops the remainder. With displayCount 7 the
                                // slot is 12342 seconds, and the last slot of the day runs 6
                                // seconds longer, up to midnight.
                                val intervalSeconds = 86400 / displayCount
                                val elapsedSeconds =
                                    ((now.timeInMillis - startOfDay.timeInMillis) / 1000).toInt()
                                // startOfDay is cloned so that adding seconds to the next time
                                // does not move startOfDay itself.
                                val nextTime = startOfDay.clone() as Calendar
                                // Rounds the elapsed time up to the next slot boundary, always
                                // strictly after now. With displayCount 4 the slot is 21600
                                // seconds, so at 07:30 (27000 s) the result is
                                // (27000+21600)/21600*21600 = 43200, which is noon. At exactly
                                // 06:00 the result is also noon, and any time after 18:00 gives
                                // the next midnight.
                                nextTime.add(
                                    Calendar.SECOND,
                                    (elapsedSeconds + intervalSeconds) / intervalSeconds * intervalSeconds
                                )
                                // The time is stored as epoch milliseconds under one key,
                                // replacing any earlier stored next time.
                                val prefUtils = DradeDexRecommendDialogManager.getPrefUtils()
                                val timeInMillis = nextTime.timeInMillis
                                val editor = prefUtils.preferences.edit()
                                editor.putLong("recommendNewLogicNextTime", timeInMillis)
                                editor.apply()
                            }
                        }
                    }
                }
                return Unit
            }

            // On confirm, reads the coupon checkbox and the currently selected coupon, then passes
            // both to the purchase callback together with the captured coupon item.
            10 -> {
                val storePurchaseConfirmExtraDialogBinding =
                    capturedB as StorePurchaseConfirmExtraDialogBinding
                val isChecked: Boolean = storePurchaseConfirmExtraDialogBinding.couponCheckBox.isChecked
                val selectedCouponItem =
                    storePurchaseConfirmExtraDialogBinding.couponSelector.getSelectedCouponItem()
                (capturedA as BookPurchaseCallback).invoke(
                    isChecked,
                    capturedC as CouponSelector.CouponSelectorItem?,
                    selectedCouponItem
                )
                return Unit
            }

            11 -> {
                // The login management screen here lays out its own items; nothing in the app creates
                // this kind.
                return Unit
            }

            12 -> {
                // The notification list here registers and releases its own observers; nothing in the app creates
                // this kind.
                return Unit
            }

            13 -> {
                val webtoonParamBuilder = p1 as WebtoonParamBuilder
                // The current gender supplies the tab parameter each time this builder runs.
                webtoonParamBuilder.genderTab(
                    (capturedA as HomeRecommendFragment).homeRecommendViewModel.getGender().tsTabParam
                )
                // Either captured map may be null. The two are merged by MapExtensions plus, and
                // the merged result is added to the builder.
                webtoonParamBuilder.addMapEntries(
                    with(MapExtensions) { (capturedB as Map<String, String?>?) plus (capturedC as Map<String, String?>?) }
                )
                return Unit
            }

            // Logs a multi-column banner at a fixed position of 0. The gender tab comes from the
            // sender's genderProvider, which is called each time the builder runs.
            14 -> {
                val webtoonParamBuilder = p1 as WebtoonParamBuilder
                webtoonParamBuilder.position(0)
                webtoonParamBuilder.addMapEntries(capturedA as MutableMap<String, String?>)
                webtoonParamBuilder.putParam(
                    (capturedB as MultiColumnsImpactSection.MultiColumnImpactSectionBanner).url,
                    "uri"
                )
                webtoonParamBuilder.genderTab((capturedC as HomeRecommendLogSenderImp).genderProvider.invoke())
                return Unit
            }

            15 -> {
                val webtoonParamBuilder = p1 as WebtoonParamBuilder
                webtoonParamBuilder.addNameValueEvent(capturedA as LineAnalyticsUtil.NameValueEventObject)
                webtoonParamBuilder.genderTab(((capturedB as HomeRecommendLogSenderImp).genderProvider.invoke()))
                // Tag id and target type are added only when a tag is present; a null tag leaves
                // just the event and the gender tab.
                val tagInfo = capturedC as TagInfo?
                if (tagInfo != null) {
                    webtoonParamBuilder.tagId(tagInfo.id.toString())
                    webtoonParamBuilder.targetType(
                        hashMapOf(
                            Pair("activity_type", tagInfo.activityType),
                            Pair("os", tagInfo.os)
                        )
                    )
                }
                return Unit
            }

            // Does the same map merge as case 13, but the gender tab comes from the sender's
            // genderProvider instead of a fragment view model.
            16 -> {
                val webtoonParamBuilder = p1 as WebtoonParamBuilder
                webtoonParamBuilder.genderTab((capturedA as HomeRecommendLogSenderImp).genderProvider.invoke())
                webtoonParamBuilder.addMapEntries(
                    with(MapExtensions) { (capturedB as Map<String, String?>?) plus (capturedC as Map<String, String?>?) }
                )
                return Unit
            }

            // Updates the DRM type of one bookshelf entry. p1 is the Realm to use, and the entry
            // is looked up by id in the primary index's list.
            17 -> {
                val bookId = capturedB as String
                val drmType = capturedC as ViewerDrmType
                val realm = p1 as Realm
                val manager = capturedA as BookShelfManager
                try {
                    val query = manager.getOrCreatePrimaryIndex(realm).bookShelfDataList.where()
                    query.equalTo("id", bookId)
                    // Only the first entry with this id is changed.
                    val data = query.findFirst() as BookShelfData?
                    if (data != null) {
                        // The transaction opens only once an entry is found, so an unknown id
                        // writes nothing.
                        realm.beginTransaction()
                        data.drmType = drmType.value
                        realm.commitTransaction()
                    }
                } catch (e: Throwable) {
                    // On any failure, an open transaction is cancelled so the Realm is not left
                    // mid-write. The error is then logged as a warning instead of being rethrown.
                    if (realm.isInTransaction) {
                        realm.cancelTransaction()
                    }
                    NeloUtil.sendLog(NeloUtil.NeloDebugLevel.WARN, e, "Realm_Bookshelf_Exception_18")
                }
                // This case returns null rather than Unit on both the success and the failure
                // path.
                return null
            }

            18 -> {
                // The bookshelf here is rebuilt by BookShelfManager itself; nothing in the app creates
                // this kind.
                return null
            }

            19 -> {
                // Moves the DRM record of the first found old id to the new id and deletes the other old ones
                val oldBookIds = capturedA as Array<String>
                val newBookId = capturedB as String
                val realm = p1 as Realm
                try {
                    // All lookups, deletes and the insert share one transaction, so a failure part
                    // way through leaves the stored records unchanged.
                    realm.beginTransaction()
                    var keptObject: RealmObject? = null
                    var deletedCount = 0
                    for (oldBookId in oldBookIds) {
                        val query = realm.where(EpubDRM::class.java)
                        query.equalTo("bookId", oldBookId)
                        val found: RealmObject? = query.findFirst()
                        if (found != null) {
                            // The first match is kept for copying, and every later match is
                            // deleted at once.
                            if (keptObject == null) {
                                keptObject = found
                            } else {
                                found.deleteFromRealm()
                                deletedCount++
                            }
                        }
                    }
                    // Deletions only happen after a record is kept, so with no old record found
                    // nothing was deleted and the transaction is cancelled.
                    if (keptObject == null) {
                        if (deletedCount > 0) {
                            realm.commitTransaction()
                        } else {
                            realm.cancelTransaction()
                        }
                        return Unit
                    }
                    // The kept record is copied out as an unmanaged object before deletion,
                    // because a deleted managed Realm object can no longer be read.
                    val copiedDrm = realm.copyFromRealm(keptObject) as EpubDRM
                    keptObject.deleteFromRealm()
                    val query = realm.where(EpubDRM::class.java)
                    query.equalTo("bookId", newBookId)
                    // If the new id already has a record, that record is left as it is and the
                    // copied data is dropped; the old records stay deleted.
                    if (query.findFirst() != null) {
                        realm.commitTransaction()
                        return Unit
                    }
                    // Only bookId and drmData carry over to the new record.
                    val newDrm = EpubDRM()
                    newDrm.bookId = newBookId
                    newDrm.drmData = copiedDrm.drmData
                    realm.copyToRealm(newDrm)
                    realm.commitTransaction()
                } catch (e: Exception) {
                    if (realm.isInTransaction) {
                        realm.cancelTransaction()
                    }
                    (capturedC as AtomicReference<Exception?>).set(e)
                }
                return Unit
            }

            // Looks up the DRM record for the book and, if one exists, decrypts its data. The key
            // string has its dashes removed and is encoded as UTF-8, and those bytes plus their
            // MD5 digest are passed to the decrypter.
            20 -> {
                val bookId = capturedA as String
                val secretKey = capturedB as String
                val atomicReference = capturedC as AtomicReference<Any?>
                val realm = p1 as Realm
                try {
                    val query = realm.where(EpubDRM::class.java)
                    query.equalTo("bookId", bookId)
                    val drm = query.findFirst()
                    if (drm != null) {
                        val bytes = secretKey.replace("-", "").toByteArray(Charsets.UTF_8)
                        val digest = MessageDigest.getInstance("MD5").digest(bytes)
                        // The decrypted result is published through the captured AtomicReference;
                        // when no record exists, the reference stays unset.
                        atomicReference.set(LinemangaEnc.getInstance().decrypt(drm.drmData, bytes, digest))
                    }
                } catch (e: Throwable) {
                    // Any failure, including a decrypt error, is only logged. The reference then
                    // stays unset, so the caller sees the same result as for a missing record.
                    Timber.e(e)
                }
                return Unit
            }

            21 -> {
                // Moves the metadata of the first found old id to the new id and deletes the other old ones
                val oldBookIds = capturedA as Array<String>
                val newBookId = capturedB as String
                // The captured flag turns true only when a new metadata record is written. Every
                // other outcome, failures included, leaves the flag unchanged.
                val migrated = capturedC as Ref.BooleanRef
                val realm = p1 as Realm
                try {
                    realm.beginTransaction()
                    var keptObject: RealmObject? = null
                    var deletedCount = 0
                    for (oldBookId in oldBookIds) {
                        val query = realm.where(OriginalDeliveryMetaData::class.java)
                        query.equalTo("bookId", oldBookId)
                        val found: RealmObject? = query.findFirst()
                        if (found != null) {
                            if (keptObject == null) {
                                keptObject = found
                            } else {
                                found.deleteFromRealm()
                                deletedCount++
                            }
                        }
                    }
                    if (keptObject == null) {
                        if (deletedCount > 0) {
                            realm.commitTransaction()
                        } else {
                            realm.cancelTransaction()
                        }
                        return Unit
                    }
                    val copiedMetaData = realm.copyFromRealm(keptObject) as OriginalDeliveryMetaData
                    keptObject.deleteFromRealm()
                    val query = realm.where(OriginalDeliveryMetaData::class.java)
                    query.equalTo("bookId", newBookId)
                    if (query.findFirst() != null) {
                        realm.commitTransaction()
                        return Unit
                    }
                    // Every metadata field except the id is copied from the old record.
                    val newMetaData = OriginalDeliveryMetaData()
                    newMetaData.bookId = newBookId
                    newMetaData.fileVersion = copiedMetaData.fileVersion
                    newMetaData.drmVersion = copiedMetaData.drmVersion
                    newMetaData.aesMetaDataJson = copiedMetaData.aesMetaDataJson
                    newMetaData.imagesJson = copiedMetaData.imagesJson
                    newMetaData.imageCount = copiedMetaData.imageCount
                    newMetaData.updatedAt = copiedMetaData.updatedAt
                    realm.copyToRealm(newMetaData)
                    realm.commitTransaction()
                    migrated.element = true
                } catch (e: Exception) {
                    if (realm.isInTransaction) {
                        realm.cancelTransaction()
                    }
                }
                return Unit
            }

            22 -> {
                // Moves the reading state of the first found old id to the new id and deletes the other old ones
                val oldBookIds = capturedA as Array<String>
                val newBookId = capturedB as String
                val realm = p1 as Realm
                try {
                    realm.beginTransaction()
                    var keptObject: RealmObject? = null
                    var deletedCount = 0
                    for (oldBookId in oldBookIds) {
                        val query = realm.where(EpubReading::class.java)
                        query.equalTo("bookId", oldBookId)
                        val found: RealmObject? = query.findFirst()
                        if (found != null) {
                            if (keptObject == null) {
                                keptObject = found
                            } else {
                                found.deleteFromRealm()
                                deletedCount++
                            }
                        }
                    }
                    if (keptObject == null) {
                        if (deletedCount > 0) {
                            realm.commitTransaction()
                        } else {
                            realm.cancelTransaction()
                        }
                        return Unit
                    }
                    val copiedReading = realm.copyFromRealm(keptObject) as EpubReading
                    keptObject.deleteFromRealm()
                    val query = realm.where(EpubReading::class.java)
                    query.equalTo("bookId", newBookId)
                    if (query.findFirst() != null) {
                        realm.commitTransaction()
                        return Unit
                    }
                    // This is the same move as in cases 19 and 21, applied to reading state;
                    // position, read pages and data carry over.
                    val newReading = EpubReading()
                    newReading.bookId = newBookId
                    newReading.position = copiedReading.position
                    newReading.readPages = copiedReading.readPages
                    newReading.data = copiedReading.data
                    realm.copyToRealm(newReading)
                    realm.commitTransaction()
                } catch (e: Throwable) {
                    if (realm.isInTransaction) {
                        realm.cancelTransaction()
                    }
                    (capturedC as Ref.ObjectRef<Throwable?>).element = e
                }
                return Unit
            }

            // Forwards the banner click to the view holder's listener, passing the banner's own
            // order as its position.
            23 -> {
                val listener = (capturedA as CampaignBannerViewHolder).listener
                val campaignBanner: HomeRecommendComponentItem.CampaignBanner =
                    capturedB as HomeRecommendComponentItem.CampaignBanner
                val order = campaignBanner.order
                listener.onBannerClick(
                    campaignBanner,
                    capturedC as BannerData,
                    order
                )
                return Unit
            }

            // Lifecycle observer for a list screen: resume runs the captured callback, and pause
            // reports the scroll state to the second callback.
            24 -> {
                val event: Lifecycle.Event = p1 as Lifecycle.Event
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        (capturedA as Function0<Unit?>).invoke()
                    }

                    Lifecycle.Event.ON_PAUSE -> {
                        val lazyListState = capturedB as LazyListState
                        // Reports both the state's first visible index and the index taken from
                        // the layout info; with no visible items, the second value is -1.
                        val i = lazyListState.firstVisibleItemIndex
                        val firstOrNull: LazyListItemInfo? = lazyListState.layoutInfo.visibleItemsInfo.firstOrNull()
                        val i2 = firstOrNull?.index ?: -1
                        (capturedC as Function2<Int?, Int?, Unit?>).invoke(i, i2)
                    }

                    else -> {}
                }
                return Unit
            }

            // Builds parameters for a recommend list log: the content id from the sender, the
            // captured sort value, the optional referrer fields, and finally the captured extra
            // map.
            25 -> {
                val webtoonParamBuilder = p1 as WebtoonParamBuilder
                val sender = capturedA as U2IRecommendListLogSender
                androidx.media3.extractor.text.a_2.s(
                    webtoonParamBuilder,
                    "content_id",
                    "name",
                    "content_id",
                    sender.contentId
                )
                webtoonParamBuilder.putParam(
                    capturedB as String, "sort"
                )
                val referrer = sender.referrer
                // The referrer keys are added only when the sender has values for them, so a
                // missing referrer leaves the key out instead of writing null.
                if (referrer != null) {
                    webtoonParamBuilder.putParam(referrer, "referrer")
                }
                val referrerDetail = sender.referrerDetail
                if (referrerDetail != null) {
                    webtoonParamBuilder.putParam(referrerDetail, "referrer_menu")
                }
                webtoonParamBuilder.addMapEntries(
                    capturedC as MutableMap<String, String?>
                )
                return Unit
            }

            // Handles a banner tap in a multi-column section: logs the click through two loggers,
            // then opens the banner url.
            26 -> {
                val viewHolder = capturedA as MultiColumnsImpactSectionViewHolder
                val str = viewHolder.menuName
                val multiColumnsImpactSectionComponent: HomeRecommendComponentItem.MultiColumnsImpactSectionComponent =
                    capturedB as HomeRecommendComponentItem.MultiColumnsImpactSectionComponent
                val tsTabParam = multiColumnsImpactSectionComponent.gender.tsTabParam
                // Merges the view holder's log context with the component's; the banner's own log
                // context is merged on top of this inside the logging block.
                val plus =
                    with(MapExtensions) { (viewHolder.logContext) plus (multiColumnsImpactSectionComponent.logContext) }
                // The target-type map holds the component's audience fields. It is copied into a
                // new HashMap for the first logger and passed as is to the ActionDispatcher for
                // the second.
                val hashMapOf = hashMapOf(
                    Pair(
                        "activity_type",
                        multiColumnsImpactSectionComponent.activityType
                    ),
                    Pair(
                        "gender",
                        multiColumnsImpactSectionComponent.genderTsParam
                    ),
                    Pair(
                        "os",
                        multiColumnsImpactSectionComponent.os
                    ),
                    Pair(
                        "age_range",
                        multiColumnsImpactSectionComponent.ageRange
                    )
                )
                val multiColumnImpactSectionBanner: MultiColumnsImpactSection.MultiColumnImpactSectionBanner =
                    capturedC as MultiColumnsImpactSection.MultiColumnImpactSectionBanner
                // Logging failures must not block opening the banner
                runCatching {
                    // The first logger's parameters are screen, menu, click target, tab, position
                    // 0, the merged contexts, the banner uri and the target type.
                    val paramBuilder = LineAnalyticsUtil.ParamBuilder()
                    paramBuilder.putValue("screen", "home")
                    paramBuilder.putValue("menu", str)
                    paramBuilder.putValue("click_target", "campaign_banner")
                    paramBuilder.putValue("tab", tsTabParam)
                    paramBuilder.setPosition(0)
                    paramBuilder.putAllParams(
                        with(MapExtensions) { (plus) plus (multiColumnImpactSectionBanner.logContext) }
                    )
                    paramBuilder.putValue("uri", multiColumnImpactSectionBanner.url)
                    paramBuilder.setTargetType(HashMap<String?, Any?>(hashMapOf))
                    LineAnalyticsUtil.logClick(paramBuilder.params)
                    // The second logger receives a block that applies a fresh ActionDispatcher,
                    // built from the same values, to the builder it supplies.
                    WebtoonAnalytics.logClick(
                        "home",
                        str,
                        "campaign_banner",
                        { ActionDispatcher(
                            tsTabParam,
                            plus,
                            multiColumnImpactSectionBanner,
                            hashMapOf,
                            15
                        ).invoke(this) }
                    )
                    Unit
                }
                // Runs after the logging block whether or not logging threw, because runCatching
                // swallows any failure there.
                viewHolder.listener.onBannerClick(multiColumnImpactSectionBanner.url)
                return Unit
            }

            // Fills the builder for a banner list: the item list's string form goes in as the uri
            // list, the banner's audience fields as the target type, and the captured weekly sort
            // value, which may be null.
            27 -> {
                val webtoonParamBuilder = p1 as WebtoonParamBuilder
                webtoonParamBuilder.putParam(
                    (capturedA as ItemListBuilder2).toString(), "urilist"
                )
                val bannerData = capturedB as BannerData
                webtoonParamBuilder.targetType(
                    hashMapOf(
                        Pair(
                            "activity_type",
                            bannerData.activityType
                        ),
                        Pair(
                            "gender",
                            bannerData.gender
                        ),
                        Pair(
                            "os",
                            bannerData.os
                        ),
                        Pair(
                            "age_range",
                            bannerData.ageRange
                        )
                    )
                )
                webtoonParamBuilder.putParam(capturedC as String?, "week_sort")
                return Unit
            }

            // Uses the same order as case 5, for a gender choice: the callback first, then the
            // flag set to false.
            28 -> {
                (capturedA as Function1<Gender, Unit?>).invoke(capturedB as Gender)
                (capturedC as MutableState<Boolean?>).value = false
                return Unit
            }

            else -> {
                // Scrolls a looping ranking pager to the tapped category along the shorter way
                // round, and then stops the fragment's screen trace on the pager's first draw if
                // the fragment has a trace.
                val recyclerBinding = p1 as FragmentRankingTab2Binding
                val category = capturedB as Category //category of the tab that was selected

                val categories = capturedA as List<Category?> //the list of categories

                val viewPager = recyclerBinding.viewPager
                val desiredPosition = categories.indexOf(category) //get the position of the selected category

                val categoryCount = categories.size //get the number of categories

                val currentPosition = viewPager.currentItem //get the position of the page that is shown on screen

                // The code treats page indexes as repeating every categoryCount pages, so the
                // current page modulo the count gives the category shown. An empty category list
                // makes this modulo throw ArithmeticException.
                val currentIndex = viewPager.currentItem % categoryCount

                // This is the raw distance from the shown category to the wanted one; a category
                // missing from the list gives desiredPosition -1.
                var scrollPosition = desiredPosition - currentIndex

                if (abs(scrollPosition) > categoryCount / 2) { //if the calculated positions exceed half the total number of categories

                    if (scrollPosition < 0) {     //if negative
                        scrollPosition += categoryCount

                    } else {
                        scrollPosition -= categoryCount

                    }

                }

                // Example with 6 categories on page 12, which shows category 0: tapping category 5
                // gives a distance of 5, which is above 3, so it becomes -1 and the pager moves to
                // page 11 instead of 17. Tapping category 3 gives 3, which is not above 3, so the
                // pager moves forward to page 15.
                viewPager.setCurrentItem(currentPosition + scrollPosition, true)

                (capturedC as RankingPagerFragment).screenTrace?.stopOnFirstDraw(recyclerBinding.viewPager)
                return Unit
            }
        }
    }
}
