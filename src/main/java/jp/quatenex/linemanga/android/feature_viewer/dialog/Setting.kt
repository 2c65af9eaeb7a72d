/*
 * Carries the viewer's reading direction and three switches through a Parcel. writeToParcel writes
 * them in constructor order, and Creator reads them back in that same order. A field that is added
 * or reordered must therefore change both sides together.
 */
package jp.quatenex.linemanga.android.feature_viewer.dialog

import android.os.Parcel
import android.os.Parcelable
import jp.quatenex.linemanga.android.feature_viewer.ReadDirection

data class Setting(
    val readDirection: ReadDirection,
    val isPeriodicViewer: Boolean,
    val enableBookmark: Boolean,
    val isPrevNextButtonReversed: Boolean,
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            // Stored by enum name, so readString()!! and valueOf throw if the name is absent or is
            // not a ReadDirection constant.
            writeString(readDirection.name)
            writeInt(if(isPeriodicViewer) 1 else 0)
            writeInt(if(enableBookmark) 1 else 0)
            writeInt(if(isPrevNextButtonReversed) 1 else 0)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Setting> = Creator()
    }

    class Creator: Parcelable.Creator<Setting> {
        override fun createFromParcel(parcel: Parcel): Setting {
            return with(parcel) {
                Setting(
                    ReadDirection.valueOf(readString()!!),
                    readInt() != 0,
                    readInt() != 0,
                    readInt() != 0,
                )
            }
        }

        override fun newArray(size: Int): Array<Setting?> {
            return arrayOfNulls(size)
        }
    }
}
