/*
 * Holds styling values: colors, opacity, corner radius, four margins, shadow settings, maximum
 * width and a gravity bit set. fromJson reads them from a JSON object and fills in defaults for
 * missing keys. writeToParcel and CREATOR move them across a Parcel in one fixed field order.
 * computeGravity turns the response's gravity flags into an Android Gravity value.
 */
package com.naver.gfpsdk.internal.services.adcall

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import android.view.Gravity
import com.naver.ads.util.json.JSONHelper
import org.json.JSONObject

data class StyleRecord(
    val bgColor: String?,
    val textColor: String?,
    val alpha: Float,
    val radius: Int,
    val leftMargin: Int,
    val topMargin: Int,
    val rightMargin: Int,
    val bottomMargin: Int,
    val shadowColor: String?,
    val shadowAlpha: Float,
    val shadowX: Int,
    val shadowY: Int,
    val shadowBlur: Int,
    val shadowSpread: Int,
    val maxWidth: Int,
    /** Any combination of following flags
     *  Left = 1, Right = 2, Top = 4, Bottom = 8
     *  CenterHorizontal = 16, CenterVertical = 32, Center = 48 */
    val gravity: Int
) : Parcelable {
    companion object : JSONHelper {

        /** Gravity flag of the response to the matching [Gravity] value */
        @SuppressLint("RtlHardcoded")
        val GRAVITY_FLAGS: Map<Int, Int> = mapOf(
            1 to Gravity.LEFT,
            2 to Gravity.RIGHT,
            4 to Gravity.TOP,
            8 to Gravity.BOTTOM,
            16 to Gravity.CENTER_HORIZONTAL,
            32 to Gravity.CENTER_VERTICAL,
            48 to Gravity.CENTER
        )

        /**
         * With org.json, a missing color key gives an empty string rather than null. alpha and
         * shadowAlpha are read as text and fall back to 1 when missing or not numeric: 0.5 or
         * "0.5" gives 0.5, while "abc" gives 1. Every integer field defaults to 0 when its key is
         * missing.
         */
        fun fromJson(json: JSONObject?): StyleRecord? {
            json ?: return null
            return runCatching {
                StyleRecord(
                    bgColor = json.optString("bgColor"),
                    textColor = json.optString("textColor"),
                    alpha = json.optString("alpha").toFloatOrNull() ?: 1f,
                    radius = json.optInt("radius"),
                    leftMargin = json.optInt("leftMargin"),
                    topMargin = json.optInt("topMargin"),
                    rightMargin = json.optInt("rightMargin"),
                    bottomMargin = json.optInt("bottomMargin"),
                    shadowColor = json.optString("shadowColor"),
                    shadowAlpha = json.optString("shadowAlpha").toFloatOrNull() ?: 1f,
                    shadowX = json.optInt("shadowX"),
                    shadowY = json.optInt("shadowY"),
                    shadowBlur = json.optInt("shadowBlur"),
                    shadowSpread = json.optInt("shadowSpread"),
                    maxWidth = json.optInt("maxWidth"),
                    gravity = json.optInt("gravity")
                )
            }.getOrNull()
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<StyleRecord> {
            // Reads the sixteen fields in exactly the order writeToParcel writes them. Strings sit
            // at positions 1, 2 and 9, floats at 3 and 10, and the rest are ints. Any mismatch
            // shifts every later read.
            override fun createFromParcel(parcel: Parcel): StyleRecord {
                return StyleRecord(
                    bgColor = parcel.readString(),
                    textColor = parcel.readString(),
                    alpha = parcel.readFloat(),
                    radius = parcel.readInt(),
                    leftMargin = parcel.readInt(),
                    topMargin = parcel.readInt(),
                    rightMargin = parcel.readInt(),
                    bottomMargin = parcel.readInt(),
                    shadowColor = parcel.readString(),
                    shadowAlpha = parcel.readFloat(),
                    shadowX = parcel.readInt(),
                    shadowY = parcel.readInt(),
                    shadowBlur = parcel.readInt(),
                    shadowSpread = parcel.readInt(),
                    maxWidth = parcel.readInt(),
                    gravity = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<StyleRecord?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A flag counts only when all of its bits are set in gravity, and the matching Gravity values
     * are ORed. For example, 5 (Left|Top) gives LEFT or TOP. 48 also matches 16 and 32, which OR
     * to the same CENTER. When no known flag is set, the result is Gravity.NO_GRAVITY.
     */
    fun computeGravity(): Int {
        // For example, gravity 9 (Left|Bottom) keeps only keys 1 and 8, because 9 and 16 is 0, so
        // the result is LEFT or BOTTOM. Bits outside the seven keys, such as 64, are ignored. The
        // map's iteration order does not change the result, because OR gives the same value in any
        // order.
        return GRAVITY_FLAGS
            .filter { (key, _) -> (gravity and key) == key }
            .map { (_, value) -> value }
            .fold(Gravity.NO_GRAVITY) { acc, i -> acc or i }
    }

    override fun describeContents(): Int = 0

    /**
     * Fields are written in declaration order, and CREATOR must mirror any change made here.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(bgColor)
        out.writeString(textColor)
        out.writeFloat(alpha)
        out.writeInt(radius)
        out.writeInt(leftMargin)
        out.writeInt(topMargin)
        out.writeInt(rightMargin)
        out.writeInt(bottomMargin)
        out.writeString(shadowColor)
        out.writeFloat(shadowAlpha)
        out.writeInt(shadowX)
        out.writeInt(shadowY)
        out.writeInt(shadowBlur)
        out.writeInt(shadowSpread)
        out.writeInt(maxWidth)
        out.writeInt(gravity)
    }
}
