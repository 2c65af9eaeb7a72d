/*
 * Bundles the resolved ads of a VAST response with its error URL templates and version, and makes
 * them Parcelable. writeToParcel and Creator must agree on order: the ad count, each ad, the error
 * templates, then the version.
 */
package com.naver.ads.video.vast

import android.os.Parcel
import android.os.Parcelable

data class ResolvedVast(
    val resolvedAds: MutableList<ResolvedAd>,
    val errorUrlTemplates: ArrayList<String>,
    val version: String?,
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            // The ads are written as their count followed by each ad.
            writeInt(resolvedAds.size)
            resolvedAds.forEach { ad ->
                writeParcelable(ad, flags)
            }
            writeStringList(errorUrlTemplates)
            writeString(version)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResolvedVast> = Creator()
    }

    class Creator : Parcelable.Creator<ResolvedVast> {

        override fun createFromParcel(parcel: Parcel): ResolvedVast {
            return parcel.run {
                val size = readInt()
                // Capacity is preset from the stored count. Each ad is read with this class's
                // loader and must be non-null, or !! throws.
                val resolvedAds = ArrayList<ResolvedAd>(size)
                repeat(size) {
                    resolvedAds.add(readParcelable<ResolvedAd>(ResolvedVast::class.java.classLoader)!!)
                }
                // For parcels written by writeToParcel, createStringArrayList returns a non-null
                // list, because errorUrlTemplates is never null when written.
                ResolvedVast(
                    resolvedAds = resolvedAds,
                    errorUrlTemplates = createStringArrayList()!!,
                    version = readString()
                )
            }
        }

        override fun newArray(size: Int): Array<out ResolvedVast?> {
            return arrayOfNulls(size)
        }
    }
}
