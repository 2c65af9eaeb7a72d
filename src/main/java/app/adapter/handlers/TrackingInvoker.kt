/*
 * TrackingInvoker is a single Function1 whose behaviour is chosen by kind. The position and the
 * four capture fields are bound at construction, and invoke casts them to whatever the chosen
 * branch expects, so a capture whose type does not fit its kind throws ClassCastException. Most
 * branches treat the input as a WebtoonParamBuilder, fill it with log parameters and merged
 * log-context maps, and return Unit. Branches 0 and 1 ignore the input and forward a click to an
 * AdapterView. Branch 8 registers a lifecycle observer and returns a handle that removes it again.
 * The secondary constructors only reorder their arguments into the primary slots.
 */
package app.adapter.handlers

import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.lifecycle.LifecycleOwner

import jp.quatenex.linemanga.android.adapter.CommonPeriodicGridAdapter
import jp.quatenex.linemanga.android.data.MoreZeroPassSortType
import jp.quatenex.linemanga.android.data.api.recommend.MoreBookItem
import jp.quatenex.linemanga.android.data.api.recommend.MultiColumnsImpactSection
import jp.quatenex.linemanga.android.data.api.recommend.SubscribedAuthorProduct
import jp.quatenex.linemanga.android.data.customtag.UiType
import jp.quatenex.linemanga.android.data.extensions.MapExtensions
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.data.recommend.PickUpAdImagePageItem
import jp.quatenex.linemanga.android.data.search.SearchProduct
import jp.quatenex.linemanga.android.data.search.SearchResultTagState
import jp.quatenex.linemanga.android.databinding.ItemTagPeriodicGridviewBinding
import jp.quatenex.linemanga.android.feature_book_list.customtag.CustomTagListLogSender
import jp.quatenex.linemanga.android.feature_book_list.customtag.CustomTagListOrder
import jp.quatenex.linemanga.android.feature_recommend.home.log.HomeRecommendLogSenderImp
import jp.quatenex.linemanga.android.feature_recommend.more.recommend.RecommendListLogSender
import androidx.compose.runtime.DisposableEffectResult
import jp.quatenex.linemanga.android.data.BannerData
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.ui.indies.IndiesTopFragment
import jp.quatenex.linemanga.android.ui.indies.IndiesTopItem
import jp.quatenex.linemanga.android.ui_core.data.CustomItemContentsType

import app.ui.keys.ItemKeyFunction
import app.storetop.StoreTopSpanProvider
import app.banner.BannerPageChangeObserver

import kotlin.Pair
import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3

