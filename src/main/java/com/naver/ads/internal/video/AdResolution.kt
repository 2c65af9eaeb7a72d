/*
 * Models the outcome of resolving a VAST ad as one of two subtypes: resolved ad data or a load
 * failure. ResolvedAdData is built either from a parse builder or by copying another ResolvedAd
 * with replacement creatives. It is flattened into a Parcel field by field, and ResolvedAdCreator
 * rebuilds it by reading the same fields in the same order. AdLoadFailure only keeps the error,
 * error URL templates and extensions taken from an error builder.
 */
package com.naver.ads.internal.video

import android.os.Parcel
import android.os.Parcelable
import com.naver.ads.video.VideoAdLoadError
import com.naver.ads.video.vast.ResolvedAd
import com.naver.ads.video.vast.ResolvedAdChoices
import com.naver.ads.video.vast.ResolvedAdPodInfo
import com.naver.ads.video.vast.ResolvedCreative
import com.naver.ads.video.vast.raw.AdSystem
import com.naver.ads.video.vast.raw.AdType
import com.naver.ads.video.vast.raw.Advertiser
import com.naver.ads.video.vast.raw.Category
import com.naver.ads.video.vast.raw.Extension
import com.naver.ads.video.vast.raw.Pricing
import com.naver.ads.video.vast.raw.Verification
import com.naver.ads.video.vast.raw.ViewableImpression

/**
 * AdResolution is the sealed result of resolving an ad from a VAST response.
 *
 *  - [ResolvedAdData]:  Represents a resolved ad.
 *  - [AdLoadFailure]:  Represents a failed ad load, with its error URL templates and extensions.
 */
internal sealed class AdResolution {

