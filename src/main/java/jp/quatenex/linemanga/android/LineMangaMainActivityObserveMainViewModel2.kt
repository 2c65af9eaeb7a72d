package jp.quatenex.linemanga.android

import jp.quatenex.linemanga.android.utils.MissionEventUtils
import app.layout.modifier.RecommendCallbackHub
import unnamed.DispatchRunnable

/** Clears the pending popup message and shows the mission event for it. */
fun LineMangaMainActivity.observeMainViewModel2(message: String) {
    // Cleared before showing, so the same message is not handled again when observed later.
    lineMangaMainViewModel.viewerClosePopupMessage.value = null
    MissionEventUtils.showMissionEventDelayed(
        supportFragmentManager,
        message,
        RecommendCallbackHub(this, 17),
        DispatchRunnable(lineMangaMainViewModel, 12)
    )
}
