/*
 * Builds analytics event parameter maps and hands them to TrackingService.logEvent, but only while
 * WebtoonLogMigrationRemoteConfig.shouldSendLogToTs() is true. The log* helpers build or take a
 * string map and pass it to sendEvent. sendEvent copies the map and adds member, experiment,
 * screen-sequence and session values read from AnalyticsAdditionalInfoUtil, then stores the result
 * text in lastEventLog before sending it. Screen events go through
 * AnalyticsAdditionalInfoUtil.recordReferrer first, and each "linemanga.screen" event raises the
 * shared sourceId counter, so the screen_sequence on later events depends on how many screen
 * events came before. ParamBuilder fills the maps fluently, and ItemListBuilder, LAEventObject and
 * NameValueEventObject turn items into JSON-like text.
 */
package jp.quatenex.linemanga.android.tracking

import android.text.TextUtils
import com.linecorp.trackingservice.android.TrackingService
import jp.quatenex.linemanga.android.data.IntegratedProductId
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonLogMigrationRemoteConfig

object LineAnalyticsUtil {
    /**
     * Text of the last event handed to TrackingService, in the form "eventName: <name>, params:
     * <map>". Only sendEvent writes it, so it keeps its previous value whenever a call returns
     * early.
     */
    @JvmStatic
    var lastEventLog: String? = null
        private set

    @JvmStatic
    fun logBoot(params: LinkedHashMap<String, String>?) {
        if (!WebtoonLogMigrationRemoteConfig.shouldSendLogToTs()) return

        // sendEvent tests for this exact name and leaves out the member entry, so boot events
        // never carry it.
        sendEvent("linemanga.boot", params)
    }

    @JvmStatic
    fun logClickWithTarget(screen: String?, menu: String?, target: String?) {
        if (!WebtoonLogMigrationRemoteConfig.shouldSendLogToTs()) return

        // setScreen, setMenu and setClickTarget turn null into "" through putValue, so all three
        // keys are present even when the arguments are null.
        val builder = ParamBuilder().setScreen(screen).setMenu(menu)
        builder.setClickTarget(target)
        logClick(builder.params)
    }

    @JvmStatic
    fun logClick(params: LinkedHashMap<String, String>?) {
        if (!WebtoonLogMigrationRemoteConfig.shouldSendLogToTs()) return

        sendEvent("linemanga.click", params)
        // This runs after sendEvent returns, so anything it changes can only affect later events.
        // It receives the caller's map, not the enriched copy, and it still runs when params is
        // null even though sendEvent dropped the event.
        AnalyticsAdditionalInfoUtil.updateReferrer(params)
    }

    @JvmStatic
    fun logDevLog(params: LinkedHashMap<String, String>?) {
        if (!WebtoonLogMigrationRemoteConfig.shouldSendLogToTs()) return

        sendEvent("linemanga.devlog", params)
    }

    @JvmStatic
    fun sendEvent(eventName: String, eventParams: Map<String, String>?) {
        // The public sendEvent overloads reach TrackingService only through this check, and that
        // includes callers who skip the log* helpers.
        if (!WebtoonLogMigrationRemoteConfig.shouldSendLogToTs()) return

        // A null map is dropped silently. An empty map is still sent and gets the keys added
        // below.
        if (eventParams == null) {
            return
        }
        // Copying keeps the member, experiments, screen_sequence and session_id keys out of the
        // caller's map.
        val params = LinkedHashMap<String, String?>(eventParams)

        if ("linemanga.boot" != eventName) {
            AnalyticsAdditionalInfoUtil.member.let {
                if (it != null) {
                    val member: ParamBuilder = ParamBuilder()
                    // The keys carry their own quote marks and only age is wrapped in quotes. If
                    // activityType prints as A, age is 30 and gender prints as G, the map text
                    // becomes {"activity_type"=A, "age_range"="30", "gender"=G}.
                    member.putValue("\"activity_type\"", it.activityType.toString())
                    member.putValue("\"age_range\"", "\"" + it.age + "\"")
                    member.putValue("\"gender\"", it.gender.toString())
                    // The nested map is stored as its toString text because the event map holds
                    // only string values.
                    params.put("member", member.params.toString())
                }
            }
        }

        val experiments = AnalyticsAdditionalInfoUtil.extraParams
        // The experiments key is added only when extraParams has entries, and it holds the map's
        // toString text.
        if (!experiments.isEmpty()) {
            params.put("experiments", experiments.toString())
        }

        if (eventName.equals("linemanga.screen")) {
            // The counter is raised before it is read below, so a screen event carries the new
            // number. If sourceId is 4, the screen event sends 5, and later clicks and impressions
            // also send 5 until the next screen event.
            AnalyticsAdditionalInfoUtil.sourceId++
        }

        params.put("screen_sequence", AnalyticsAdditionalInfoUtil.sourceId.toString())

        params.put("session_id", AnalyticsAdditionalInfoUtil.referrerSourceName)

        lastEventLog = "eventName: " + eventName + ", params: " + params
        // The map is copied again into a String-to-Any? map to match the parameter type of
        // logEvent.
        TrackingService.logEvent(eventName, LinkedHashMap<String, Any?>(params))
    }

