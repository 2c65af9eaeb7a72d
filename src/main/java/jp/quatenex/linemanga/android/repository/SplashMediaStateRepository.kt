package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.Splash
import jp.quatenex.linemanga.android.data.splashmedia.SplashMediaAction
import kotlinx.coroutines.flow.Flow

interface SplashMediaStateRepository {

    /**
     * A one-shot suspend call choosing what to do with the splash media (show, download or
     * nothing), whereas observeSplashMedia downloads the movie files through a Flow of Unit.
     */
    suspend fun prepareSplashMedia(list: List<Splash>?): SplashMediaAction

    fun observeSplashMedia(list: List<Splash>): Flow<Unit>

}
