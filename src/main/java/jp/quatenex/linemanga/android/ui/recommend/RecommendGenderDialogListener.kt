package jp.quatenex.linemanga.android.ui.recommend

import jp.quatenex.linemanga.android.data.recommend.Gender

/**
 * Receives the gender chosen in RecommendGenderSelectDialog.
 */
fun interface RecommendGenderDialogListener {
    fun onGenderSelected(gender: Gender)
}
