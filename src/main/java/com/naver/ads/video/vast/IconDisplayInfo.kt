/*
 * Pairs an icon's resource code and value with a resolved icon, and makes the pair Parcelable.
 * Every ResolvedIcon property is copied from resolvedIcon once, when the object is constructed.
 * The parcel holds resourceCode, resourceValue, then the nested icon, and it is written and read
 * in that order.
 */
package com.naver.ads.video.vast

import android.os.Parcel
import android.os.Parcelable

/**
 * Metadata for displaying an icon.
 *
 * @property resourceCode The resource code of the icon.
 * @property resourceValue The resource value of the icon.
 * @property resolvedIcon The resolved icon information.
 */
data class IconDisplayInfo(
    val resourceCode: String?,
    val resourceValue: String?,
    val resolvedIcon: ResolvedIcon,
) : ResolvedIcon, Parcelable {

    init {
        // Looks up the static resource matching the resource code; the result is not kept.
        IconStaticResource.values().firstOrNull { it.code == resourceCode }
    }

    override val program = resolvedIcon.program

    override val width = resolvedIcon.width

    override val height = resolvedIcon.height

    override val xPosition = resolvedIcon.xPosition

    override val yPosition = resolvedIcon.yPosition

    override val duration = resolvedIcon.duration

    override val offset = resolvedIcon.offset

    override val apiFramework = resolvedIcon.apiFramework

    override val clickThroughUrlTemplate = resolvedIcon.clickThroughUrlTemplate

    override val clickTrackingUrlTemplates = resolvedIcon.clickTrackingUrlTemplates

    override val customClickUrlTemplates = resolvedIcon.customClickUrlTemplates

    override val impressionUrlTemplates = resolvedIcon.impressionUrlTemplates

    override val staticResources = resolvedIcon.staticResources

    override val iFrameResources = resolvedIcon.iFrameResources

    override val htmlResources = resolvedIcon.htmlResources

    /**
     * Enum class for static resources of an icon.
     */
    enum class IconStaticResource(val code: String) {

        /**
         * Codes are compared with resourceCode by exact, case-sensitive equality, so a null or
         * unmatched code finds no entry.
         */
        NDA_PROVIDER("NDA.MESSAGE.PROVIDER_NOTICE"),
        NDA_AD_PROVIDER("NDA.MESSAGE.AD_PROVIDER_NOTICE"),
        NDA_ELECTION_AD("NDA.MESSAGE.ELECTION_AD"),
        NDA_EVENT_ALERT("NDA.MESSAGE.EVENT_ALERT"),
        NDA_KEYWORD_AD("NDA.MESSAGE.KEYWORD_AD");

        companion object
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(resourceCode)
            writeString(resourceValue)
            // writeParcelable also records the icon's concrete class, and readParcelable uses that
            // class with this class's loader to rebuild it.
            writeParcelable(resolvedIcon, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IconDisplayInfo> = Creator()
    }

    class Creator : Parcelable.Creator<IconDisplayInfo> {

        override fun createFromParcel(parcel: Parcel): IconDisplayInfo {
            return parcel.run {
                IconDisplayInfo(
                    resourceCode = readString(),
                    resourceValue = readString(),
                    resolvedIcon = readParcelable<ResolvedIcon>(IconDisplayInfo::class.java.classLoader)!!
                )
            }
        }

        override fun newArray(size: Int): Array<out IconDisplayInfo?> {
            return arrayOfNulls(size)
        }
    }
}