    /** The one-argument form sends the map as an impression event. */
    @JvmStatic
    fun sendEvent(eventParams: Map<String, String>?) {
        // This overload has no gate of its own and relies on the check inside the two-argument
        // sendEvent.
        sendEvent("linemanga.imp", eventParams)
    }

    @JvmStatic
    fun logImpression(screen: String?, menu: String?) {
        if (!WebtoonLogMigrationRemoteConfig.shouldSendLogToTs()) return

        sendEvent("linemanga.imp", ParamBuilder().setScreen(screen).setMenu(menu).params)
    }

    @JvmStatic
    fun logImpressionMap(params: HashMap<String, String>?) {
        if (!WebtoonLogMigrationRemoteConfig.shouldSendLogToTs()) return

        sendEvent("linemanga.imp", params)
    }

    @JvmStatic
    fun logScreen(
        screenName: String,
        eventParams: Map<String, String>? = null,
        direction: ScreenSource? = null
    ) {
        if (!WebtoonLogMigrationRemoteConfig.shouldSendLogToTs()) return

        // Working on a copy keeps screen_name out of the caller's map. The put below overwrites
        // any screen_name already in eventParams.
        val params = if (eventParams != null) LinkedHashMap<String, String>(eventParams) else LinkedHashMap<String, String>()
        params.put("screen_name", screenName)
        // recordReferrer gets the same map that is then sent, so any entry it adds to it goes out
        // with this event. It runs before sendEvent raises sourceId.
        AnalyticsAdditionalInfoUtil.recordReferrer(screenName, params, direction)
        sendEvent("linemanga.screen", params)
    }

    /** logScreen with its defaults, for callers that name the defaulted form. */
    @JvmStatic
    @JvmOverloads
    fun logScreenWithDefaults(
        screenName: String,
        eventParams: Map<String, String>? = null,
        source: ScreenSource? = null
    ) = logScreen(screenName, eventParams, source)

    @JvmStatic
    @JvmOverloads
    fun sendScreenView(screenName: String, eventParams: Map<String, String>? = null) = logScreen(screenName, eventParams)

    @JvmStatic
    fun sendClickEvent(params: LinkedHashMap<String, String>?) = logClick(params)

    @JvmStatic
    fun sendImpressionEvent(params: HashMap<String, String>?) = logImpressionMap(params)

    @JvmStatic
    fun logScreenFromMap(eventParams: LinkedHashMap<String, String>?, direction: ScreenSource?) {
        if (!WebtoonLogMigrationRemoteConfig.shouldSendLogToTs()) return

        if (eventParams == null) {
            return
        }
        if (eventParams.containsKey("screen_name")) {
            AnalyticsAdditionalInfoUtil.recordReferrer(eventParams.get("screen_name"), eventParams, direction)
            sendEvent("linemanga.screen", eventParams)
        }
    }

    /**
     * onScrollStart defaults to calling onScroll, so an implementer that does not override it
     * treats a scroll start as an ordinary scroll.
     */
    interface LineAnalyticsScrollEvent {
        fun onScroll()

        fun onScrollEnd()

        fun onScrollStart() {
            onScroll()
        }
    }

    /**
     * Holds a map with mixed value types. ItemListBuilder.addNameValues accepts only Number,
     * String or null values in it and throws on anything else.
     */
    class NameValueEventObject {
        val list: LinkedHashMap<String, Any?>

        constructor() {
            this.list = LinkedHashMap<String, Any?>()
        }

