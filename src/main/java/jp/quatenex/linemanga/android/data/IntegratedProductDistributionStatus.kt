/*
 * Holds which tab is current and whether the product was distributed for the periodic and store
 * sides, and flattens these into a Parcel for Android components.
 */
package jp.quatenex.linemanga.android.data

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Immutable

@Immutable
data class IntegratedProductDistributionStatus(
    val currentTabIsPeriodic: Boolean,
    val hasDistributedForPeriodic: Boolean,
    val hasDistributedForStore: Boolean
) : Parcelable {
    fun hasDistributedForAll(): Boolean = hasDistributedForPeriodic && hasDistributedForStore

    fun hasDistributedForCurrentTab(): Boolean {
        return if (currentTabIsPeriodic) hasDistributedForPeriodic else hasDistributedForStore
    }

    override fun describeContents(): Int = 0

    /**
     * Each boolean is written as 1 or 0; createFromParcel reads them in this same order, so
     * reordering either side swaps fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (currentTabIsPeriodic) 1 else 0)
        dest.writeInt(if (hasDistributedForPeriodic) 1 else 0)
        dest.writeInt(if (hasDistributedForStore) 1 else 0)
    }

    class Creator : Parcelable.Creator<IntegratedProductDistributionStatus> {
        /**
         * Any nonzero int reads as true.
         */
        override fun createFromParcel(parcel: Parcel) = IntegratedProductDistributionStatus(
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<IntegratedProductDistributionStatus?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by name when
         * unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<IntegratedProductDistributionStatus> = Creator()
    }
}
