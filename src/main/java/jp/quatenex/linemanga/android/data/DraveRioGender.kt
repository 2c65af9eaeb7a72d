/*
 * Maps gender choices to a display string resource and an integer parameter, and looks them up
 * from a stored integer or a recommendation Gender.
 */
package jp.quatenex.linemanga.android.data

import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.recommend.Gender

enum class DraveRioGender(val nameResource: Int, val param: Int) {
	UNKNOWN(R.string.periodic_week_sorting_all, 0),
	MALE(R.string.periodic_week_sorting_male, 1),
	FEMALE(R.string.periodic_week_sorting_female, 2);

	companion object {
		/**
		 * Scans the constants by param, so any id other than 0, 1 or 2 (for example 5) falls back
		 * to UNKNOWN.
		 */
		@JvmStatic
		fun valueOf(id: Int): DraveRioGender {
			for (d in values())
				if (d.param == id)
					return d;

			return UNKNOWN
		}

		@JvmStatic
		fun valueOf(gender: Gender): DraveRioGender {
			return when(gender) {
				Gender.UNKNOWN -> UNKNOWN
				Gender.MALE -> MALE
				Gender.FEMALE -> FEMALE
			}
		}
	}
}
