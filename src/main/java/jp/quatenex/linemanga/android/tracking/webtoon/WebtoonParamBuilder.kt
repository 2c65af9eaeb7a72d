/*
 * Collects analytics parameters for one Webtoon log event into an insertion-ordered map, which
 * callers read back through params, getParams or getParam. Every setter either goes through
 * putParam or writes params directly, so a later write to a key replaces its value but keeps the
 * key's first position. Typed setters turn numbers and booleans into strings, and the map-merging
 * helpers differ in how they treat null values.
 */
package jp.quatenex.linemanga.android.tracking.webtoon

import android.text.TextUtils

import java.util.LinkedHashMap

import jp.quatenex.linemanga.android.data.IntegratedProductId
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil

class WebtoonParamBuilder {

    enum class ViewerDistributionSourceType(val value: String) {
        ORIGINAL("original"),
        ORIDERI("orideli"),
        MD("md");
    }

    /**
     * Renames the JVM getter to paramsMap so that it does not clash with the explicit getParams()
     * function, which also compiles to getParams.
     */
    @get:JvmName("paramsMap")
    val params = linkedMapOf<String, Any>()

    /**
     * A null value becomes an empty string, so a key that has been set is always present; in every
     * setter the value comes before the key.
     */
    fun putParam(value: Any?, key: String) {
        params[key] = value ?: ""
    }

    /** addParam and param are other names callers use for putParam, with the same value-first order. */
    fun addParam(value: Any?, key: String) = putParam(value, key)

    fun param(value: Any?, key: String) = putParam(value, key)

    /**
     * add and the set- and put-prefixed functions below only forward to their unprefixed
     * counterparts.
     */
    fun add(value: Any?, key: String) = putParam(value, key)

    fun setBookId(bookId: String?) = bookId(bookId)

    fun setProductId(productId: String?) = productId(productId)

    fun putProductId(productId: String?) = productId(productId)

    fun setPosition(position: Int) = position(position)

    fun getParams() = params

    fun bookId(bookId: String?) {
        putParam(bookId, "book_id")
    }

    fun bookshelfProductTab(bookshelfProductTab: String?) {
        putParam(bookshelfProductTab, "bookshelf_product_tab")
    }

    fun couponAvailable(available: Boolean) {
        putParam(available.toString(), "coupon_available")
    }

    /**
     * A null id still writes default_coupon_id as an empty string, unlike selectCouponId, which
     * leaves its key out.
     */
    fun defaultCouponId(id: Int?) {
        var defaultCouponId = ""

        try {
            if (id != null) {
                defaultCouponId = id.toString()
            }
        } catch (e: Exception) {
            // Questionable:なぜここで例外を握りつぶしているか不明
        }

        putParam(defaultCouponId, "default_coupon_id")
    }

    fun screenClass(id: String?) {
        putParam(id, "screen_class")
    }

    /**
     * 1 maps to "male", 2 maps to "female", and any other value, such as 0 or 3, maps to "all".
     */
    fun tab(tab: Int) {
        when (tab) {
            1 -> putParam("male", "tab")
            2 -> putParam("female", "tab")
            else -> putParam("all", "tab")
        }
    }

    fun genderTab(genderTab: String?) {
        putParam(genderTab, "gender_tab")
    }

    /**
     * ログmap内に、IntegratedProductIdを展開して入れる
     */
    fun putIntegratedProductId(integratedProductId: IntegratedProductId) {
        putParam(integratedProductId.representative, "representative_product_id")
        integratedProductId.periodic?.let { putParam(it, "periodic_product_id") }
        integratedProductId.store?.let { putParam(it, "store_product_id") }
    }

    /**
     * Null values are written here as empty strings, whereas addMapValues and addMapExcluding skip
     * them; a null map adds nothing.
     */
    fun addMapEntries(mapEntries: Map<String, String?>?) {
        if (mapEntries == null) {
            return
        }
        mapEntries.forEach { (key, value) ->
            params[key] = value ?: ""
        }
    }

