package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.Splash
import jp.quatenex.linemanga.android.data.splashmedia.SplashMediaAction
import kotlinx.coroutines.flow.Flow

interface SplashMediaStateRepository {

    /**
     * A one-shot suspend call choosing what to do with the splash media (show, download or
     * nothing), whereas downloadSplashMovies downloads the movie files through a Flow of Unit.
     */
    suspend fun prepareSplashMedia(splashes: List<Splash>?): SplashMediaAction

    fun downloadSplashMovies(splashes: List<Splash>): Flow<Unit>

}
