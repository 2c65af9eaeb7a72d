/*
 * Builds a verification entry from a VAST XML element and round-trips it through an Android
 * Parcel. Parsing reads the vendor attribute first, then walks the child elements, keeping a
 * JavaScript resource, the URL of a verificationNotExecuted tracking event and the verification
 * parameters text. The vendor is checked for null only after all children have been walked. The
 * parcel layout is the vendor, a presence flag followed by the optional resource, then the two
 * nullable strings, and the creator reads them back in that same order.
 */
package com.naver.ads.internal.video

import android.os.Parcel
import android.os.Parcelable

import com.naver.ads.util.Once
import com.naver.ads.util.Validate
import com.naver.ads.util.xml.XmlPullParserHelper
import com.naver.ads.video.vast.raw.Verification

import java.io.IOException

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

data class VastVerification(
    override val vendor: String,
    override val javaScriptResource: JavaScriptResourceImpl?,
    override val verificationNotExecutedUrl: String?,
    val verificationParameters: String?,
) : Verification, Parcelable {

    companion object : XmlPullParserHelper {
        internal const val VENDOR_TAG = "vendor"

        internal const val JAVASCRIPT_RESOURCE_TAG = "JavaScriptResource"

        internal const val TRACKING_EVENTS_TAG = "TrackingEvents"
        internal const val TRACKING_TAG = "Tracking"

        internal const val VERIFICATION_PARAMETERS_TAG = "VerificationParameters"

        internal const val EVENT_ATTRIBUTE = "event"
        internal const val VERIFICATION_NOT_EXECUTED_EVENT = "verificationNotExecuted"

        @JvmField
        val CREATOR: Parcelable.Creator<VastVerification> = VerificationCreator()

        @JvmStatic
        @Throws(XmlPullParserException::class, IOException::class)
        override fun createFromXmlPullParser(xpp: XmlPullParser): VastVerification {
            // The attribute is read while the parser still sits on this element's start tag,
            // before parseElements advances into the children.
            val vendor = xpp.getStringAttributeValue(VENDOR_TAG)
            var javaScriptResource by Once<JavaScriptResourceImpl>()
            var verificationNotExecutedUrl by Once<String>()
            var verificationParameters by Once<String>()

            xpp.parseElements(
                JAVASCRIPT_RESOURCE_TAG to { javaScriptResource = JavaScriptResourceImpl.parse(xpp) },
                TRACKING_EVENTS_TAG to {
                    xpp.parseElements(
                        TRACKING_TAG to {
                            val event = xpp.getStringAttributeValue(EVENT_ATTRIBUTE)
                            // The event name is compared ignoring case, so
                            // "VerificationNotExecuted" also matches; any other tracking event is
                            // skipped so that the parser moves past its content.
                            if (VERIFICATION_NOT_EXECUTED_EVENT.equals(event, true)) {
                                verificationNotExecutedUrl = xpp.getContent()
                            } else {
                                xpp.skip()
                            }
                        }
                    )
                },
                VERIFICATION_PARAMETERS_TAG to { verificationParameters = xpp.getContent() }
            )

            // Checked after parsing, so the element's children have already been consumed even
            // when the vendor turns out to be null.
            Validate.checkNotNull(vendor, "vendor is required attribute.")

            return VastVerification(
                vendor = vendor!!,
                javaScriptResource = javaScriptResource,
                verificationNotExecutedUrl = verificationNotExecutedUrl,
                verificationParameters = verificationParameters,
            )
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(vendor)
        // 0 marks a missing JavaScript resource, 1 is followed by its data
        if (javaScriptResource == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            javaScriptResource.writeToParcel(dest, flags)
        }
        // Nullable strings are written directly, since Parcel.writeString accepts null and
        // readString returns it as null.
        dest.writeString(verificationNotExecutedUrl)
        dest.writeString(verificationParameters)
    }

    override fun toString(): String {
        return "VerificationImpl(vendor=$vendor, javaScriptResource=$javaScriptResource, " +
            "verificationNotExecutedUrl=$verificationNotExecutedUrl, verificationParameters=$verificationParameters)"
    }

    class VerificationCreator : Parcelable.Creator<VastVerification> {
        override fun createFromParcel(source: Parcel): VastVerification {
            // Reads the fields in the order writeToParcel wrote them; a zero flag means no
            // resource follows, so the resource creator is called only for a nonzero flag.
            return VastVerification(
                vendor = source.readString()!!,
                javaScriptResource = if (source.readInt() == 0) {
                    null
                } else {
                    JavaScriptResourceImpl.CREATOR.createFromParcel(source)
                },
                verificationNotExecutedUrl = source.readString(),
                verificationParameters = source.readString(),
            )
        }

        override fun newArray(size: Int): Array<VastVerification?> {
            return arrayOfNulls(size)
        }
    }
}