        constructor(list: LinkedHashMap<String, Any?>) {
            // The given map is kept by reference, not copied, so later puts through this object
            // also change the caller's map.
            this.list = list
        }

        fun putString(name: String, value: String?) {
            // Entries with an empty name are skipped. putInt below has no such check and takes the
            // value before the name.
            if (!TextUtils.isEmpty(name)) {
                list.put(name, value)
            }
        }

        fun putInt(value: Int, name: String) {
            list.put(name, value)
        }

        fun putAll(all: Map<String, String>?) {
            if (all != null) {
                list.putAll(all)
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is NameValueEventObject) {
                return false
            }
            // Equality compares map contents, and map equality ignores insertion order.
            return list == other.list
        }

        override fun hashCode(): Int {
            return list.hashCode()
        }

        override fun toString(): String {
            return "NameValueEventObject(list=$list)"
        }


        companion object {
            @JvmStatic
            fun fromMap(list: LinkedHashMap<String, Any?>): NameValueEventObject {
                return NameValueEventObject(list)
            }
        }
    }

    /**
     * Every setter stores through putValue, which turns null into "", so a key set with null is
     * present with an empty value instead of missing. Each setter returns this for chaining, and a
     * repeated key keeps its first position in the map.
     */
    class ParamBuilder {
        val params: LinkedHashMap<String, String> = linkedMapOf()

        enum class ViewerDistributionSourceType(val value: String) {
            ORIGINAL("original"),
            ORIDERI("orideli"),
            MD("md")
        }

        fun setCouponAvailable(available: Boolean): ParamBuilder {
            putValue("coupon_available", available.toString())
            return this
        }

        fun setCoinbaseAvailable(available: Boolean): ParamBuilder {
            putValue("coinback_available", available.toString())
            return this
        }

        fun setTab(tab: String?): ParamBuilder {
            putValue("tab", tab)
            return this
        }

        fun setTabIndex(tabIndex: Int): ParamBuilder {
            // A tabIndex of 1 gives "male", 2 gives "female", and any other value, 0 or negative
            // included, gives "all". This shares the "tab" key with setTab, so whichever call
            // comes last wins.
            val value = when (tabIndex) {
                1 -> "male"
                2 -> "female"
                else -> "all"
            }
            putValue("tab", value)
            return this
        }

        fun setMenu(menu: String?): ParamBuilder {
            putValue("menu", menu)
            return this
        }

        fun setPosition(position: Int): ParamBuilder {
            putValue("position", position.toString())
            return this
        }

        fun setItemList(itemList: String?): ParamBuilder {
            putValue("itemlist", itemList)
            return this
        }

        fun setScreen(screen: String?): ParamBuilder {
            putValue("screen", screen)
            return this
        }

        fun setClickTarget(clickTarget: String?): ParamBuilder {
            putValue("click_target", clickTarget)
            return this
        }

        fun setToggleType(toggleType: String?): ParamBuilder {
            putValue("toggle_type", toggleType)
            return this
        }

        fun setTagId(tagId: String?): ParamBuilder {
            putValue("tag_id", tagId)
            return this
        }

        fun setScreenClass(screenClass: String?): ParamBuilder {
            putValue("screen_class", screenClass)
            return this
        }

        fun setOrder(order: Int): ParamBuilder {
            putValue("order", order.toString())
            return this
        }

        fun setShowNotesOnPurchase(show: Boolean): ParamBuilder {
            putValue("show_notes_on_purchase", show.toString())
            return this
        }

        fun setTargetType(targetParams: HashMap<String?, Any?>): ParamBuilder {
            val objectLinkedHashMap = LinkedHashMap<String?, String?>()
            // Only these four keys are read, and each is kept only when present and non-empty.
            // Non-null values must be CharSequence, or the cast throws ClassCastException. For
            // {"gender":"f","os":""}, target_type becomes {"gender"="f"}.
            if (targetParams.containsKey("activity_type") && !TextUtils.isEmpty(targetParams.get("activity_type") as CharSequence?)) {
                objectLinkedHashMap.put("\"activity_type\"", "\"" + targetParams.get("activity_type") + "\"")
            }
            if (targetParams.containsKey("gender") && !TextUtils.isEmpty(targetParams.get("gender") as CharSequence?)) {
                objectLinkedHashMap.put("\"gender\"", "\"" + targetParams.get("gender") + "\"")
            }
            if (targetParams.containsKey("os") && !TextUtils.isEmpty(targetParams.get("os") as CharSequence?)) {
                objectLinkedHashMap.put("\"os\"", "\"" + targetParams.get("os") + "\"")
            }
            if (targetParams.containsKey("age_range") && !TextUtils.isEmpty(targetParams.get("age_range") as CharSequence?)) {
                objectLinkedHashMap.put("\"age_range\"", "\"" + targetParams.get("age_range") + "\"")
            }
            // When no key qualifies, no target_type entry is added at all.
            if (objectLinkedHashMap.isEmpty()) return this
            putValue("target_type", objectLinkedHashMap.toString())
            return this
        }

