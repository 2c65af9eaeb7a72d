package jp.quatenex.linemanga.android

import jp.quatenex.linemanga.android.data.draverio.CompletionSorting
import jp.quatenex.linemanga.android.data.recommend.Gender

internal suspend fun LineMangaMainViewModel.initForGender(gender: Gender) {
    // Runs first, so the gender is stored even if a later line throws.
    genderContentFilterRepository.updateGender(gender)
    // The results of these calls are not used.
    LineManga.getInstance()
    CompletionSorting.valueOf(gender).param
}
