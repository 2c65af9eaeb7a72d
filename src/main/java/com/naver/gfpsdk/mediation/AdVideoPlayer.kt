package com.naver.gfpsdk.mediation

/** The app's video player that plays in-stream ads, and the callback it reports playback to. */
interface AdVideoPlayer {
    interface PlayerCallback
}