    // 任意の型の値をMapから追加
    fun addMapValues(mapEntries: Map<String, Any?>?) {
        // Each non-null value is stored as its toString() text, so an Int 5 becomes "5".
        mapEntries?.forEach { (key, value) ->
            if (value != null) {
                params[key] = value.toString()
            }
        }
    }

    /**
     * 指定したkeyを除きMapから追加
     */
    fun addMapExcluding(map: Map<String, Any?>?, vararg excludeKeys: String) {
        // Example: with excludeKeys "a", the map {a=1, b=null, c=2} adds only c="2".
        val exclude: Set<String> = excludeKeys.toSet()

        map?.forEach { (key, value) ->
            if (key !in exclude && value != null) {
                params[key] = value.toString()
            }
        }
    }

    fun menu(menu: String?) {
        putParam(menu, "menu")
    }

    fun addNameValueEvent(nveObject: LineAnalyticsUtil.NameValueEventObject) {
        // Entries from the name-value object overwrite keys already present, and their null values
        // become empty strings.
        params.putAll(nveObject.list.mapValues { it.value ?: "" })
    }

    fun order(order: Int) {
        putParam(order.toString(), "order")
    }

    fun position(position: Int) {
        putParam(position.toString(), "position")
    }

    fun productId(productId: String?) {
        putParam(productId, "product_id")
    }

    fun productTab(productTab: String?) {
        putParam(productTab, "product_tab")
    }

    fun productType(productType: String?) {
        putParam(productType, "product_type")
    }

    fun selectCouponId(id: Int?) {
        var selectCouponId = ""

        try {
            if (id != null) {
                selectCouponId = id.toString()
            }
        } catch (e: Exception) {
            // Questionable:なぜここで例外を握りつぶしているか不明
        }

        // A null id leaves select_coupon_id unset instead of writing an empty value.
        if (!selectCouponId.isBlank()) {
            putParam(selectCouponId, "select_coupon_id")
        }
    }

    fun showNotesOnPurchase(showNotesOnPurchase: Boolean) {
        putParam(showNotesOnPurchase.toString(), "show_notes_on_purchase")
    }

    fun tagId(tagId: String?) {
        putParam(tagId, "tag_id")
    }

    /**
     * Builds quoted map text from the activity_type and os entries, skipping any that are absent
     * or empty, and writes nothing when both are skipped. Both values must be CharSequence or
     * null, because they are cast before the emptiness check. Example: activity_type "read" and os
     * "android" give target_type {"activity_type"="read", "os"="android"}.
     */
    fun targetType(targetParams: Map<String, Any?>) {
        val targetTypeMap: MutableMap<String, String?> = LinkedHashMap()

        if (targetParams.containsKey("activity_type") && !TextUtils.isEmpty(
                targetParams["activity_type"] as CharSequence?
            )
        ) {
            targetTypeMap["\"activity_type\""] = "\"" + targetParams["activity_type"] + "\""
        }
        if (targetParams.containsKey("os") && !TextUtils.isEmpty(
                targetParams["os"] as CharSequence?
            )
        ) {
            targetTypeMap["\"os\""] = "\"" + targetParams["os"] + "\""
        }
        if (targetTypeMap.isEmpty()) {
            return
        }
        putParam(targetTypeMap.toString(), "target_type")
    }

    fun toggleType(toggleType: String?) {
        putParam(toggleType, "toggle_type")
    }

    /** The viewer's reading direction: "vertical" or "horizontal". */
    fun putScrollDirection(direction: String?) {
        putParam(direction, "scroll_direction")
    }

    fun uri(uri: String?) {
        putParam(uri, "uri")
    }

    fun getParam(name: String): Any? {
        return params[name]
    }

    fun noReferrer() {
        putParam("1", "no_referrer")
    }

    fun setSeriesMode(isSeriesMode: Boolean) {
        putParam(if (isSeriesMode) "1" else "0", "is_series")
    }
}
