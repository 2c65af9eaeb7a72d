/*
 * Models the parts of a native ad (image, media, label and badge assets, plus their ext, style,
 * span and badge details) as data classes that are built from org.json objects and passed around
 * as Parcelables. Each companion CREATOR restores its type from a Parcel, and for several types it
 * also parses that type from JSON through an internal createFromJSONObject. JSON parsing starts
 * with parseClickable, which settles the unclickable flag and the link, and that link is handed
 * down into MediaExt and its badges. Failures are caught by runCatching and turn into null, either
 * for the whole asset or only for its ext. Parcel reads must follow the write order exactly, with
 * each nullable value behind a 0/1 flag and each enum stored by name.
 */
package com.naver.gfpsdk.internal.services.adcall

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorInt
import com.naver.ads.util.ColorUtils
import com.naver.ads.util.NumberUtils
import com.naver.ads.util.json.JSONHelper
import com.naver.gfpsdk.internal.NonProgressEventTracker
import org.json.JSONObject
import java.util.Locale

/**
 * Only Image, Media, Label and Badge extend this sealed type, so a when over NativeAsset has four
 * cases; the ext, style and span classes nested here are plain Parcelables, not assets.
 */
sealed class NativeAsset {
    data class Image(
        val unclickable: Boolean,
        val link: NativeData.Link?,
        val src: String,
        val width: Int,
        val height: Int,
        val ext: ImageExt?,
    ) : NativeAsset(), Parcelable {

        companion object CREATOR : Parcelable.Creator<Image>, JSONHelper {
            @JvmSynthetic
            internal fun createFromJSONObject(json: JSONObject?, link: NativeData.Link?): Image? = runCatching {
                // runCatching is inline, so this return leaves createFromJSONObject itself and not
                // just the lambda.
                json ?: return null
                val clickableInfo = parseClickable(json, link)
                // The org.json opt getters do not throw on a missing key: src becomes an empty
                // string and w and h become 0, so an image without a size reads as 0x0.
                val src = json.optString("src")
                val width = json.optInt("w")
                val height = json.optInt("h")
                // A broken ext is caught by its own runCatching and becomes a null ext, while the
                // image is still kept.
                val ext = json.optJSONObject("ext")?.let { extJson ->
                    runCatching { ImageExt(extJson.optString("alt")) }.getOrNull()
                }
                Image(clickableInfo.first, clickableInfo.second, src, width, height, ext)
            }.getOrNull()

            /**
             * Reads the fields in exactly the order writeToParcel writes them, with each nullable
             * object behind an int flag where 0 means absent; one read out of order shifts every
             * later read.
             */
            override fun createFromParcel(parcel: Parcel): Image = Image(
                unclickable = parcel.readInt() != 0,
                link = if (parcel.readInt() == 0) null
                else NativeData.Link.CREATOR.createFromParcel(parcel),
                src = parcel.readString()!!,
                width = parcel.readInt(),
                height = parcel.readInt(),
                ext = if (parcel.readInt() == 0) null
                else ImageExt.CREATOR.createFromParcel(parcel),
            )

            override fun newArray(size: Int): Array<Image?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeInt(if (unclickable) 1 else 0)
            if (link == null) writeInt(0) else {
                writeInt(1)
                link.writeToParcel(this, flags)
            }
            writeString(src)
            writeInt(width)
            writeInt(height)
            if (ext == null) writeInt(0) else {
                writeInt(1)
                ext.writeToParcel(this, flags)
            }
        }
    }

    data class ImageExt(
        val alt: String,
    ) : Parcelable {
        companion object CREATOR : Parcelable.Creator<ImageExt> {
            override fun createFromParcel(parcel: Parcel): ImageExt = ImageExt(
                alt = parcel.readString()!!,
            )

            override fun newArray(size: Int): Array<ImageExt?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(alt)
        }
    }

