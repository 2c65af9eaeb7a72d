/*
 * Holds three groups of viewability tracking URIs and carries them both from XML and across
 * Android Parcels. createFromXmlPullParser sorts Viewable, NotViewable and ViewUndetermined
 * contents into separate lists. writeToParcel and the Creator then move those lists as string
 * lists in one fixed order.
 */
package com.naver.ads.internal.video

import android.os.Parcel
import android.os.Parcelable
import com.naver.ads.util.xml.XmlPullParserHelper
import com.naver.ads.video.vast.raw.ViewableImpression
import org.xmlpull.v1.XmlPullParser

data class ViewableImpressionImpl(
    override val viewable: List<String>,
    override val notViewable: List<String>,
    override val viewUndetermined: List<String>
) : ViewableImpression {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcels carry no field names, so this write order must match the read order in
     * createFromParcel. Swapping two lines would silently exchange the lists.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeStringList(viewable)
        out.writeStringList(notViewable)
        out.writeStringList(viewUndetermined)
    }

    class ViewableImpressionCreator : Parcelable.Creator<ViewableImpressionImpl> {

        /**
         * Reads the three lists back by position, mirroring writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): ViewableImpressionImpl {
            return ViewableImpressionImpl(
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<ViewableImpressionImpl?> {
            return arrayOfNulls(size)
        }
    }

    companion object : XmlPullParserHelper {
        @JvmField
        val CREATOR: Parcelable.Creator<ViewableImpressionImpl> = ViewableImpressionCreator()

        const val viewableTag: String = "Viewable"

        const val notViewableTag: String = "NotViewable"

        const val viewUndeterminedTag: String = "ViewUndetermined"

        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): ViewableImpressionImpl {
            val viewable: MutableList<String> = ArrayList()
            val notViewable: MutableList<String> = ArrayList()
            val viewUndetermined: MutableList<String> = ArrayList()

            // Each tag may appear many times, and its contents accumulate per category in document
            // order.
            xpp.parseElements(
                viewableTag to { viewable.addIfNotNull(xpp.getContent()) },
                notViewableTag to { notViewable.addIfNotNull(xpp.getContent()) },
                viewUndeterminedTag to { viewUndetermined.addIfNotNull(xpp.getContent()) }
            )

            return ViewableImpressionImpl(viewable, notViewable, viewUndetermined)
        }
    }
}
