/*
 * Represents where a VAST document comes from, either raw XML text or a URI, as parcelable
 * subtypes of the video ads request source. Each subtype writes one value to the parcel, and its
 * CREATOR reads it back in the same position, so writing and reading must stay in step.
 */
package com.naver.ads.video

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

sealed class VastRequestSource : VideoAdsRequestSource() {

    /**
     * Holds the VAST markup itself as a string.
     */
    internal data class XmlSource(
        val xml: String,
    ) : VastRequestSource() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            out: Parcel,
            flags: Int,
        ) {
            out.writeString(xml)
        }

        internal companion object CREATOR : Parcelable.Creator<XmlSource> {
            override fun createFromParcel(parcel: Parcel): XmlSource {
                // The non-null assertion throws a NullPointerException if the parcel yields null
                // at this position.
                val xml = parcel.readString()!!
                return XmlSource(xml)
            }

            override fun newArray(size: Int): Array<XmlSource?> = arrayOfNulls(size)
        }
    }

    /**
     * Holds a URI from which the VAST document is obtained.
     */
    internal data class UriSource(
        val uri: Uri,
    ) : VastRequestSource() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            out: Parcel,
            flags: Int,
        ) {
            out.writeParcelable(uri, flags)
        }

        internal companion object CREATOR : Parcelable.Creator<UriSource> {
            override fun createFromParcel(parcel: Parcel): UriSource {
                // Reads with this class's class loader so the Uri can be unparceled, and the
                // assertion throws if the slot held null.
                val uri = parcel.readParcelable<Uri>(UriSource::class.java.classLoader)!!
                return UriSource(uri)
            }

            override fun newArray(size: Int): Array<UriSource?> = arrayOfNulls(size)
        }
    }
}
