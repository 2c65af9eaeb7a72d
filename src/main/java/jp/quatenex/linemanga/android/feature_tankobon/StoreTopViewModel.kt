package jp.quatenex.linemanga.android.feature_tankobon

import androidx.lifecycle.SavedStateHandle
import jp.quatenex.linemanga.android.data.recommend.Gender

/**
 * Falls back to Gender.UNKNOWN when no "gender_type" value is saved.
 */
fun SavedStateHandle.getGender(): Gender = get<Gender>("gender_type") ?: Gender.UNKNOWN
