/*
 * Sealed set of companion ad lifecycle events, each implementing VastEventProvider through this
 * base. Every case carries the resolved companion, except Error, where the companion may be null
 * and an error code is added.
 */
package com.naver.ads.video.player

import com.naver.ads.video.VideoAdErrorCode
import com.naver.ads.video.vast.ResolvedCompanion

sealed class CompanionEvent : VastEventProvider {

    class Selected(val resolvedCompanion: ResolvedCompanion) : CompanionEvent()

    class Clicked(val resolvedCompanion: ResolvedCompanion) : CompanionEvent()

    class CreativeView(val resolvedCompanion: ResolvedCompanion) : CompanionEvent()

    class Close(val resolvedCompanion: ResolvedCompanion) : CompanionEvent()

    class Error(val resolvedCompanion: ResolvedCompanion?, val errorCode: VideoAdErrorCode) : CompanionEvent()
}
