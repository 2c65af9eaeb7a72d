/*
 * Lists the benefit icon kinds with the JSON name of each, where UNKNOWN has none, and parcels
 * each constant by writing its enum name.
 */
package jp.quatenex.linemanga.android.data

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Immutable

@Immutable
enum class BenefitIcon(val jsonName: String?) : Parcelable {
    ZERO_PASS("ZERO_PASS"),
    DAILY_FREE("DAILY_FREE"),
    NO_ICON("NO_ICON"),
    UNKNOWN(null);

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writing name rather than jsonName lets UNKNOWN, whose jsonName is null, still
        // round-trip.
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BenefitIcon> {
            override fun createFromParcel(parcel: Parcel): BenefitIcon {
                // The constant is rebuilt by name through valueOf, so a null or unmatched string
                // throws.
                return BenefitIcon.valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<out BenefitIcon?> = arrayOfNulls(size)
        }
    }
}