        fun setNoReferrer(): ParamBuilder {
            putValue("no_referrer", "1")
            return this
        }

        fun setProductId(productId: String?): ParamBuilder {
            putValue("product_id", productId)
            return this
        }

        fun setDefaultCouponId(couponId: Int?): ParamBuilder {
            // A null couponId still writes default_coupon_id as "". setSelectCouponId below leaves
            // its key out instead.
            val value = try {
                if (couponId != null) couponId.toString() else ""
            } catch (e: Exception) {
                ""
            }
            putValue("default_coupon_id", value)
            return this
        }

        fun setSelectCouponId(couponId: Int?): ParamBuilder {
            val selectCouponId = try {
                if (couponId != null) couponId.toString() else ""
            } catch (e: Exception) {
                ""
            }
            if (!selectCouponId.isBlank()) {
                putValue("select_coupon_id", selectCouponId)
            }
            return this
        }

        fun setBookId(bookId: String?): ParamBuilder {
            putValue("book_id", bookId)
            return this
        }

        fun setProductIds(integratedProductId: IntegratedProductId): ParamBuilder {
            // representative_product_id is always written, as "" when null. The periodic and store
            // ids are written only when non-null.
            putValue("representative_product_id", integratedProductId.representative)
            if (integratedProductId.periodic != null) {
                putValue("periodic_product_id", integratedProductId.periodic)
            }
            if (integratedProductId.store != null) {
                putValue("store_product_id", integratedProductId.store)
            }
            return this
        }

        fun putParam(name: String, value: String?): ParamBuilder {
            putValue(name, value)
            return this
        }

        fun putAllParams(extras: Map<String, String?>?): ParamBuilder {
            if (extras == null) return this

            for ((key, value) in extras) {
                // Null values are stored as "".
                putValue(key, value)
            }
            return this
        }

        fun putAll(extras: Map<String, *>?): ParamBuilder {
            // Any value is stored as its toString text, and null as "".
            extras?.forEach { (key, value) -> putValue(key, value?.toString()) }
            return this
        }

        fun setTarget(target: String?): ParamBuilder = setClickTarget(target)

        fun screen(screen: String?): ParamBuilder = setScreen(screen)

        fun page(page: String?): ParamBuilder = putValue("page", page)

        fun area(area: String?): ParamBuilder = putValue("area", area)

        fun category(category: String?): ParamBuilder = putValue("category", category)

        fun link(link: String?): ParamBuilder = putValue("link", link)

        fun position(position: Int): ParamBuilder = setPosition(position)

        fun productId(productId: String?): ParamBuilder = setProductId(productId)

        fun bookId(bookId: String?): ParamBuilder = setBookId(bookId)

        fun addParam(name: String, value: String?): ParamBuilder = putValue(name, value)

        fun param(name: String, value: String?): ParamBuilder = putValue(name, value)

        fun setItems(itemList: String?): ParamBuilder = setItemList(itemList)

        fun putItemList(itemList: String?): ParamBuilder = setItemList(itemList)

        fun putBookId(bookId: String?): ParamBuilder = setBookId(bookId)

        fun putTabIndex(tabIndex: Int): ParamBuilder = setTabIndex(tabIndex)

        fun putPosition(position: Int): ParamBuilder = setPosition(position)

        /**
         * This returns the live map, so later puts on this builder also change what the caller
         * holds. prepare gives a copy instead.
         */
        fun build(): LinkedHashMap<String, String> = params

        /** A copy of the params as they stand now; later puts do not change it. */
        fun prepare(): LinkedHashMap<String, String> = LinkedHashMap(params)