    /**
     * adChoices and adPodInfo are the only var properties; neither secondary constructor passes
     * adPodInfo, so both leave it at a fresh AdPodInfo().
     */
    data class ResolvedAdData internal constructor(
        override val id: String?,
        override val sequence: Int?,
        override val adType: AdType,
        override val adServingId: String?,
        override val categories: List<Category>,
        override val expires: Int?,
        override val viewableImpression: ViewableImpression?,
        override val adSystem: AdSystem?,
        override val adTitle: String?,
        override val description: String?,
        override val advertiser: Advertiser?,
        override val pricing: Pricing?,
        override val survey: String?,
        override val errorUrlTemplates: List<String>,
        override val impressionUrlTemplates: List<String>,
        override val creatives: List<ResolvedCreative>,
        override val extensions: List<Extension>,
        override val adVerifications: List<Verification>,
        override val blockedAdCategories: List<String>,
        override val followAdditionalWrappers: Boolean,
        override val allowMultipleAds: Boolean,
        override val fallbackOnNoAd: Boolean?,
        override var adChoices: ResolvedAdChoices? = null,
        override var adPodInfo: ResolvedAdPodInfo = AdPodInfo()
    ) : ResolvedAd, AdResolution(), Parcelable {

        /**
         * Builds from parse state; adChoices stays null and adPodInfo stays default. Creatives
         * come from wrapperCreatives filtered by toResolvedCreatives, and blockedAdCategories is
         * copied with toList into a new list.
         */
        internal constructor(builder: AdParseResult.ResolvedAdBuilder) : this(
            id = builder.adId,
            sequence = builder.sequence,
            adType = builder.adType,
            adServingId = builder.adServingId,
            categories = builder.categories,
            expires = builder.expires,
            viewableImpression = builder.viewableImpression,
            adSystem = builder.adSystem,
            adTitle = builder.adTitle,
            description = builder.description,
            advertiser = builder.advertiser,
            pricing = builder.pricing,
            survey = builder.survey,
            errorUrlTemplates = builder.errors,
            impressionUrlTemplates = builder.impressions,
            creatives = builder.wrapperCreatives.toResolvedCreatives(),
            extensions = builder.extensions,
            adVerifications = builder.adVerifications,
            blockedAdCategories = builder.blockedAdCategories.toList(),
            followAdditionalWrappers = builder.followAdditionalWrappers,
            allowMultipleAds = builder.allowMultipleAds,
            fallbackOnNoAd = builder.fallbackOnNoAd
        )

        /**
         * Copies every property of resolved except creatives, which are replaced by newCreatives;
         * adChoices is carried over but adPodInfo is not, so the copy gets a fresh default
         * AdPodInfo.
         */
        internal constructor(resolved: ResolvedAd, newCreatives: List<ResolvedCreative>) : this(
            id = resolved.id,
            sequence = resolved.sequence,
            adType = resolved.adType,
            adServingId = resolved.adServingId,
            categories = resolved.categories,
            expires = resolved.expires,
            viewableImpression = resolved.viewableImpression,
            adSystem = resolved.adSystem,
            adTitle = resolved.adTitle,
            description = resolved.description,
            advertiser = resolved.advertiser,
            pricing = resolved.pricing,
            survey = resolved.survey,
            errorUrlTemplates = resolved.errorUrlTemplates,
            impressionUrlTemplates = resolved.impressionUrlTemplates,
            creatives = newCreatives,
            extensions = resolved.extensions,
            adVerifications = resolved.adVerifications,
            blockedAdCategories = resolved.blockedAdCategories,
            followAdditionalWrappers = resolved.followAdditionalWrappers,
            allowMultipleAds = resolved.allowMultipleAds,
            fallbackOnNoAd = resolved.fallbackOnNoAd,
            adChoices = resolved.adChoices
        )

        /**
         * Write order must match the argument order in ResolvedAdCreator.createFromParcel exactly,
         * since the reader has no field names to go by.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            // Nullable Int and Boolean fields use a presence flag: sequence = 3 writes 1 then 3,
            // while null writes only 0.
            if (sequence == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(sequence)
            }
            // The enum is stored by name and restored with AdType.valueOf, which throws if the
            // name no longer matches a constant.
            parcel.writeString(adType.name)
            parcel.writeString(adServingId)
            // Lists of objects are written as a count followed by each element, the layout
            // readParcelableList expects; each element is cast to Parcelable, so a non-Parcelable
            // element throws ClassCastException.
            parcel.writeInt(categories.size)
            val categoriesIterator = categories.iterator()
            while (categoriesIterator.hasNext()) {
                parcel.writeParcelable(categoriesIterator.next() as Parcelable, flags)
            }
            if (expires == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(expires)
            }
            // writeParcelable accepts null, and the matching readParcelable call returns null for
            // it, so these nullable fields need no presence flag.
            parcel.writeParcelable(viewableImpression, flags)
            parcel.writeParcelable(adSystem, flags)
            parcel.writeString(adTitle)
            parcel.writeString(description)
            parcel.writeParcelable(advertiser, flags)
            parcel.writeParcelable(pricing, flags)
            parcel.writeString(survey)
            // The reader uses createStringArrayList()!!, which holds because these list properties
            // are non-null when written.
            parcel.writeStringList(errorUrlTemplates)
            parcel.writeStringList(impressionUrlTemplates)
            parcel.writeInt(creatives.size)
            val creativeIterator = creatives.iterator()
            while (creativeIterator.hasNext()) {
                parcel.writeParcelable(creativeIterator.next() as Parcelable, flags)
            }
            parcel.writeInt(extensions.size)
            val extensionsIterator = extensions.iterator()
            while (extensionsIterator.hasNext()) {
                parcel.writeParcelable(extensionsIterator.next() as Parcelable, flags)
            }
            parcel.writeInt(adVerifications.size)
            val adVerificationsIterator = adVerifications.iterator()
            while (adVerificationsIterator.hasNext()) {
                parcel.writeParcelable(adVerificationsIterator.next() as Parcelable, flags)
            }
            parcel.writeStringList(blockedAdCategories)
            // Booleans are written as 1 or 0; the reader treats any nonzero value as true.
            parcel.writeInt(if (followAdditionalWrappers) 1 else 0)
            parcel.writeInt(if (allowMultipleAds) 1 else 0)
            // Three states: 0 for null, otherwise 1 followed by 1 for true or 0 for false.
            if (fallbackOnNoAd == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (fallbackOnNoAd) 1 else 0)
            }
            // adChoices is written inline through its own writeToParcel instead of
            // writeParcelable, so no class name is recorded and the reader must call
            // ResolvedAdChoices.CREATOR directly.
            if (adChoices == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // The safe call is needed because adChoices is a mutable property, which Kotlin
                // will not smart-cast after the null check.
                adChoices?.writeToParcel(parcel, flags)
            }
            // adPodInfo is non-null, and the reader restores it with !!.
            parcel.writeParcelable(adPodInfo as Parcelable, flags)
        }

        /**
         * Returns 0 because no file descriptors are written into the parcel.
         */
        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ResolvedAdData> = ResolvedAdCreator()

            /**
             * Keeps only creatives whose resolved value is a ResolvedCreative, in input order, and
             * silently drops the rest; an empty input gives an empty list.
             */
            private fun Iterable<BaseCreative<*>>.toResolvedCreatives(): List<ResolvedCreative> =
                mutableListOf<ResolvedCreative>().apply {
                    this@toResolvedCreatives.forEach { creative ->
                        (creative.resolved as? ResolvedCreative)?.let { add(it) }
                    }
                }.toList()
        }

