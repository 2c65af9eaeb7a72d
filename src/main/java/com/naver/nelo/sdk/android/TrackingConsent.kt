package com.naver.nelo.sdk.android

/**
 * AppLogger's builder stores the chosen value in NeloConfig.trackingConsent.
 */
enum class TrackingConsent {
    /**
     *
     * The user has not yet provided consent.
     *
     */
    PENDING,

    /**
     *
     * The user has granted tracking consent.
     *
     */
    GRANTED,

    /**
     *
     * The user has explicitly not granted tracking consent.
     *
     */
    NOT_GRANTED
}