// Several unrelated lambdas share this class; `kind` selects which one an instance serves.
class TrackingInvoker(
    @JvmField val position: Int,
    @JvmField val captureO: Any?,
    @JvmField val captureP: Any?,
    @JvmField val captureS: Any?,
    @JvmField val captureQ: Any?,
    @JvmField val kind: Int
) : Function1<Any?, Any?> {

    /**
     * Arguments are moved by position: first, second, third and fourth become captureO, captureP,
     * captureS and captureQ, and position moves to the first slot. For example (a, b, 3, c, d, 5)
     * builds kind 5 with position 3.
     */
    constructor(first: Any?, second: Any?, position: Int, third: Any?, fourth: Any?, kind: Int) : this(position, first, second, third, fourth, kind)

    /**
     * The slots line up with branch 2. screenName fills captureO ("screen"), logContext fills
     * captureP (map entries), value fills captureS ("uri") and extras fills captureQ (map values).
     */
    constructor(screenName: String?, logContext: Map<*, *>?, value: Any?, position: Int, extras: HashMap<*, *>?, kind: Int) : this(position, screenName, logContext, value, extras, kind)

    /**
     * The kind is always 9, and the list lands in captureO.
     */
    constructor(list: List<*>?, position: Int, singleArgCallback: Function1<*, *>?, twoArgCallback: Function2<*, *, *>?, threeArgCallback: Function3<*, *, *, *>?) : this(position, list, singleArgCallback, twoArgCallback, threeArgCallback, 9)

    /**
     * In branches 0 and 1, group is cast to AdapterView, so it must be one. item must be the row's
     * binding (kind 0) or holder (kind 1), and view is the tag or row view.
     */
    constructor(adapter: CommonPeriodicGridAdapter?, group: ViewGroup?, item: Any?, view: View?, position: Int, kind: Int) : this(position, adapter, group, item, view, kind)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? {
        // Any kind outside 0 to 10, including 11 or a negative value, falls to the else branch.
        when (this.kind) {
            0 -> {
                val adapter = this.captureO as CommonPeriodicGridAdapter
                val adapterView = this.captureP as AdapterView<*>
                val binding = this.captureS as ItemTagPeriodicGridviewBinding
                // The tag is set before the click is dispatched, so a listener that reads the
                // root's tag during performItemClick already sees captureQ.
                binding.root.setTag(this.captureQ as View?)
                // The clicked view passed on is the binding's root. The id comes from the adapter
                // for the same position, so position and id always refer to one item.
                adapterView.performItemClick(binding.root, this.position, adapter.getItemId(this.position))
                return Unit
            }
            1 -> {
                val adapter = this.captureO as CommonPeriodicGridAdapter
                val adapterView = this.captureP as AdapterView<*>
                val holder = this.captureS as CommonPeriodicGridAdapter.Holder
                val rowView = this.captureQ as View
                // Unlike kind 0, the captured row view itself is reported as clicked, and no tag
                // is set.
                adapterView.performItemClick(rowView, this.position, adapter.getItemId(this.position))
                return Unit
            }
            2 -> {
                val builder = input as WebtoonParamBuilder
                // putParam takes the value first and the key second. The same order holds for
                // every call in this class.
                builder.putParam(this.captureO as String?, "screen")
                builder.addMapEntries(this.captureP as Map<String, String?>?)
                builder.putParam(this.captureS as String?, "uri")
                builder.position(this.position)
                builder.addMapValues(this.captureQ as Map<String, Any?>?)
                return Unit
            }
            3 -> {
                val builder = input as WebtoonParamBuilder
                builder.position(this.position)
                builder.putParam(this.captureO as String?, "author_id")
                val extensions = MapExtensions
                val imp = this.captureP as HomeRecommendLogSenderImp
                // Three maps are combined in this order: the provider's root context, captureS,
                // then the author product's own logContext. The provider is invoked on every call,
                // so the root context is read fresh each time the lambda runs.
                builder.addMapEntries(with(MapExtensions) { (with(MapExtensions) { (imp.rootLogContextProvider.invoke() as Map<String, String?>?) plus (this@TrackingInvoker.captureS as Map<String, String?>?) }) plus ((this@TrackingInvoker.captureQ as SubscribedAuthorProduct).logContext) })
                builder.putParam("home", "screen")
                return Unit
            }
            4 -> {
                val builder = input as WebtoonParamBuilder
                builder.position(this.position)
                val extensions = MapExtensions
                val imp = this.captureO as HomeRecommendLogSenderImp
                // The merge order is the same as in kind 3: root context, captureP, then the
                // pick-up page item's logContext.
                builder.addMapEntries(with(MapExtensions) { (with(MapExtensions) { (imp.rootLogContextProvider.invoke() as Map<String, String?>?) plus (this@TrackingInvoker.captureP as Map<String, String?>?) }) plus ((this@TrackingInvoker.captureS as PickUpAdImagePageItem).logContext) })
                val image = this.captureQ as HomeRecommendComponentItem.PickUpAdImage
                val activityType = image.activityType
                val os = image.os
                // The image's activity type and OS are added as map values, not string entries,
                // under "activity_type" and "os".
                builder.addMapValues(hashMapOf(Pair("activity_type", activityType), Pair("os", os)))
                builder.putParam("home", "screen")
                return Unit
            }
            5 -> {
                val builder = input as WebtoonParamBuilder
                val sender = this.captureO as RecommendListLogSender
                androidx.media3.extractor.text.a_2.s(builder, "content_id", "name", "content_id", sender.contentId)
                val referrer = sender.referrer
                builder.putParam(referrer, "referrer")
                val referrerMenu = sender.referrerMenu
                builder.putParam(referrerMenu, "referrer_menu")
                // captureP is wrapped in brackets as plain text. "a,b" becomes "[a,b]", and a null
                // capture becomes "[null]" through string concatenation.
                val tagList = "[" + (this.captureP as String?) + "]"
                builder.putParam(tagList, "selected_search_tag_list")
                builder.position(this.position)
                val state = this.captureS as SearchResultTagState
                // The selection flag is sent as its string form under "is_selected".
                val selected = state.selected.toString()
                builder.putParam(selected, "is_selected")
                // The tag's own logContext comes first, and captureQ is combined after it.
                builder.addMapEntries(with(MapExtensions) { (state.searchResultTag.logContext) plus (this@TrackingInvoker.captureQ as Map<String, String?>?) })
                return Unit
            }
            6 -> {
                val builder = input as WebtoonParamBuilder
                builder.putParam(this.captureO as String?, "screen")
                val extensions = MapExtensions
                val item = this.captureS as MultiColumnsImpactSection.MultiColumnImpactSectionItem
                val logContext = item.logContext
                // The screen-level map in captureP comes first, and the section item's logContext
                // follows it.
                builder.addMapEntries(with(MapExtensions) { (this@TrackingInvoker.captureP as Map<String, String?>?) plus (logContext) })
                val url = item.url
                builder.putParam(url, "uri")
                builder.position(this.position)
                builder.addMapValues(this.captureQ as Map<String, Any?>?)
                return Unit
            }
            7 -> {
                val builder = input as WebtoonParamBuilder
                val type = this.captureO as MoreZeroPassSortType?
                builder.putParam(if (type != null) type.logName else null, "free_sort")
                // Without a gender the tab falls back to 0. Without a sort type, "free_sort" gets
                // a null value.
                val gender = this.captureP as Gender?
                builder.tab(if (gender != null) gender.param else 0)
                builder.position(this.position)
                builder.productId(this.captureS as String?)
                // captureQ is cast to a non-null MoreBookItem, so a null capture throws here.
                builder.addMapEntries((this.captureQ as MoreBookItem).logContext)
                return Unit
            }
            8 -> {
                val state = this.captureP as PagerState
                val list = this.captureS as List<BannerData>
                val callback = this.captureQ as (BannerData, Int) -> Unit
                // The observer receives the pager state, the position, the banner list and the
                // callback that is called with a banner and an Int.
                val observer = BannerPageChangeObserver(state, this.position, list, callback)
                val owner = this.captureO as LifecycleOwner
                // Registration happens each time this branch runs, and it stays in place until the
                // returned result is disposed.
                owner.lifecycle.addObserver(observer)
                // Unlike the other kinds, this returns an object that holds both the owner and the
                // observer registered just above, instead of Unit; disposing it removes the
                // observer again.
                return object : DisposableEffectResult {
                    override fun dispose() {
                        owner.lifecycle.removeObserver(observer)
                    }
                }
            }
            9 -> {
                input as LazyGridScope
                this.captureO as List<*>
                return Unit
            }
            10 -> {
                val builder = input as WebtoonParamBuilder
                builder.position(this.position)
                val sender = this.captureO as CustomTagListLogSender
                // Each provider is called once for the emptiness check and again for the value. So
                // the parameter is added only when the first call returns non-empty text, and the
                // value stored is the one from the second call.
                val referrer = sender.getReferrerScreen.invoke() as CharSequence?
                if (referrer != null && referrer.length != 0) {
                    val value = sender.getReferrerScreen.invoke()
                    builder.putParam(value, "referrer")
                }
                val referrerMenuProvider = sender.getReferrerMenu
                val referrerMenu = referrerMenuProvider.invoke() as CharSequence?
                if (referrerMenu != null && referrerMenu.length != 0) {
                    val value = referrerMenuProvider.invoke()
                    builder.putParam(value, "referrer_menu")
                }
                // The product's logContext is added whether or not a referrer or menu was present.
                builder.addMapEntries((this@TrackingInvoker.captureP as SearchProduct).logContext)
                val uiType = (this.captureS as UiType).toString()
                builder.putParam(uiType, "ui_type")
                // The sort order is sent through its param field under "custom_tag_list_sort".
                builder.putParam((this.captureQ as CustomTagListOrder).param, "custom_tag_list_sort")
                return Unit
            }
            else -> {
                val builder = input as WebtoonParamBuilder
                builder.position(this.position)
                val eventObject = this.captureO as LineAnalyticsUtil.LAEventObject
                val paramName = eventObject.name
                // The event parameter is added only when the event has a name. Its value may still
                // be null.
                if (paramName != null) {
                    val paramValue = eventObject.value
                    builder.putParam(paramValue, paramName)
                }
                val tagName = this.captureP as String?
                if (tagName != null && tagName.length != 0) {
                    // The indies top items carry the tag id as their subtitle, so the name is the id.
                    builder.putParam(tagName, "tag_name")
                    this.captureS as IndiesTopFragment
                    builder.tagId(tagName)
                    val type = CustomItemContentsType.INDIES_TAG_CARD
                    val item = this.captureQ as IndiesTopItem
                    // Only the two indies tag contents types add a "type" value ("card" or
                    // "normal"). Any other contents type adds none.
                    if (type == item.contentsType) {
                        builder.putParam("card", "type")
                    }
                    if (CustomItemContentsType.INDIES_TAG_NORMAL == item.contentsType) {
                        builder.putParam("normal", "type")
                    }
                }
                return Unit
            }
        }
    }
}
