/*
 * Snapshots the device's audio output ports at construction as Audio entries, one per port in
 * getDevices order, empty if none.
 */
package jp.obvanex.sdk.android.v2.device

import android.content.Context
import android.media.AudioManager
import jp.obvanex.sdk.android.v2.IContextWrapper

class AudioProvider(contextWrapper: IContextWrapper) : IAudioProvider {

    override lateinit var audio: Array<IAudio>

    init {
        val audioManager =
            contextWrapper.getContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val audioPorts = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)

        val audio = mutableListOf<IAudio>()
        for (p in audioPorts) {
            // Stores the port's integer type as decimal text, not a name.
            audio.add(Audio(p.type.toString()))
        }

        this.audio = audio.toTypedArray()
    }
}