    data class Media(
        val unclickable: Boolean,
        val link: NativeData.Link?,
        val type: MediaType,
        val src: String,
        val body: String,
        val tsrc: String,
        val width: Int,
        val height: Int,
        val ext: MediaExt?,
    ) : NativeAsset(), Parcelable {
        companion object CREATOR : Parcelable.Creator<Media>, JSONHelper {
            @JvmSynthetic
            internal fun createFromJSONObject(json: JSONObject?, link: NativeData.Link?): Media? = runCatching {
                json ?: return null
                val clickableInfo = parseClickable(json, link)
                // A missing type key reads as 0, which matches no MediaType code and so becomes
                // UNKNOWN.
                val type = MediaType.parse(json.optInt("type"))
                val src = json.optString("src")
                val body = json.optString("body")
                val tsrc = json.optString("tsrc")
                val width = json.optInt("w")
                val height = json.optInt("h")
                val ext = MediaExt.createFromJSONObject(json.optJSONObject("ext"), clickableInfo.second)
                Media(
                    clickableInfo.first,
                    clickableInfo.second,
                    type,
                    src,
                    body,
                    tsrc,
                    width,
                    height,
                    ext,
                )
            }.getOrNull()

            /**
             * type travels as the enum name and is restored with valueOf, so the writer and the
             * reader must share the same MediaType constant names; an unknown name throws.
             */
            override fun createFromParcel(parcel: Parcel): Media = Media(
                unclickable = parcel.readInt() != 0,
                link = if (parcel.readInt() == 0) null
                else NativeData.Link.CREATOR.createFromParcel(parcel),
                type = MediaType.valueOf(parcel.readString()!!),
                src = parcel.readString()!!,
                body = parcel.readString()!!,
                tsrc = parcel.readString()!!,
                width = parcel.readInt(),
                height = parcel.readInt(),
                ext = if (parcel.readInt() == 0) null
                else MediaExt.CREATOR.createFromParcel(parcel),
            )

            override fun newArray(size: Int): Array<Media?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeInt(if (unclickable) 1 else 0)
            if (link == null) writeInt(0) else {
                writeInt(1)
                link.writeToParcel(this, flags)
            }
            writeString(type.name)
            writeString(src)
            writeString(body)
            writeString(tsrc)
            writeInt(width)
            writeInt(height)
            if (ext == null) writeInt(0) else {
                writeInt(1)
                ext.writeToParcel(this, flags)
            }
        }
    }

    data class MediaExt(
        val alt: String,
        val type: Int,
        val assets: Map<AssetKey, List<MediaExtAsset>>,
        val link: NativeData.Link?,
        val badges: Map<String, Badge>,
    ) : Parcelable {

        /**
         * Each constant's lowercased name is the JSON key under rassets, for example TRACKINGS
         * reads rassets.trackings. The declaration order is also the key order of the resulting
         * map, because the groups are mapped in values() order and toMap keeps that order.
         */
        enum class AssetKey { IMAGES, VASTS, TEXTS, PROPERTIES, TRACKINGS }
        /**
         * The lowercased name is both the JSON key under badges and the key stored in
         * MediaExt.badges; with ELECTION as the only constant, that map holds at most one entry,
         * election.
         */
        enum class BadgeKey {
            ELECTION;

            val nameKey: String
                get() = name.lowercase(Locale.ROOT)
        }

        companion object CREATOR : Parcelable.Creator<MediaExt>, JSONHelper {
            @JvmSynthetic
            internal fun createFromJSONObject(
                json: JSONObject?,
                link: NativeData.Link?,
            ): MediaExt? = runCatching {
                json ?: return null

                val alt = json.optString("alt")
                // The keys here differ from the parent media's keys: this type comes from rtype
                // and the assets come from rassets.
                val type = json.optInt("rtype")
                // Only asset groups that contain at least one parsed asset are kept.
                val assets = json.optJSONObject("rassets")?.let { rassets ->
                    AssetKey.values()
                        .map { key ->
                            key to rassets.optJSONArray(key.name.lowercase(Locale.US)).toArrayList { jsonObject ->
                                runCatching {
                                    // Each entry's trackers are strings wrapped one by one into
                                    // NonProgressEventTracker. An exception for one entry yields
                                    // null for that entry through its own runCatching, without
                                    // failing the whole group.
                                    MediaExtAsset(
                                        jsonObject.optString("key"),
                                        jsonObject.optString("type"),
                                        jsonObject.optString("value"),
                                        jsonObject.optString("curl"),
                                        jsonObject.optJSONArray("trackers").toStringArrayList()
                                            .map { tracker -> NonProgressEventTracker(tracker, false) }
                                            .let { trackers -> ArrayList(trackers) },
                                    )
                                }.getOrNull()
                            }
                        }.filter { pair -> pair.second.isNotEmpty() }.toMap()
                } ?: mapOf<AssetKey, List<MediaExtAsset>>()

                // A missing badges object gives an empty map, and mapNotNull skips any badge whose
                // factory returns null.
                val badges = json.optJSONObject("badges")?.let {
                    BadgeKey.values().mapNotNull { key ->
                        val nameKey = key.nameKey
                        Badge.createFromJSONObject(it.optJSONObject(nameKey), link)?.let { badge ->
                            nameKey to badge
                        }
                    }.toMap()
                } ?: mapOf<String, Badge>()

                MediaExt(
                    alt,
                    type,
                    assets,
                    link,
                    badges,
                )
            }.getOrNull()

            /**
             * Mirrors writeToParcel: alt, type, then the asset map as a count followed by the
             * name, list size and items for each key, then the flagged link, then the badge map as
             * a count followed by name and badge pairs.
             */
            override fun createFromParcel(parcel: Parcel): MediaExt {
                // alt is read first to keep the parcel position, and its non-null check waits
                // until the constructor call below.
                val alt = parcel.readString()
                val type = parcel.readInt()

                val assetsSize = parcel.readInt()
                // LinkedHashMap keeps the order in which the entries were written, so a round trip
                // through a parcel keeps the key order.
                val assets = LinkedHashMap<AssetKey, List<MediaExtAsset>>(assetsSize).apply {
                    for (i in 0 until assetsSize) {
                        val key = AssetKey.valueOf(parcel.readString()!!)
                        val listSize = parcel.readInt()
                        val list = ArrayList<MediaExtAsset>(listSize)
                        for (j in 0 until listSize) {
                            list.add(MediaExtAsset.CREATOR.createFromParcel(parcel))
                        }
                        put(key, list)
                    }
                }
                val link = if (parcel.readInt() == 0) null
                else NativeData.Link.CREATOR.createFromParcel(parcel)
                val badgesSize = parcel.readInt()
                val badges =
                    LinkedHashMap<String, Badge>(badgesSize).apply {
                        for (i in 0 until badgesSize) {
                            put(parcel.readString()!!, Badge.CREATOR.createFromParcel(parcel))
                        }
                    }
                return MediaExt(
                    alt!!,
                    type,
                    assets,
                    link,
                    badges,
                )
            }

            override fun newArray(size: Int): Array<MediaExt?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(alt)
            writeInt(type)
            writeInt(assets.size)
            assets.forEach {
                writeString(it.key.name)
                writeInt(it.value.size)
                it.value.forEach { asset -> asset.writeToParcel(this, flags) }
            }
            if (link == null) writeInt(0) else {
                writeInt(1)
                link.writeToParcel(this, flags)
            }
            writeInt(badges.size)
            badges.forEach {
                writeString(it.key)
                it.value.writeToParcel(this, flags)
            }
        }
    }

