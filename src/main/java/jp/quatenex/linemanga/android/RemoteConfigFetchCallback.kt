package jp.quatenex.linemanga.android

/** Told when a Remote Config fetch or activation has finished, so tracking can be stopped if it is now off. */
interface RemoteConfigFetchCallback {
    fun stopTrackingServiceIfDisabled()
}
