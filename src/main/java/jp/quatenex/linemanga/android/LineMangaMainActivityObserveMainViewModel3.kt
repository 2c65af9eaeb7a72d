package jp.quatenex.linemanga.android

import app.callbacks2.MainActionFunction

/**
 * Hands pollMissionEvent a callback invoking MainActionFunction(this, 7).
 */
fun LineMangaMainActivity.observeMainViewModel3(dashboardData: Unit) {
    pollMissionEvent { MainActionFunction(this, 7).invoke() }
}
