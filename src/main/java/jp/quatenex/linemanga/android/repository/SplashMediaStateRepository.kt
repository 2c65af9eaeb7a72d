package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.Splash
import kotlinx.coroutines.flow.Flow

interface SplashMediaStateRepository {

    /**
     * A one-shot suspend call, whereas observeSplashMedia reports through a Flow of Unit.
     */
    suspend fun prepareSplashMedia(list: List<Splash>): Any?

    fun observeSplashMedia(list: List<Splash>): Flow<Unit>

}
