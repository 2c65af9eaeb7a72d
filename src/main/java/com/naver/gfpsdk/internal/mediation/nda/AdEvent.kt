package com.naver.gfpsdk.internal.mediation.nda

/**
 * Event fired by [Ad].
 */
interface AdEvent {

    /**
     *  The listener for [AdEvent].
     */
    interface AdEventListener {

        /**
         * Sent when the event occurred.
         *
         * @param adEvent the [AdEvent] the event occurred.
         */
        fun onAdEvent(adEvent: AdEvent)
    }

    /**
     *  The type of [AdEvent].
     */
    enum class AdEventType {

        /**
         * The event that notifies the ad is clicked
         */
        AD_CLICKED,

        /**
         * The event that notifies the ad is muted or unmuted.
         */
        AD_MUTED,

        /**
         * The event that notifies a privacy button is clicked.
         */
        PRIVACY_CLICKED,

        /**
         * BaseAdRenderer has no helper method for the FULL_SCREEN_AD_* types. A subclass has to
         * build them with createAdEvent and send them through its callback itself.
         */
        FULL_SCREEN_AD_CLOSED,

        FULL_SCREEN_AD_START,

        FULL_SCREEN_AD_IMPRESSION,

        /**
         * Like the other types, this event carries only the extra its sender supplies.
         * createAdEvent passes an empty map when none is given.
         */
        FULL_SCREEN_AD_COMPLETE,

        /**
         * The event that notifies a markup type ad is loaded.
         */
        MARKUP_AD_LOADED,

        /**
         * The event that notifies the meta of the markup type ad has been changed.
         */
        MARKUP_AD_META_CHANGED,

        /**
         * The event that notifies the markup type ad has been resized.
         */
        MARKUP_AD_RESIZED,

        /**
         * The event that notifies the markup type ad is removed.
         */
        MARKUP_AD_UNLOADED,

        /**
         * The event that notifies a lazy media failed.
         */
        LAZY_RENDER_MEDIA_FAILED
    }

    /**
     * The type of the event.
     *
     * @see [AdEventType]
     */
    val type: AdEventType

    /**
     * Additional info for the event.
     */
    val extra: Map<String, String>
}