        class ResolvedAdCreator : Parcelable.Creator<ResolvedAdData> {
            /**
             * Creates an array of the requested size with every slot null.
             */
            override fun newArray(size: Int): Array<ResolvedAdData?> = arrayOfNulls(size)
            /**
             * Kotlin evaluates named arguments in call-site order, so listing them in write order
             * is what makes the reads line up; for example, a flag of 0 for sequence returns null
             * without a second readInt.
             */
            override fun createFromParcel(parcel: Parcel): ResolvedAdData {
                return ResolvedAdData(
                    id = parcel.readString(),
                    sequence = if (parcel.readInt() == 0) null else parcel.readInt(),
                    adType = AdType.valueOf(parcel.readString()!!),
                    adServingId = parcel.readString(),
                    categories = readParcelableList(parcel),
                    expires = if (parcel.readInt() == 0) null else parcel.readInt(),
                    viewableImpression = parcel.readParcelable(ResolvedAdData::class.java.classLoader),
                    adSystem = parcel.readParcelable(ResolvedAdData::class.java.classLoader),
                    adTitle = parcel.readString(),
                    description = parcel.readString(),
                    advertiser = parcel.readParcelable(ResolvedAdData::class.java.classLoader),
                    pricing = parcel.readParcelable(ResolvedAdData::class.java.classLoader),
                    survey = parcel.readString(),
                    errorUrlTemplates = parcel.createStringArrayList()!!,
                    impressionUrlTemplates = parcel.createStringArrayList()!!,
                    creatives = readParcelableList(parcel),
                    extensions = readParcelableList(parcel),
                    adVerifications = readParcelableList(parcel),
                    blockedAdCategories = parcel.createStringArrayList()!!,
                    followAdditionalWrappers = parcel.readInt() != 0,
                    allowMultipleAds = parcel.readInt() != 0,
                    fallbackOnNoAd = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    adChoices = if (parcel.readInt() == 0) null else ResolvedAdChoices.CREATOR.createFromParcel(
                        parcel
                    ),
                    adPodInfo = parcel.readParcelable(ResolvedAdData::class.java.classLoader)!!
                )
            }

            // Reads a size-prefixed list of parcelables.
            private fun <T> readParcelableList(parcel: Parcel): ArrayList<T> {
                // The count written before the elements sets the number of reads: a count of 2
                // reads two parcelables. A negative count makes the ArrayList constructor throw
                // before the loop runs.
                val size = parcel.readInt()
                val list = ArrayList<T>(size)
                var index = 0
                while (index != size) {
                    // T is inferred from the constructor parameter receiving the list, so an
                    // element of the wrong type is not caught here but only when it is used as T.
                    @Suppress("UNCHECKED_CAST", "DEPRECATION")
                    list.add(parcel.readParcelable<Parcelable>(ResolvedAdData::class.java.classLoader) as T)
                    index++
                }
                return list
            }
        }
    }

    /**
     * Reads its three values from the builder once, at construction, and keeps the builder's list
     * references; unlike ResolvedAdData it has no parcel support.
     */
    class AdLoadFailure(builder: AdParseResult.ErrorAdBuilder) : AdResolution(), RejectedAd {
        override val error: VideoAdLoadError = builder.error
        override val errorUrlTemplates: List<String> = builder.errors
        override val extensions: List<Extension> = builder.extensions
    }
}
