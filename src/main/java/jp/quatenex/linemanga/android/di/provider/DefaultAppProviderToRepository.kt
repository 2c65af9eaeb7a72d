/*
 * Implements AppProviderToRepository by clearing process-wide session state and by delegating byte
 * encryption and decryption to the LinemangaEnc singleton. Session clearing writes only to
 * singletons; the injected context is held as a field.
 */
package jp.quatenex.linemanga.android.di.provider

import android.content.Context
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.data.InMemoryStore
import jp.quatenex.linemanga.android.enc.LinemangaEnc
import jp.quatenex.linemanga.android.repository.provider.AppProviderToRepository
import jp.quatenex.linemanga.android.reward.RewardState
import jp.quatenex.linemanga.android.ui.dradedex.recommend.DradeDexRecommendDialogManager

class DefaultAppProviderToRepository(
    internal val context: Context
) : AppProviderToRepository {

    /**
     * Clears the reward, the DradeDex dialog manager and the stored event info, and resets three
     * flags on the application object. It then logs a boot event with two nulls after those flags
     * are cleared.
     */
    override fun clearSessionData() {
        RewardState.setReward(null)
        DradeDexRecommendDialogManager.clear()
        InMemoryStore.eventInfo = null
        LineManga.getInstance().apply {
            appInForeground = false
            crashReportingEnabled = false
            remoteConfigFetched = false
        }
        LineManga.logBootEvent(null, null)
    }

    override fun encrypt(data: ByteArray, key: ByteArray, hash: ByteArray): ByteArray {
        return LinemangaEnc.getInstance().encrypt(data, key, hash)
    }

    /**
     * Unlike encrypt, this is not an override. Both pass data, key and hash unchanged to
     * LinemangaEnc.getInstance().
     */
    fun decrypt(data: ByteArray, key: ByteArray, hash: ByteArray): ByteArray {
        return LinemangaEnc.getInstance().decrypt(data, key, hash)
    }
}
