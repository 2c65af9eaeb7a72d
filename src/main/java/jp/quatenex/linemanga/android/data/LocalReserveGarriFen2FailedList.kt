/*
 * Holds failed records under the failed_list key and can refill them by converting an older list.
 */
package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName

data class LocalReserveGarriFen2FailedList(
    @SerializedName("failed_list") var failedList: MutableList<LocalReserveGarriFen2Failed>
) {
    fun convert(oldList: LocalReserveGarriFenFailedList) {
        // Clearing first makes convert replace existing entries rather than append to them.
        failedList.clear()

        for (failed in oldList.failedList) {
            failedList.add(LocalReserveGarriFen2Failed(failed))
        }
    }
}
