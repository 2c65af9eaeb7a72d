/*
 * Gson-mapped reward pairing an event with an incentive, the remaining progress count and an
 * optional logging context.
 */
package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName

data class MangaReward(
	val event: MangaRewardEventDescription,
	val incentive: MangaRewardIncentive,
	@SerializedName("remaining_progress_event_value") val remaining: Int,
	@SerializedName("log_context") private val _logContext: Map<String, String>? = null
) {
	/**
	 * Falls back to an empty map, so callers never have to handle a missing log_context.
	 */
	val logContext: Map<String, String>
		get() = _logContext ?: emptyMap()

	/**
	 * True only when both the event and the incentive report valid.
	 */
	val isValid: Boolean
		get() = event.isValid && incentive.isValid
}
