/*
 * Gson wrapper holding the failed_list array of failed reservation records.
 */
package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName

data class LocalReserveGarriFenFailedList(
	@SerializedName("failed_list") val failedList: List<LocalReserveGarriFenFailed>)
