/*
 * Pairs a default and a dark StyleRecord with an optional nested rich Style, read from JSON or
 * carried through a Parcel. resolveRecord picks one record for the current theme. fromJson and
 * CREATOR both recurse into rich, so the nesting depth follows the input.
 */
package com.naver.gfpsdk.internal.services.adcall

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.naver.ads.util.json.JSONHelper
import com.naver.gfpsdk.GfpTheme
import com.naver.gfpsdk.isDarkTheme
import org.json.JSONObject

data class Style(
    val default: StyleRecord?,
    val dark: StyleRecord?,
    val rich: Style?
) : Parcelable {
    companion object : JSONHelper {

        /**
         * In a dark theme, a missing dark record falls back to default. In any other theme dark is
         * ignored, so a Style holding only dark yields null.
         */
        internal fun resolveRecord(style: Style, context: Context, theme: GfpTheme): StyleRecord? {
            return if (theme.resolvedTheme.isDarkTheme(context)) {
                style.dark ?: style.default
            } else {
                style.default
            }
        }

        /**
         * rich is parsed by this same function, so a missing rich key gives null and ends the
         * recursion. StyleRecord.fromJson returns null instead of throwing, so a bad default or
         * dark object nulls only that field.
         */
        fun fromJson(json: JSONObject?): Style? {
            json ?: return null
            return runCatching {
                Style(
                    default = StyleRecord.fromJson(json.optJSONObject("default")),
                    dark = StyleRecord.fromJson(json.optJSONObject("dark")),
                    rich = fromJson(json.optJSONObject("rich"))
                )
            }.getOrNull()
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Style> = object : Parcelable.Creator<Style> {
            // Each field is preceded by an int marker, 0 for null and nonzero for present.
            // writeToParcel writes them in the order default, dark, rich, and reads must follow
            // that same order.
            override fun createFromParcel(parcel: Parcel): Style {
                return Style(
                    default = if (parcel.readInt() == 0) null else StyleRecord.CREATOR.createFromParcel(parcel),
                    dark = if (parcel.readInt() == 0) null else StyleRecord.CREATOR.createFromParcel(parcel),
                    rich = if (parcel.readInt() == 0) null else Style.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<Style?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (default == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            default.writeToParcel(out, flags)
        }
        if (dark == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            dark.writeToParcel(out, flags)
        }
        if (rich == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            rich.writeToParcel(out, flags)
        }
    }
}