    data class MediaExtAsset(
        val key: String,
        val type: String,
        val value: String,
        val curl: String,
        val trackers: ArrayList<NonProgressEventTracker>,
    ) : Parcelable {
        companion object CREATOR : Parcelable.Creator<MediaExtAsset>, JSONHelper {
            /**
             * MediaExtAsset has no JSON factory of its own; MediaExt builds each one from an
             * rassets entry, and this method only restores it from a parcel.
             */
            override fun createFromParcel(parcel: Parcel): MediaExtAsset = MediaExtAsset(
                key = parcel.readString()!!,
                type = parcel.readString()!!,
                value = parcel.readString()!!,
                curl = parcel.readString()!!,
                trackers = parcel.readInt().let { size ->
                    ArrayList<NonProgressEventTracker>(size).apply {
                        // The tracker count written by writeToParcel comes first, then exactly
                        // that many tracker records.
                        repeat(size) { add(NonProgressEventTracker.CREATOR.createFromParcel(parcel)) }
                    }
                },
            )

            override fun newArray(size: Int): Array<MediaExtAsset?> = arrayOfNulls(size)

            /**
             * Turns an asset into a click link and returns null only when curl is blank and there
             * are no trackers, so an asset that has trackers but a blank curl still gets a link.
             * The middle argument is always an empty string. As a member extension of the
             * companion, it can be called only where CREATOR is in scope.
             */
            @JvmSynthetic
            internal fun MediaExtAsset.toLink(): NativeData.Link? = if (curl.isBlank() && trackers.isEmpty()) null
            else NativeData.Link(curl, "", trackers)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(key)
            writeString(type)
            writeString(value)
            writeString(curl)
            writeInt(trackers.size)
            trackers.forEach { it.writeToParcel(this, flags) }
        }
    }

