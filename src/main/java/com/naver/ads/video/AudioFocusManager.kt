/*
 * Declares a contract for enabling audio focus handling with callbacks, requesting focus, and
 * giving focus up only when it is held.
 */
package com.naver.ads.video

interface AudioFocusManager {
    val audioFocusChangeCallbacks: AudioFocusChangeCallbacks?

    fun enable(callbacks: AudioFocusChangeCallbacks)

    fun disable()

    fun requestAudioFocus()

    fun abandonAudioFocusIfHeld()

    interface AudioFocusChangeCallbacks {
        fun onAudioFocusNone()

        fun onAudioFocusLoss()
    }
}
