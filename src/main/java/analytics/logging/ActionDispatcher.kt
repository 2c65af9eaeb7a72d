/*
 * ActionDispatcher packs four untyped slots and a case number into one Function1, so a single
 * class can serve as many different callbacks. invoke switches on caseIndex and casts its argument
 * and the slots to whatever that case needs. Many cases fill a WebtoonParamBuilder with logging
 * parameters, and several tie Lifecycle observers to a Compose DisposableEffectScope. Cases 8 to
 * 11 run Realm writes for bookshelf data and DRM blobs, reporting success through an AtomicBoolean
 * the caller keeps. Case 10 builds a new dispatcher for case 8, so slot order must match the
 * primary constructor. A slot of the wrong type fails only at invoke time, at the cast.
 */
package analytics.logging

import android.text.TextUtils
import android.widget.ImageView
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.adapter.handlers.PlaceholderBackgroundSetter
import androidx.lifecycle.LifecycleOwner
import app.analytics.PurchaseButtonCallback
import app.bookdetail.ui.BooleanPairLambda
import app.bookshelf.realm.BookShelfMigrator
import app.layout.modifier.BannerItemClickAction
import com.bumptech.glide.Glide
import io.realm.Realm
import java.io.InputStream
import java.io.OutputStream
import java.io.Serializable
import java.security.MessageDigest
import java.util.concurrent.atomic.AtomicBoolean
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.adapter.PeriodicSeriesListTabletAdapter
import jp.quatenex.linemanga.android.data.Author
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.BookDTO
import jp.quatenex.linemanga.android.data.DradeDexCampaignBanner
import jp.quatenex.linemanga.android.data.GenreWord
import jp.quatenex.linemanga.android.data.MissionSticker
import jp.quatenex.linemanga.android.data.PeriodicPurchasePopupButton
import jp.quatenex.linemanga.android.data.RankingGenre
import jp.quatenex.linemanga.android.data.StoreRankingGridGenreType
import jp.quatenex.linemanga.android.data.StoreRankingListGenreType
import jp.quatenex.linemanga.android.data.api.recommend.MultiColumnsImpactSection
import jp.quatenex.linemanga.android.data.customtag.UiType
import jp.quatenex.linemanga.android.data.extensions.MapExtensions
import jp.quatenex.linemanga.android.data.search.SearchResultTagState
import jp.quatenex.linemanga.android.data.utils.CollectionUtils
import jp.quatenex.linemanga.android.database.realmexecutor.BookShelfRealmExecutor
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import jp.quatenex.linemanga.android.database.realmobject.EpubDRM
import jp.quatenex.linemanga.android.databinding.StorePurchaseConfirmExtraDialogBinding
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.enc.LinemangaEnc
import jp.quatenex.linemanga.android.executors.SharedThreadPoolExecutors
import jp.quatenex.linemanga.android.feature_book_list.customtag.CustomTagListLogSender
import jp.quatenex.linemanga.android.feature_book_list.customtag.CustomTagListOrder
import jp.quatenex.linemanga.android.feature_recommend.NewProductResultViewModel
import jp.quatenex.linemanga.android.feature_recommend.home.log.HomeRecommendLogSenderImp
import jp.quatenex.linemanga.android.feature_recommend.more.recommend.RecommendListLogSender
import jp.quatenex.linemanga.android.feature_recommend.more.u2irecommend.U2IRecommendListLogSender
import jp.quatenex.linemanga.android.feature_search.SearchTagResultViewModel
import jp.quatenex.linemanga.android.feature_tankobon.book_detail.reportStickerVisibility
import jp.quatenex.linemanga.android.feature_tankobon.store_ranking.RankingLifecycleObserver
import jp.quatenex.linemanga.android.feature_tankobon.store_ranking.StoreRankingGridViewModel
import jp.quatenex.linemanga.android.feature_tankobon.store_ranking.StoreRankingListViewModel2
import jp.quatenex.linemanga.android.realm.BookShelfManager
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.ui.indies.IndiesTopCustomItemViewClickListener
import jp.quatenex.linemanga.android.ui.recommend.HomeRecommendFragment
import jp.quatenex.linemanga.android.ui_core.compose.component.invokeForFullyVisibleGridRange
import jp.quatenex.linemanga.android.ui_core.data.CustomItemContentsType
import jp.quatenex.linemanga.android.ui_core.glide.ImageLoadState
import jp.quatenex.linemanga.android.ui_core.ui.viewer.ViewerType
import jp.quatenex.linemanga.android.ui_core.widget.CouponSelector
import jp.quatenex.linemanga.android.utils.ImageDownloader
import jp.quatenex.linemanga.android.utils.Utils
import jp.quatenex.linemanga.android.utils.copyToBoth
import jp.quatenex.linemanga.android.viewer.access.original.DecryptedImageCopy
import jp.quatenex.linemanga.android.viewer.ui.linemangaview.DradeDexView
import jp.quatenex.linemanga.android.viewer.util.DradeDexUtil
import kotlin.jvm.internal.Ref
import org.json.JSONException
import org.json.JSONObject
import jp.wasabeef.blurry.Blurry
import timber.log.Timber