    data class Label(
        val unclickable: Boolean,
        val link: NativeData.Link?,
        val text: String,
        val ext: LabelExt?,
    ) : NativeAsset(), Parcelable {
        companion object CREATOR : Parcelable.Creator<Label>, JSONHelper {
            @JvmSynthetic
            internal fun createFromJSONObject(json: JSONObject?, link: NativeData.Link?): Label? = runCatching {
                json ?: return null
                val clickableInfo = parseClickable(json, link)
                val text = json.optString("text")
                val ext = LabelExt.createFromJSONObject(json.optJSONObject("ext"))
                Label(clickableInfo.first, clickableInfo.second, text, ext)
            }.getOrNull()

            override fun createFromParcel(parcel: Parcel): Label = Label(
                unclickable = parcel.readInt() != 0,
                link = if (parcel.readInt() == 0) null
                else NativeData.Link.CREATOR.createFromParcel(parcel),
                text = parcel.readString()!!,
                ext = if (parcel.readInt() == 0) null
                else LabelExt.CREATOR.createFromParcel(parcel),
            )

            override fun newArray(size: Int): Array<Label?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeInt(if (unclickable) 1 else 0)
            if (link == null) writeInt(0) else {
                writeInt(1)
                link.writeToParcel(this, flags)
            }
            writeString(text)
            if (ext == null) writeInt(0) else {
                writeInt(1)
                ext.writeToParcel(this, flags)
            }
        }
    }

    data class LabelExt(
        val style: LabelStyle?,
    ) : Parcelable {
        companion object CREATOR : Parcelable.Creator<LabelExt>, JSONHelper {
            @JvmSynthetic
            internal fun createFromJSONObject(json: JSONObject?): LabelExt? = runCatching {
                json ?: return null
                // The default and dark variants are parsed independently: either may be null, and
                // since each factory catches its own errors, a failure in one does not drop the
                // other.
                val style = json.optJSONObject("style")?.let { styleJson ->
                    runCatching {
                        LabelStyle(
                            LabelStyleProperties.createFromJSONObject(styleJson.optJSONObject("default")),
                            LabelStyleProperties.createFromJSONObject(styleJson.optJSONObject("dark")),
                        )
                    }.getOrNull()
                }
                LabelExt(style)
            }.getOrNull()

            override fun createFromParcel(parcel: Parcel): LabelExt = LabelExt(
                style = if (parcel.readInt() == 0) null
                else LabelStyle.CREATOR.createFromParcel(parcel),
            )

            override fun newArray(size: Int): Array<LabelExt?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            if (style == null) writeInt(0) else {
                writeInt(1)
                style.writeToParcel(this, flags)
            }
        }
    }

    data class LabelStyle(
        val default: LabelStyleProperties?,
        val dark: LabelStyleProperties?,
    ) : Parcelable {

        companion object CREATOR : Parcelable.Creator<LabelStyle> {
            /**
             * default is read before dark, the same order in which writeToParcel writes them.
             */
            override fun createFromParcel(parcel: Parcel): LabelStyle = LabelStyle(
                default = if (parcel.readInt() == 0) null
                else LabelStyleProperties.CREATOR.createFromParcel(parcel),
                dark = if (parcel.readInt() == 0) null
                else LabelStyleProperties.CREATOR.createFromParcel(parcel),
            )

            override fun newArray(size: Int): Array<LabelStyle?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            if (default == null) writeInt(0) else {
                writeInt(1)
                default.writeToParcel(this, flags)
            }
            if (dark == null) writeInt(0) else {
                writeInt(1)
                dark.writeToParcel(this, flags)
            }
        }
    }