        fun putValue(parameter: String, value: String?): ParamBuilder {
            // A repeated parameter replaces the old value but keeps its original place in the
            // insertion order.
            params.put(parameter, value ?: "")
            return this
        }

        /** put and add are the names most callers use; a non-string value is stored as its text. */
        fun put(parameter: String, value: Any?): ParamBuilder = putValue(parameter, value?.toString())

        fun add(parameter: String, value: Any?): ParamBuilder = putValue(parameter, value?.toString())

        fun setViewerDistributionSource(sourceType: ViewerDistributionSourceType?): ParamBuilder {
            // A null sourceType adds no key.
            if (sourceType != null) {
                putValue("viewer_distribution_source", sourceType.value)
            }
            return this
        }
    }

    /**
     * A plain item holder. ItemListBuilder.addEvent reads its position, name and value but not its
     * menu, while equality and hashing use all four fields.
     */
    class LAEventObject {
        @JvmField
        var menu: String? = null
        @JvmField
        var name: String? = null
        @JvmField
        var value: String? = null
        @JvmField
        var position: Int = 0

        /** The item's name, as most callers call it. */
        var key: String?
            get() = name
            set(value) {
                name = value
            }

        constructor()

        constructor(position: Int) {
            this.position = position
        }


        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is LAEventObject) {
                return false
            }
            return menu == other.menu && name == other.name && value == other.value && position == other.position
        }

        override fun hashCode(): Int {
            // Each field is folded in with the multiplier 31, and a null field counts as 0.
            var result = menu?.hashCode() ?: 0
            result = result * 31 + (name?.hashCode() ?: 0)
            result = result * 31 + (value?.hashCode() ?: 0)
            result = result * 31 + position
            return result
        }

        override fun toString(): String {
            return "LAEventObject(menu=$menu, name=$name, value=$value, position=$position)"
        }
    }

    @Deprecated("")
    class ItemListBuilder {
        /**
         * Each add call appends the text of one JSON-like object, and toString joins these into
         * array text.
         */
        @JvmField
        val items: ArrayList<String> = ArrayList<String>()

        fun addEvent(event: LAEventObject) {
            items.add(buildItemJson(event.position, event.name, event.value))
        }

        fun addItem(position: Int, key: String?, value: String?) {
            items.add(buildItemJson(position, key, value))
        }

        fun add(event: LAEventObject) = addEvent(event)

        fun add(position: Int, key: String?, value: String?) = addItem(position, key, value)

        fun isEmpty(): Boolean = items.isEmpty()

        fun addNameValues(event: NameValueEventObject?) {
            // A null event or an empty map adds nothing. The map {a=1, b="x", c=null} becomes
            // {"a":1,"b":"x","c":""}. An unsupported value type throws before anything is added,
            // so items stays unchanged.
            if (event != null) {
                val map = event.list
                if (!map.isEmpty()) {
                    val result = StringBuilder("{")

                    var index = 0
                    for (key in map.keys) {
                        if (index != 0) {
                            result.append(",")
                        }

                        result.append("\"").append(key).append("\":")
                        val value = map.get(key)
                        if (value is Number) {
                            result.append(value)
                        } else if (value is String) {
                            result.append("\"").append(value).append("\"")
                        } else if (value == null) {
                            result.append("\"\"")
                        } else {
                            throw UnsupportedOperationException("Unsupported type: " + value.javaClass.getName())
                        }
                        index++
                    }
                    result.append("}")
                    items.add(result.toString())
                }
            }
        }

        override fun toString(): String {
            // With no items this gives "[]"; with items it gives "[" + the items joined by commas
            // + "]".
            return if (items.isEmpty()) "[]" else "[" + TextUtils.join(",", items) + "]"
        }

        companion object {
            @JvmStatic
            fun buildItemJson(position: Int, name: String?, value: String?): String {
                val result = StringBuilder("{")
                // The position is written only when it is 0 or more. buildItemJson(2, "id", "7")
                // gives {"position":2,"id":"7"}, and a position of -1 gives {"id":"7"}. A null
                // name or value is written as the text null.
                if (position >= 0) {
                    result.append("\"position\":").append(position).append(",")
                }
                result.append("\"" + name + "\":\"" + value + "\"}")
                return result.toString()
            }
        }
    }
}
