/*
 * A closed set of user-driven player events, each also a VastEventProvider, so a when over them
 * can be exhaustive.
 */
package com.naver.ads.video.player

internal sealed interface PlayerEvent : VastEventProvider {
    object Mute: PlayerEvent
    object Unmute: PlayerEvent
    object Pause: PlayerEvent
    object Play: PlayerEvent
    object Rewind: PlayerEvent
    object Skip: PlayerEvent
    object Click: PlayerEvent
    object Close: PlayerEvent
}
