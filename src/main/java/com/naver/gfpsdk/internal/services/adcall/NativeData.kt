/*
 * Models the asset slots of a native ad, built from a JSON object and moved between components
 * through Parcel. fromJson and fromJsonWithFallbackLink parse the link first and hand it to each
 * asset parser as its default link. Any exception during parsing turns the whole result into null
 * through runCatching. writeToParcel writes each nullable field as a 0/1 presence flag followed by
 * its body, and each map as a count followed by key, flag and body entries. CREATOR reads
 * everything back in exactly that order, so both sides must change together; the nested Extension
 * and Link follow the same pattern.
 */
package com.naver.gfpsdk.internal.services.adcall

import android.os.Parcel
import android.os.Parcelable
import com.naver.ads.util.json.JSONHelper
import com.naver.gfpsdk.internal.NonProgressEventTracker
import org.json.JSONObject
import java.util.LinkedHashMap

/**
 * Each single asset slot is nullable, so a missing or unparsable JSON object leaves it null.
 * extraText and extraImage keep the order in which their keys were parsed.
 */
data class NativeData(
    val link: Link?,
    val title: NativeAsset.Label?,
    val media: NativeAsset.Media?,
    val desc: NativeAsset.Label?,
    val icon: NativeAsset.Image?,
    val sponsor: NativeAsset.Label?,
    val cta: NativeAsset.Label?,
    val notice: NativeAsset.Label?,
    val extraText: Map<String, NativeAsset.Label?>,
    val extraImage: Map<String, NativeAsset.Image?>,
    val ext: Extension?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Presence flag: 0 means null and nothing follows; 1 is followed by the object's own
        // fields. CREATOR checks this flag before it reads the object.
        if (link == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            link.writeToParcel(dest, flags)
        }

        if (title == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            title.writeToParcel(dest, flags)
        }

        if (media == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            media.writeToParcel(dest, flags)
        }

        if (desc == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            desc.writeToParcel(dest, flags)
        }

        if (icon == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            icon.writeToParcel(dest, flags)
        }

        if (sponsor == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            sponsor.writeToParcel(dest, flags)
        }

        if (cta == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            cta.writeToParcel(dest, flags)
        }

        if (notice == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            notice.writeToParcel(dest, flags)
        }

        // Map layout is the entry count, then for each entry the key, a presence flag and, when
        // the flag is 1, the label. For example, {"desc2": label} writes 1, "desc2", 1 and then
        // the label's fields.
        dest.writeInt(extraText.size)
        extraText.forEach {
            dest.writeString(it.key)
            if (it.value == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.value?.writeToParcel(dest, flags)
            }
        }

        // Same layout as extraText, with images as the values.
        dest.writeInt(extraImage.size)
        extraImage.forEach {
            dest.writeString(it.key)
            if (it.value == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.value?.writeToParcel(dest, flags)
            }
        }

        // ext is written last, so CREATOR must also read it last.
        if (ext == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            ext.writeToParcel(dest, flags)
        }
    }

    /**
     * Wraps an optional Style; fromJson reads that Style from the "style" object inside the JSON
     * it is given.
     */
    data class Extension(
        val style: Style?
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Uses the same 0/1 presence flag as the outer class, so the Style body is written only
         * when the flag is 1.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            if (style == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                style.writeToParcel(dest, flags)
            }
        }

        companion object : JSONHelper {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Extension> {
                // Reads the flag written by writeToParcel, then the Style body only when the flag
                // is nonzero.
                override fun createFromParcel(parcel: Parcel) = Extension(
                    style = if (parcel.readInt() == 0) null else Style.CREATOR.createFromParcel(parcel)
                )
                override fun newArray(size: Int) = arrayOfNulls<Extension?>(size)
            }

            @JvmStatic
            fun fromJson(nativeDataJson: JSONObject?): Extension? = runCatching {
                // The return inside the inline runCatching block leaves fromJson itself, so null
                // input yields null without an exception.
                nativeDataJson ?: return null
                Extension(style = Style.fromJson(nativeDataJson.optJSONObject("style")))
            }.getOrNull()
        }
    }

    /**
     * curl and furl are taken from JSON as given. trackers holds one NonProgressEventTracker for
     * each string in the JSON "trackers" array.
     */
    data class Link(
        val curl: String,
        val furl: String,
        val trackers: List<NonProgressEventTracker>
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(curl)
            dest.writeString(furl)
            // The tracker count is written before the trackers, so the reader knows how many
            // tracker bodies follow.
            dest.writeInt(trackers.size)
            trackers.forEach { it.writeToParcel(dest, flags) }
        }

        companion object : JSONHelper {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Link> {
                override fun createFromParcel(parcel: Parcel): Link {
                    val curl = parcel.readString()!!
                    val furl = parcel.readString()!!
                    // The count read here sets both the list capacity and the number of tracker
                    // reads. It must match what writeToParcel wrote, or every later field is
                    // misaligned.
                    val size = parcel.readInt()
                    val trackers = ArrayList<NonProgressEventTracker>(size)
                    repeat(size) { trackers.add(NonProgressEventTracker.CREATOR.createFromParcel(parcel)) }
                    return Link(curl, furl, trackers)
                }
                override fun newArray(size: Int) = arrayOfNulls<Link?>(size)
            }

            @JvmStatic
            fun fromJson(nativeDataJson: JSONObject?): Link? = runCatching {
                nativeDataJson ?: return null
                Link(
                    curl = nativeDataJson.optString("curl"),
                    furl = nativeDataJson.optString("furl"),
                    trackers = nativeDataJson.optJSONArray("trackers").toStringList()
                        .map { NonProgressEventTracker(it, false) }
                )
            }.getOrNull()
        }
    }

    companion object : JSONHelper {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NativeData> {
            // Kotlin evaluates arguments left to right, so the reads follow the write order: link,
            // title, media, desc, icon, sponsor, cta, notice, extraText, extraImage, ext.
            override fun createFromParcel(parcel: Parcel): NativeData = NativeData(
                if (parcel.readInt() == 0) null else Link.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else NativeAsset.Label.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else NativeAsset.Media.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else NativeAsset.Label.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else NativeAsset.Image.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else NativeAsset.Label.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else NativeAsset.Label.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else NativeAsset.Label.CREATOR.createFromParcel(parcel),
                LinkedHashMap<String, NativeAsset.Label?>().apply {
                    // The entry count comes first; each pass then reads a key, a flag and an
                    // optional label.
                    repeat(parcel.readInt()) {
                        val key = parcel.readString()!!
                        val label = if (parcel.readInt() == 0) null else NativeAsset.Label.CREATOR.createFromParcel(parcel)
                        this[key] = label
                    }
                },
                LinkedHashMap<String, NativeAsset.Image?>().apply {
                    repeat(parcel.readInt()) {
                        val key = parcel.readString()!!
                        val image = if (parcel.readInt() == 0) null else NativeAsset.Image.CREATOR.createFromParcel(parcel)
                        this[key] = image
                    }
                },
                if (parcel.readInt() == 0) null else Extension.CREATOR.createFromParcel(parcel)
            )
            override fun newArray(size: Int) = arrayOfNulls<NativeData?>(size)
        }

        /**
         * These top-level keys are copied into extraText under their own names by parseExtraTexts.
         */
        private val descKeys = arrayOf(
            "desc2", "desc3"
        )

        @JvmStatic
        fun fromJson(nativeDataJson: JSONObject?): NativeData? = runCatching {
            nativeDataJson ?: return null
            // The link is parsed first because every asset parser below receives it as its default
            // link.
            val link = Link.fromJson(nativeDataJson.optJSONObject("link"))
            NativeData(
                link = link,
                title = NativeAsset.Label.createFromJSONObject(nativeDataJson.optJSONObject("title"), link),
                media = NativeAsset.Media.createFromJSONObject(nativeDataJson.optJSONObject("media"), link),
                desc = NativeAsset.Label.createFromJSONObject(nativeDataJson.optJSONObject("desc"), link),
                icon = NativeAsset.Image.createFromJSONObject(nativeDataJson.optJSONObject("icon"), link),
                sponsor = NativeAsset.Label.createFromJSONObject(nativeDataJson.optJSONObject("sponsor"), link),
                cta = NativeAsset.Label.createFromJSONObject(nativeDataJson.optJSONObject("cta"), link),
                notice = NativeAsset.Label.createFromJSONObject(nativeDataJson.optJSONObject("notice"), link),
                extraText = parseExtraTexts(nativeDataJson, link),
                extraImage = parseExtraImages(nativeDataJson, link),
                Extension.fromJson(nativeDataJson.optJSONObject("ext"))
            )
        }.getOrNull()

        /**
         * Works like fromJson, except that when "link" is absent or fails to parse, fallbackLink
         * is used both as the link field and as every asset's default link.
         */
        @JvmStatic
        fun fromJsonWithFallbackLink(nativeDataJson: JSONObject?, fallbackLink: Link?): NativeData? = runCatching {
            nativeDataJson ?: return null
            // Link.fromJson returns null for a missing object or a parse error, and either case
            // falls through to fallbackLink.
            val link = Link.fromJson(nativeDataJson.optJSONObject("link")) ?: fallbackLink
            NativeData(
                link = link,
                title = NativeAsset.Label.createFromJSONObject(nativeDataJson.optJSONObject("title"), link),
                media = NativeAsset.Media.createFromJSONObject(nativeDataJson.optJSONObject("media"), link),
                desc = NativeAsset.Label.createFromJSONObject(nativeDataJson.optJSONObject("desc"), link),
                icon = NativeAsset.Image.createFromJSONObject(nativeDataJson.optJSONObject("icon"), link),
                sponsor = NativeAsset.Label.createFromJSONObject(nativeDataJson.optJSONObject("sponsor"), link),
                cta = NativeAsset.Label.createFromJSONObject(nativeDataJson.optJSONObject("cta"), link),
                notice = NativeAsset.Label.createFromJSONObject(nativeDataJson.optJSONObject("notice"), link),
                extraText = parseExtraTexts(nativeDataJson, link),
                extraImage = parseExtraImages(nativeDataJson, link),
                Extension.fromJson(nativeDataJson.optJSONObject("ext"))
            )
        }.getOrNull()

        // Entries parsed before a failure are kept.
        private fun parseExtraTexts(nativeDataJson: JSONObject?, defaultLink: Link?): Map<String, NativeAsset.Label?> {
            val extraTexts = LinkedHashMap<String, NativeAsset.Label?>()
            if (nativeDataJson != null) {
                runCatching {
                    // desc2 and desc3 are added first, so a key with the same name under
                    // "extraText" later overwrites them. Labels that come back null are skipped,
                    // so the map never holds null values even though its type allows them.
                    descKeys.forEach { key ->
                        NativeAsset.Label.createFromJSONObject(nativeDataJson.optJSONObject(key), defaultLink)
                            ?.also { label -> extraTexts[key] = label }
                    }
                    nativeDataJson.optJSONObject("extraText")?.also { json -> json.keys().forEach { key ->
                        NativeAsset.Label.createFromJSONObject(json.optJSONObject(key), defaultLink)
                            ?.also { label -> extraTexts[key] = label }
                    } }
                }
            }
            // The mutable builder is returned as a read-only Map.
            return extraTexts.toMap()
        }

        // Entries parsed before a failure are kept.
        private fun parseExtraImages(nativeDataJson: JSONObject?, defaultLink: Link?): Map<String, NativeAsset.Image?> {
            val extraImages = LinkedHashMap<String, NativeAsset.Image?>()
            if (nativeDataJson != null) {
                runCatching {
                    // Only the nested "extraImage" object is read; unlike texts, no top-level keys
                    // feed this map. As with texts, null images are skipped.
                    nativeDataJson.optJSONObject("extraImage")?.also { json ->
                        json.keys().forEach { key ->
                            NativeAsset.Image.createFromJSONObject(json.optJSONObject(key), defaultLink)
                                ?.also { image -> extraImages[key] = image }
                        } }
                }
            }
            return extraImages.toMap()
        }
    }
}