    /**
     * Color fields hold packed ARGB ints and are null when the JSON gives no usable value; the
     * parcel writes each one as a presence flag plus the int, so a null survives the round trip.
     */
    data class LabelStyleProperties(
        val isBold: Boolean,
        @ColorInt val defaultBgColor: Int?,
        @ColorInt val bgColor: Int?,
        @ColorInt val textColor: Int?,
        @ColorInt val borderColor: Int?,
        val labelSpans: ArrayList<LabelSpan>?,
    ) : Parcelable {

        companion object CREATOR : Parcelable.Creator<LabelStyleProperties>, JSONHelper {
            @JvmSynthetic
            internal fun createFromJSONObject(json: JSONObject?): LabelStyleProperties? = runCatching {
                json ?: return null

                val bold = NumberUtils.toBoolean(json.optInt("bold"))
                // The background and border colors each read a separate alpha key. A missing alpha
                // reads as NaN from optDouble and leaves the color's alpha as parsed.
                val defaultBgColor =
                    parseColor(json.optString("defaultBgColor"), json.optDouble("defaultBgAlpha"))
                val bgColor =
                    parseColor(json.optString("bgColor"), json.optDouble("bgColorAlpha"))
                // textColor has no alpha key and goes straight to parseColorString; a blank string
                // yields null without any parsing.
                val textColor = json.optString("textColor").ifBlank { null }
                    ?.let { ColorUtils.parseColorString(it) }
                val borderColor =
                    parseColor(json.optString("borderColor"), json.optDouble("borderAlpha"))
                val spannable = json.optJSONArray("spannable").toArrayList { e ->
                    runCatching {
                        // Only the start is shifted down by one and endPos is kept as it is: JSON
                        // startPos 1 and endPos 3 become 0 and 3, and a missing startPos reads as
                        // 0 and becomes -1.
                        LabelSpan(
                            e.optInt("startPos") - 1,
                            e.optInt("endPos"),
                            NumberUtils.toBoolean(e.optInt("bold")),
                            e.optString("textColor").ifBlank { null }
                                ?.let { ColorUtils.parseColorString(it) }
                        )
                    }.getOrNull()
                }

                LabelStyleProperties(
                    bold,
                    defaultBgColor,
                    bgColor,
                    textColor,
                    borderColor,
                    spannable
                )
            }.getOrNull()

            /**
             * Each color is a flag, followed by the value only when the flag is non-zero;
             * labelSpans is a flag, then a size, then that many spans.
             */
            override fun createFromParcel(parcel: Parcel): LabelStyleProperties = LabelStyleProperties(
                isBold = parcel.readInt() != 0,
                defaultBgColor = if (parcel.readInt() == 0) null
                else parcel.readInt(),
                bgColor = if (parcel.readInt() == 0) null
                else parcel.readInt(),
                textColor = if (parcel.readInt() == 0) null
                else parcel.readInt(),
                borderColor = if (parcel.readInt() == 0) null
                else parcel.readInt(),
                labelSpans = if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                    ArrayList<LabelSpan>(size).apply {
                        repeat(size) { add(LabelSpan.CREATOR.createFromParcel(parcel)) }
                    }
                }
            )

            override fun newArray(size: Int): Array<LabelStyleProperties?> =
                arrayOfNulls(size)

            // Parses a color and applies an optional alpha in the range 0..1.
            private fun parseColor(color: String, alpha: Double): Int? {
                val tempColor = color.ifBlank { null }?.let { ColorUtils.parseColorString(it) }
                // optDouble returns NaN for a missing or non-numeric key, and that is treated as
                // having no alpha.
                val tempAlpha = (if (alpha.isNaN()) null else alpha)?.toFloat()
                // Without a color the result is null even if an alpha is given; with a color and
                // no alpha, the color comes back unchanged.
                return tempColor?.let { c ->
                    tempAlpha?.let { a ->
                        if (a < 0.0 || a > 1.0) {
                            // This exception is not caught here. It reaches the runCatching in
                            // createFromJSONObject, so one out-of-range alpha turns the whole
                            // style properties object into null.
                            throw IllegalArgumentException("alpha must be between 0 and 1.")
                        }
                        // Scales alpha to 0..255 and rounds: 0.5 gives 0.5*255+0.5 = 128.0, so
                        // 128; 1.0 gives 255.5, truncated to 255; 0.0 gives 0.
                        androidx.core.graphics.ColorUtils.setAlphaComponent(c, (a * 255.0f + 0.5f).toInt())
                    } ?: c
                }
            }
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeInt(if (isBold) 1 else 0)
            if (defaultBgColor == null) writeInt(0) else {
                writeInt(1)
                writeInt(defaultBgColor)
            }
            if (bgColor == null) writeInt(0) else {
                writeInt(1)
                writeInt(bgColor)
            }
            if (textColor == null) writeInt(0) else {
                writeInt(1)
                writeInt(textColor)
            }
            if (borderColor == null) writeInt(0) else {
                writeInt(1)
                writeInt(borderColor)
            }

            if (labelSpans == null) writeInt(0) else {
                writeInt(1)
                writeInt(labelSpans.size)
                labelSpans.forEach { it.writeToParcel(this, flags) }
            }
        }
    }

    data class LabelSpan(
        val startPos: Int,
        val endPos: Int,
        val isBold: Boolean,
        @ColorInt val textColor: Int?,
    ) : Parcelable {

        companion object CREATOR : Parcelable.Creator<LabelSpan> {
            override fun createFromParcel(parcel: Parcel): LabelSpan = LabelSpan(
                startPos = parcel.readInt(),
                endPos = parcel.readInt(),
                isBold = parcel.readInt() != 0,
                textColor = if (parcel.readInt() == 0) null
                else parcel.readInt()
            )

            override fun newArray(size: Int): Array<LabelSpan?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeInt(startPos)
            writeInt(endPos)
            writeInt(if (isBold) 1 else 0)
            if (textColor == null) writeInt(0) else {
                writeInt(1)
                writeInt(textColor)
            }
        }
    }

    data class Badge(
        val unclickable: Boolean,
        val link: NativeData.Link?,
        val src: String,
        val width: Int,
        val height: Int,
        val ext: BadgeExt?,
    ) : NativeAsset(), Parcelable {
        companion object CREATOR : Parcelable.Creator<Badge>, JSONHelper {
            @JvmSynthetic
            internal fun createFromJSONObject(json: JSONObject?, link: NativeData.Link?): Badge? = runCatching {
                json ?: return null
                val clickableInfo = parseClickable(json, link)
                val src = json.optString("src")
                val width = json.optInt("w")
                val height = json.optInt("h")
                val ext = json.optJSONObject("ext")?.let { extJson ->
                    runCatching {
                        BadgeExt(
                            extJson.optString("alt"),
                            Style.fromJson(extJson.optJSONObject("style")),
                        )
                    }.getOrNull()
                }
                Badge(
                    clickableInfo.first,
                    clickableInfo.second,
                    src,
                    width,
                    height,
                    ext,
                )
            }.getOrNull()

            override fun createFromParcel(parcel: Parcel): Badge = Badge(
                unclickable = parcel.readInt() != 0,
                link = if (parcel.readInt() == 0) null
                else NativeData.Link.CREATOR.createFromParcel(parcel),
                src = parcel.readString()!!,
                width = parcel.readInt(),
                height = parcel.readInt(),
                ext = if (parcel.readInt() == 0) null
                else BadgeExt.CREATOR.createFromParcel(parcel),
            )

            override fun newArray(size: Int): Array<Badge?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeInt(if (unclickable) 1 else 0)
            if (link == null) writeInt(0) else {
                writeInt(1)
                link.writeToParcel(this, flags)
            }
            writeString(src)
            writeInt(width)
            writeInt(height)
            if (ext == null) writeInt(0) else {
                writeInt(1)
                ext.writeToParcel(this, flags)
            }
        }
    }

    data class BadgeExt(
        val alt: String?,
        val style: Style?,
    ) : Parcelable {
        companion object CREATOR : Parcelable.Creator<BadgeExt> {
            /**
             * alt is nullable here and is read without a non-null check, unlike ImageExt, so a
             * null alt round-trips as null.
             */
            override fun createFromParcel(parcel: Parcel): BadgeExt = BadgeExt(
                alt = parcel.readString(),
                style = if (parcel.readInt() == 0) null
                else Style.CREATOR.createFromParcel(parcel),
            )

            override fun newArray(size: Int): Array<BadgeExt?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(alt)
            if (style == null) writeInt(0) else {
                writeInt(1)
                style.writeToParcel(this, flags)
            }
        }
    }

    enum class MediaType(val code: Int) {
        IMAGE(1),
        VIDEO(2),
        UNKNOWN(-1);

        companion object {
            @JvmStatic
            fun parse(code: Int?): MediaType = values().find {
                it.code == code
            } ?: UNKNOWN
        }
    }

    /**
     * parseClickable is shared by the Image, Media, Label and Badge factories, and its result pair
     * is read as (unclickable, link).
     */
    companion object {
        // An unclickable asset has no link; otherwise its own link wins over the given one.
        @JvmSynthetic
        internal fun parseClickable(json: JSONObject, link: NativeData.Link?): Pair<Boolean, NativeData.Link?> =
            runCatching {
                // A missing unclickable key reads as false. Any exception in this block makes the
                // result (false, null), so the asset counts as clickable but loses even the
                // fallback link.
                val unclickable = json.optBoolean("unclickable")
                // When the asset's own link object is missing or Link.fromJson gives null, the
                // caller's link is used instead.
                val links: NativeData.Link? = if (unclickable) null
                else NativeData.Link.fromJson(json.optJSONObject("link")) ?: link
                unclickable to links
            }.getOrDefault(false to null)
    }
}