/**
 * Single-argument callback whose behaviour is selected by [caseIndex].
 */
class ActionDispatcher(
    val receiver: Any?,
    val textValue: Any?,
    val stateValue: Any?,
    val extra: Any?,
    val caseIndex: Int
) : Function1<Any?, Any?> {

    /**
     * Same slots as the primary constructor with caseIndex moved first and textValue narrowed to
     * String?; it only reorders arguments.
     */
    constructor(
        caseIndex: Int,
        textValue: String?,
        receiver: Any?,
        stateValue: Any?,
        extra: Any?
    ) : this(receiver, textValue, stateValue, extra, caseIndex)

    /**
     * Narrows textValue to String? and extra to Serializable?, but the fields stay untyped, so the
     * branch reached depends only on caseIndex.
     */
    constructor(
        textValue: String?,
        receiver: Any?,
        stateValue: Any?,
        extra: Serializable?,
        caseIndex: Int
    ) : this(receiver, textValue, stateValue, extra, caseIndex)

    /**
     * Fixes caseIndex to 17, whose branch reads receiver as the tag list, stateValue as the
     * clicked tag, extra as the view model and textValue as the sort value.
     */
    constructor(
        receiver: List<*>?,
        stateValue: SearchResultTagState?,
        extra: SearchTagResultViewModel?,
        textValue: String?
    ) : this(receiver, textValue, stateValue, extra, 17)

    /**
     * Most branches return Unit. Cases 8 to 10 return null. Cases 16, 19 and 20 return the
     * DisposableEffectResult from onDispose, so the dispatcher can serve as a DisposableEffect
     * body.
     */
    override fun invoke(input: Any?): Any? = when (caseIndex) {
        0 -> {
            // The new value goes into the shared MutableIntState before the scan, and that same
            // holder is handed to IntStateLambda.
            val valueInt = input as Int
            val stateInt = stateValue as MutableIntState
            stateInt.intValue = valueInt
            val cb = extra as BannerItemClickAction
            val lambda = IntStateLambda(cb, stateInt, 1)
            // Passes 0, 0 and textValue as given, forwarding each reported pair unchanged to the
            // wrapper.
            invokeForFullyVisibleGridRange(receiver as LazyGridState, 0, 0, textValue as String) { a, b -> lambda.invoke(a, b) }
            Unit
        }
        // Same as case 0, except that the pair callback is an IntStateListener instead of an
        // IntStateLambda.
        1 -> {
            val valueInt = input as Int
            val stateInt = stateValue as MutableIntState
            stateInt.intValue = valueInt
            val cb = extra as BannerItemClickAction
            val listener = IntStateListener(cb, stateInt, 1)
            invokeForFullyVisibleGridRange(receiver as LazyGridState, 0, 0, textValue as String) { a, b -> listener.invoke(a, b) }
            Unit
        }
        2 -> {
            // Failure is decided up front from the load state. The Glide request is still
            // submitted below, but its result is only read when the state was not a failure.
            val state = input as ImageLoadState
            val adapter = receiver as PeriodicSeriesListTabletAdapter
            val isFailure = state is ImageLoadState.Failure
            val thumbnail = (textValue as BookDTO).thumbnail
            val thumbnailView = stateValue as ImageView
            // submit() returns a future whose get() blocks, which is why it is read on the shared
            // executor rather than on the calling thread.
            val target = Glide.with(thumbnailView.context).asBitmap().load(thumbnail).submit()
            val defaultBitmapView = extra as ImageView
            SharedThreadPoolExecutors.executor.execute {
                // The bitmap is awaited off the main thread. A failed or empty load leaves the
                // no-image colour; otherwise the blurred cover fills the background view.
                val bitmap = if (isFailure) null else runCatching { target.get() }.onFailure { Timber.e(it) }.getOrNull()
                // View.post moves both outcomes back to the view's UI thread. Blurry renders into
                // defaultBitmapView, the same view the placeholder setter receives.
                if (bitmap == null) thumbnailView.post(PlaceholderBackgroundSetter(adapter, defaultBitmapView, 0))
                else thumbnailView.post { Blurry.with(defaultBitmapView.context).from(bitmap).into(defaultBitmapView) }
            }
            Unit
        }
        3 -> {
            // Coupon ids are nullable, so a missing default or selected coupon is passed on as
            // null rather than failing the cast.
            val builder = input as WebtoonParamBuilder
            builder.bookId(textValue as String)
            builder.productId(receiver as String)
            builder.defaultCouponId(stateValue as Int?)
            builder.selectCouponId(extra as Int?)
            Unit
        }
        4 -> {
            // A null item yields a null couponInfo. The selector's current choice is read at click
            // time, not when the dispatcher was built.
            val item = stateValue as CouponSelector.CouponSelectorItem?
            val selectedCouponItem = (extra as StorePurchaseConfirmExtraDialogBinding).couponSelector.getSelectedCouponItem()
            (receiver as PurchaseButtonCallback).invoke(
                textValue as PeriodicPurchasePopupButton,
                item?.couponInfo,
                selectedCouponItem?.couponInfo
            )
            Unit
        }
        5 -> {
            // In every putParam call in this class the value comes first and the parameter name
            // second, so type_id, text_content and timestamp are names here.
            val builder = input as WebtoonParamBuilder
            builder.uri(textValue as String)
            builder.putParam(receiver as String, "type_id")
            builder.putParam(stateValue as String, "text_content")
            builder.putParam(extra as String, "timestamp")
            Unit
        }
        6 -> {
            val builder = input as WebtoonParamBuilder
            // The selected tab may be unset, in which case genderTab receives null.
            builder.genderTab((receiver as HomeRecommendFragment).homeRecommendViewModel.selectedTab.value?.tsTabParam)
            // Map plus keeps the right-hand value on a key clash, so stateValue entries override
            // textValue entries; for example {pos=1} + {pos=2} logs pos=2.
            builder.addMapEntries(((textValue as Map<String, String?>) + (stateValue as Map<String, String?>)))
            builder.targetType(extra as Map<String, Any?>)
            Unit
        }
        7 -> {
            val builder = input as WebtoonParamBuilder
            // The gender is fetched from the provider at log time, so it reflects the state when
            // the dispatcher is invoked, not when it was built.
            builder.genderTab((receiver as HomeRecommendLogSenderImp).genderProvider.invoke() as String)
            builder.targetType(textValue as Map<String, Any?>)
            // Here extra overrides stateValue on any shared key, the reverse slot order from case
            // 6.
            builder.addMapEntries(((stateValue as Map<String, String?>) + (extra as Map<String, String?>)))
            Unit
        }
        8 -> {
            // Case 10 builds this case with its own flag, so the slots must stay as manager in
            // receiver, data in textValue, activity in stateValue and flag in extra.
            val receiverManager = receiver as BookShelfManager
            val textBookData = textValue as BookShelfData
            val stateActivity = stateValue as LineMangaMainActivity
            val extraSuccessFlag = extra as AtomicBoolean
            val realm = input as Realm
            try {
                // The index is fetched or created before the transaction opens.
                val index = receiverManager.getOrCreatePrimaryIndex(realm)
                realm.beginTransaction()
                // An existing row gets the new fields copied in. An unknown book is inserted at
                // position 0 of primaryBooks, so it heads the list.
                val managedBook = BookShelfManager.findManagedBookById(realm, index, textBookData.bookId)
                if (managedBook != null) {
                    BookShelfManager.copyBookFields(textBookData, managedBook)
                } else {
                    index.primaryBooks.add(0, textBookData)
                }
                realm.copyToRealm(textBookData)
                // Shelf entries are updated inside the same transaction, using the series-view
                // preference from PrefUtils, so the index and the book commit together.
                receiverManager.updateShelfEntries(index, textBookData, managedBook, PrefUtils.getInstance(stateActivity).isSeriesViewMode)
                realm.commitTransaction()
                // Images are fetched only after the commit and only when memo is null. A download
                // that throws still lands in the catch, leaving the flag unset even though the
                // data is committed.
                if (textBookData.memo == null) {
                    // lazily created shared downloader
                    val imageDownloader = synchronized(ImageDownloader::class.java) {
                        if (ImageDownloader.instance == null) {
                            val downloader = ImageDownloader()
                            // A newly created shared downloader starts with an empty HashMap
                            // cache; later calls reuse the instance set here.
                            downloader.cache = HashMap()
                            ImageDownloader.instance = downloader
                        }
                        ImageDownloader.instance
                    }
                    imageDownloader.downloadImage(stateActivity, textBookData.bookId, textBookData.thumbnail)
                    // Periodic books also get the integrated product's thumbnail.
                    if (textBookData.periodic) {
                        imageDownloader.downloadBookImage(textBookData.integratedProductId, textBookData.integratedThumbnail, stateActivity)
                    }
                }
                // Reached only when every step above returned normally. On any throw the flag
                // keeps whatever the caller set, which is false in case 10.
                extraSuccessFlag.set(true)
            } catch (error: Throwable) {
                // The check is needed because the throw may come before beginTransaction or after
                // commitTransaction, when there is nothing to cancel.
                if (realm.isInTransaction()) {
                    realm.cancelTransaction()
                }
                NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.WARN, error, "Realm_Bookshelf_Exception_02")
            }
            null
        }
        9 -> {
            // Deletes a bookshelf row's files and then runs the caller's operation inside one
            // transaction; stateValue carries the result.
            val targetId = textValue as String
            @Suppress("UNCHECKED_CAST")
            val operation = extra as Function2<Realm, BookShelfData, Boolean>
            val realm = input as Realm
            try {
                val query = realm.where(BookShelfData::class.java)
                query.equalTo("id", targetId)
                // A missing row counts as success, since there is nothing to delete.
                val targetData = query.findFirst() as BookShelfData?
                val successFlag = stateValue as AtomicBoolean
                if (targetData == null) {
                    successFlag.set(true)
                } else {
                    realm.beginTransaction()
                    // File deletion happens with the transaction already open. When it reports
                    // false, the transaction is rolled back and the operation never runs.
                    val filesDeleted = BookShelfManager.deleteBookFiles(targetData)
                    if (!filesDeleted) {
                        realm.cancelTransaction()
                        successFlag.set(false)
                    } else {
                        // The commit happens whatever the operation returns, and its Boolean
                        // becomes the result; a false return still commits but reports false.
                        val operationResult = operation.invoke(realm, targetData)
                        realm.commitTransaction()
                        successFlag.set(operationResult)
                    }
                }
            } catch (error: Throwable) {
                if (realm.isInTransaction()) {
                    realm.cancelTransaction()
                }
                // An exception leaves successFlag as the caller set it, because the flag is only
                // written on the normal paths.
                NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.WARN, error, "Realm_Bookshelf_Exception_04")
            }
            null
        }
        10 -> {
            val receiverManager = receiver as BookShelfManager
            val textBook = textValue as Book
            val stateResult = stateValue as AtomicBoolean
            val extraActivity = extra as LineMangaMainActivity
            val realm = input as Realm
            // A fresh BookShelfData is built from the Book and matched against the secondary index
            // by the book's id.
            val newBookShelfData = BookShelfData.fromBook(textBook)
            val secondaryIndex = receiverManager.getOrCreateSecondaryIndex(realm)
            val managedBook = BookShelfManager.findManagedBookById(realm, secondaryIndex, textBook.id)
            managedBook?.fillMissingFrom(newBookShelfData)
            // An incomplete record is rejected with false before anything is written or the lock
            // is taken.
            if (!newBookShelfData.isComplete) {
                stateResult.set(false)
            } else {
                val products = textBook.products
                var success = false
                // The migration, the mode check and the nested write all run under
                // BookShelfManager.lock, so two callers of this branch cannot interleave them.
                synchronized(BookShelfManager.lock) {
                    if (!CollectionUtils.isEmpty(products)) {
                        // Products are migrated only when the collection is non-empty, before the
                        // book itself is written.
                        BookShelfRealmExecutor.executeBlocking(BookShelfMigrator(receiverManager, products, 0))
                    }
                    if (PrefUtils.getInstance(extraActivity).isOldBookShelfMode) {
                        // In old shelf mode the record is stored with purchaseExpired set to true.
                        newBookShelfData.purchaseExpired = true
                    }
                    // An empty or null bookId skips the write, so a complete record without an id
                    // still reports false.
                    if (!TextUtils.isEmpty(newBookShelfData.bookId)) {
                        val internalState = AtomicBoolean(false)
                        // The book write reuses case 8 with a local flag that starts at false, and
                        // its final value becomes this call's result.
                        BookShelfRealmExecutor.executeBlocking(ActionDispatcher(receiverManager, newBookShelfData, extraActivity, internalState, 8))
                        success = internalState.get()
                    }
                }
                stateResult.set(success)
            }
            null
        }
        11 -> {
            // Stores DRM data for a book, encrypted under a key derived from receiver.
            val targetId = textValue as String
            val keyString = receiver as String
            val drmData = stateValue as ByteArray
            val stateSuccess = extra as AtomicBoolean
            val realm = input as Realm
            try {
                val query = realm.where(EpubDRM::class.java)
                query.equalTo("id", targetId)
                val epubDRM = (query.findFirst() as EpubDRM?) ?: run {
                    val newInstance = EpubDRM()
                    newInstance.bookId = targetId
                    newInstance
                }
                // Dashes are stripped before encoding, so "ab-cd" and "abcd" give the same 4 key
                // bytes. The MD5 digest of those bytes is passed to encrypt alongside them.
                val keyBuffer = keyString.replace("-", "").toByteArray(Charsets.UTF_8)
                val keyFingerprint = MessageDigest.getInstance("MD5").digest(keyBuffer)
                realm.beginTransaction()
                // The encrypted blob replaces drmData on the found or newly built EpubDRM, which
                // is then copied into Realm within the same transaction.
                epubDRM.drmData = LinemangaEnc.getInstance().encrypt(drmData, keyBuffer, keyFingerprint)
                realm.copyToRealm(epubDRM)
                realm.commitTransaction()
                stateSuccess.set(true)
            } catch (error: Throwable) {
                if (realm.isInTransaction()) {
                    realm.cancelTransaction()
                }
                // Failures are only logged through Timber, and the flag keeps the caller's value.
                Timber.e(error)
            }
            Unit
        }
        12 -> {
            val builder = input as WebtoonParamBuilder
            val sender = receiver as RecommendListLogSender
            androidx.media3.extractor.text.a_2.s(builder, "content_id", "name", "content_id", sender.contentId)
            builder.putParam(textValue as String, "sort")
            builder.putParam(sender.referrer, "referrer")
            builder.putParam(sender.referrerMenu, "referrer_menu")
            // The tag list is wrapped in square brackets; a null value is written as "[null]"
            // because a string template prints null as that word.
            builder.putParam("[${stateValue as String?}]", "selected_search_tag_list")
            // The extra map entries are added last.
            builder.addMapEntries(extra as Map<String, String?>)
            Unit
        }
        13 -> {
            val builder = input as WebtoonParamBuilder
            val sender = receiver as RecommendListLogSender
            androidx.media3.extractor.text.a_2.s(builder, "content_id", "name", "content_id", sender.contentId)
            val state = stateValue as SearchResultTagState
            // Position is the tag's index in the list, or -1 when indexOf finds no equal state.
            val count = (textValue as List<*>).indexOf(state)
            builder.position(count)

            val clickedJson = JSONObject().apply {
                put("search_tag_id", state.searchResultTag.id)
                put("search_tag_title", state.searchResultTag.text)
                // is_selected is stored as the string form of the Boolean, so the JSON holds
                // "true" or "false" in quotes. Cases 17, 24 and 27 put the Boolean itself.
                put("is_selected", state.selected.toString())
            }
            builder.putParam(clickedJson.toString(), "clicked_search_tag")
            builder.putParam(sender.referrer, "referrer")
            builder.putParam(sender.referrerMenu, "referrer_menu")
            builder.addMapEntries(extra as Map<String, String?>)
            Unit
        }
        14 -> {
            val builder = input as WebtoonParamBuilder
            val sender = receiver as U2IRecommendListLogSender
            androidx.media3.extractor.text.a_2.s(builder, "content_id", "name", "content_id", sender.contentId)
            val state = stateValue as SearchResultTagState
            val count = (textValue as List<*>).indexOf(state)
            builder.position(count)

            val clickedJson = JSONObject().apply {
                put("search_tag_id", state.searchResultTag.id)
                put("search_tag_title", state.searchResultTag.text)
                put("is_selected", state.selected.toString())
            }
            builder.putParam(clickedJson.toString(), "clicked_search_tag")
            val referrer = sender.referrer
            // Unlike case 13, null referrers are skipped instead of passed on, and referrerDetail
            // is logged under the referrer_menu name.
            if (referrer != null) {
                builder.putParam(referrer, "referrer")
            }
            val referrerDetail = sender.referrerDetail
            if (referrerDetail != null) {
                builder.putParam(referrerDetail, "referrer_menu")
            }
            builder.addMapEntries(extra as Map<String, String?>)
            Unit
        }
        15 -> {
            val builder = input as WebtoonParamBuilder
            builder.genderTab(textValue as String)
            // The banner position is fixed at 0.
            builder.position(0)
            val banner = stateValue as MultiColumnsImpactSection.MultiColumnImpactSectionBanner
            // Banner logContext entries override the receiver map on shared keys; a null
            // logContext adds nothing.
            val bannerPoint = (receiver as Map<String, String?>) + (banner.logContext ?: emptyMap())
            builder.addMapEntries(bannerPoint)
            builder.putParam(banner.url, "uri")
            builder.targetType(extra as Map<String, Any?>)
            Unit
        }
        16 -> {
            val scope = input as DisposableEffectScope
            val listState = stateValue as LazyListState
            val action = extra as Function2<*, *, *>
            // Used only for its emptiness: with nothing bound, no range is reported on resume.
            val boundRange = textValue as List<*>
            // On resume the items on screen at that moment are reported again.
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME && boundRange.isNotEmpty()) {
                    // The last index is the visible count minus one, plus the first index. With
                    // first 5 and 4 visible items this reports (5, 8); with none visible it
                    // reports (5, 4).
                    val first = listState.firstVisibleItemIndex
                    (action as (Int, Int) -> Unit).invoke(first, listState.layoutInfo.visibleItemsInfo.lastIndex + first)
                }
            }
            val owner = receiver as LifecycleOwner
            // Adding the observer inside a DisposableEffect and removing it in onDispose keeps it
            // from outliving the composition.
            owner.lifecycle.addObserver(observer)
            scope.onDispose { owner.lifecycle.removeObserver(observer) }
        }
        17 -> {
            val builder = input as WebtoonParamBuilder
            val state = stateValue as SearchResultTagState
            // Built by the four-argument constructor. Position is the clicked tag's index in
            // receiver, or -1 if it is absent.
            val indexTag = (receiver as List<*>).indexOf(state)
            builder.position(indexTag)
            var clickedJson = ""
            try {
                val jsonObject = JSONObject()
                jsonObject.put("search_tag_id", state.searchResultTag.id)
                // is_selected goes in as a Boolean here.
                jsonObject.put("is_selected", state.selected)
                jsonObject.put("search_tag_title", state.searchResultTag.text)
                clickedJson = jsonObject.toString()
            } catch (e: JSONException) {
                // leave clickedJson empty
            }
            // On a JSONException the empty string from above is logged, so the parameter is still
            // sent.
            builder.putParam(clickedJson, "clicked_search_tag")
            val viewModel = extra as SearchTagResultViewModel
            // Without a search tag, both base fields are sent as empty strings rather than
            // omitted.
            builder.putParam(viewModel.searchTag?.baseSearchTagId ?: "", "base_search_tag_id")
            builder.putParam(viewModel.searchTag?.text ?: "", "base_search_tag_title")
            // The sort value is bracketed the same way as case 12's tag list, giving "[null]" for
            // null.
            builder.putParam("[${textValue as String?}]", "product_list_sort")
            val referrerValue = viewModel.referrer
            // Referrers are logged only when they are non-null and non-empty.
            referrerValue?.let { if (it.isNotEmpty()) builder.putParam(it, "referrer") }
            val referrerMenuValue = viewModel.referrerMenu
            referrerMenuValue?.let { if (it.isNotEmpty()) builder.putParam(it, "referrer_menu") }
            Unit
        }
        18 -> {
            val event = input as Lifecycle.Event
            // Only ON_PAUSE reports; every other event is ignored and returns Unit.
            if (event == Lifecycle.Event.ON_PAUSE) {
                val listState = receiver as LazyListState
                val startIndex = listState.firstVisibleItemIndex
                // Here the last index is the real index of the last visible item, or -1 when none
                // is visible. Case 16 instead adds lastIndex to the first index.
                val lastIndex = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
                reportStickerVisibility(
                    stateValue as MissionSticker,
                    extra as List<*>,
                    startIndex,
                    lastIndex,
                    BooleanPairLambda(textValue as Function3<*, *, *, *>, 0)
                )
            }
            Unit
        }
        19 -> {
            val scope = input as DisposableEffectScope
            // The grid view model with the grid genre type. The trailing argument is 0 here and 1
            // in case 20, which also differs in its view model and genre types.
            val observer = RankingLifecycleObserver(
                textValue as StoreRankingGridViewModel,
                stateValue as StoreRankingGridGenreType,
                extra as RankingGenre,
                0
            )
            val owner = receiver as LifecycleOwner
            owner.lifecycle.addObserver(observer)
            // Removal on dispose pairs with the add above, so the observer is dropped when the
            // effect leaves the composition.
            scope.onDispose { owner.lifecycle.removeObserver(observer) }
        }
        20 -> {
            val scope = input as DisposableEffectScope
            // Same as case 19 for the list screen, with 1 as the final argument.
            val observer = RankingLifecycleObserver(
                textValue as StoreRankingListViewModel2,
                stateValue as StoreRankingListGenreType,
                extra as RankingGenre,
                1
            )
            val owner = receiver as LifecycleOwner
            owner.lifecycle.addObserver(observer)
            scope.onDispose { owner.lifecycle.removeObserver(observer) }
        }
        21 -> {
            val builder = input as WebtoonParamBuilder
            // Only VERTICAL_FREE maps to "vertical"; every other type, null included, is logged as
            // "horizontal".
            val viewerType = receiver as ViewerType?
            builder.toggleType(
                if (viewerType == ViewerType.VERTICAL_FREE) "vertical" else "horizontal"
            )
            // An author with no id is logged with an empty author_id.
            builder.putParam((stateValue as Author).id ?: "", "author_id")
            builder.bookId(textValue as String)
            builder.productId(extra as String)
            Unit
        }
        22 -> {
            val builder = input as WebtoonParamBuilder
            builder.productId(textValue as String)
            // The author id list arrives as a StringBuilder and is logged as its current text.
            builder.putParam((receiver as StringBuilder).toString(), "author_ids")
            builder.bookId(stateValue as String)
            // Same toggle rule as case 21.
            val viewerType = extra as ViewerType?
            builder.toggleType(
                if (viewerType == ViewerType.VERTICAL_FREE) "vertical" else "horizontal"
            )
            Unit
        }
        23 -> {
            val transformedStream = stateValue as InputStream
            val outputStreamLocal = extra as OutputStream
            val outputFinal = input as OutputStream
            val success = receiver as Ref.BooleanRef
            val dataKey = textValue as String
            // DecryptedImageCopy wraps the final output with the success ref and the key string;
            // use closes it even when the copy throws.
            val decryptedStream = DecryptedImageCopy(outputFinal, success, dataKey)
            // copyToBoth sends transformedStream into both the local output and the wrapper. Only
            // the wrapper is closed here, so the input and the local output stay with the caller.
            decryptedStream.use { stream ->
                transformedStream.copyToBoth(outputStreamLocal, stream)
            }
            Unit
        }
        24 -> {
            val builder = input as WebtoonParamBuilder
            val state = stateValue as SearchResultTagState
            val indexTag = (receiver as List<*>).indexOf(state)
            builder.position(indexTag)
            var clickedJson = ""
            try {
                val jsonObject = JSONObject()
                jsonObject.put("search_tag_id", state.searchResultTag.id)
                jsonObject.put("is_selected", state.selected)
                jsonObject.put("search_tag_title", state.searchResultTag.text)
                clickedJson = jsonObject.toString()
            } catch (e: JSONException) {
                // leave clickedJson empty
            }
            builder.putParam(clickedJson, "clicked_search_tag")
            // The sort value is bracketed under custom_tag_list_sort, giving "[null]" when it is
            // null.
            val sortValue = "[${textValue as String?}]"
            builder.putParam(sortValue, "custom_tag_list_sort")
            val sender = extra as CustomTagListLogSender
            // The referrer provider is called once to test for empty and again for the value that
            // is written.
            val referrer = sender.getReferrerScreen.invoke() as CharSequence?
            if (!referrer.isNullOrEmpty()) {
                builder.putParam(sender.getReferrerScreen.invoke(), "referrer")
            }
            val menuProvider = sender.getReferrerMenu
            val referrerMenu = menuProvider.invoke() as CharSequence?
            if (!referrerMenu.isNullOrEmpty()) {
                builder.putParam(menuProvider.invoke(), "referrer_menu")
            }
            // The root log context is passed to addMapExcluding with "selected_search_tag_list" as
            // the name argument.
            builder.addMapExcluding(sender.getRootLogContext.invoke() as Map<String, Any?>, "selected_search_tag_list")
            Unit
        }
        25 -> {
            val builder = input as WebtoonParamBuilder
            val sender = receiver as CustomTagListLogSender
            // Referrer and menu follow the same test-then-call-again pattern as case 24.
            val referrer = sender.getReferrerScreen.invoke() as CharSequence?
            if (!referrer.isNullOrEmpty()) {
                builder.putParam(sender.getReferrerScreen.invoke(), "referrer")
            }
            val menuProvider = sender.getReferrerMenu
            val referrerMenu = menuProvider.invoke() as CharSequence?
            if (!referrerMenu.isNullOrEmpty()) {
                builder.putParam(menuProvider.invoke(), "referrer_menu")
            }
            // The name-value event goes in before the root log context, ui_type and the order's
            // param.
            builder.addNameValueEvent(textValue as LineAnalyticsUtil.NameValueEventObject)
            builder.addMapEntries(sender.getRootLogContext.invoke() as Map<String, String?>)
            // ui_type is logged as the UiType's toString form.
            builder.putParam((stateValue as UiType).toString(), "ui_type")
            builder.putParam((extra as CustomTagListOrder).param, "custom_tag_list_sort")
            Unit
        }
        26 -> {
            val dradeDexView = receiver as DradeDexView
            val banner = stateValue as DradeDexCampaignBanner
            val targetUrl = banner.targetUrl
            // The URL opens only when it is non-empty, but the click is logged either way, with
            // the banner id as a string.
            if (!TextUtils.isEmpty(targetUrl)) {
                Utils.openUrlDefault(dradeDexView.getContext(), targetUrl)
            }
            DradeDexUtil.logBannerClick(textValue as String, extra as String, banner.id.toString(), false)
            Unit
        }
        27 -> {
            val builder = input as WebtoonParamBuilder
            val state = stateValue as SearchResultTagState
            val indexTag = (receiver as List<*>).indexOf(state)
            builder.position(indexTag)
            var clickedJson = ""
            try {
                val jsonObject = JSONObject()
                jsonObject.put("search_tag_id", state.searchResultTag.id)
                jsonObject.put("is_selected", state.selected)
                jsonObject.put("search_tag_title", state.searchResultTag.text)
                clickedJson = jsonObject.toString()
            } catch (e: JSONException) {
                // leave clickedJson empty
            }
            builder.putParam(clickedJson, "clicked_search_tag")
            // The tag list is bracketed as in case 12.
            builder.putParam("[${textValue as String?}]", "selected_search_tag_list")
            val viewModel = extra as NewProductResultViewModel
            // Referrers are logged only when non-empty, as in case 17.
            viewModel.referrer?.let { if (it.isNotEmpty()) builder.putParam(it, "referrer") }
            viewModel.referrerMenu?.let { if (it.isNotEmpty()) builder.putParam(it, "referrer_menu") }
            Unit
        }
        else -> {
            // Any caseIndex outside 0 to 27 lands here, negatives included. The receiver's runtime
            // type picks what is logged, and any other type adds nothing.
            val builder = input as WebtoonParamBuilder
            val endpoint = receiver
            if (endpoint is BookDTO) {
                // An empty or null productId falls back to the DTO's id.
                builder.productId(
                    if (TextUtils.isEmpty(endpoint.productId)) endpoint.id else endpoint.productId
                )
                val flowPosition = textValue as String?
                if (flowPosition != null && flowPosition.isNotEmpty()) {
                    builder.tagId(flowPosition)
                    builder.order((stateValue as IndiesTopCustomItemViewClickListener).fragment.getTagPosition(flowPosition))
                    // Only INDIES_TAG_CARD maps to "card"; any other value, null included, gives
                    // "normal".
                    val position = if (CustomItemContentsType.INDIES_TAG_CARD == extra as CustomItemContentsType?) "card" else "normal"
                    builder.putParam(position, "type")
                }
            } else if (endpoint is GenreWord) {
                androidx.media3.extractor.text.a_2.s(builder, "genre_id", "name", "genre_id", endpoint.id)
            }
            Unit
        }
    }
}
