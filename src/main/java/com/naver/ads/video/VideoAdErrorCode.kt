/*
 * Lists video ad failures, each with a numeric code and a fixed message. The 1xx to 6xx codes are
 * grouped as parsing, wrapper, linear and companion errors.
 */
package com.naver.ads.video

/** Video ad error codes; code is the VAST error code sent in the ERRORCODE macro. */
enum class VideoAdErrorCode(val code: Int, val message: String) {
    VAST_PARSING_ERROR(100, "VAST XML parsing error."),
    VAST_LOAD_TIMEOUT(301, "Timeout of VAST URI provided in Wrapper element."),
    VAST_TOO_MANY_REDIRECTS(302, "Wrapper limit reached."),
    VAST_EMPTY_RESPONSE(303, "No VAST response after one or more Wrappers."),
    VIDEO_PLAY_ERROR(400, "General Linear error. Media player is unable to display the Linear Ad."),
    VAST_MEDIA_LOAD_TIMEOUT(402, "Timeout of MediaFile URI."),
    COMPANION_AD_RENDERING_FAILED(600, "General CompanionAds error."),
    COMPANION_ASSET_MISMATCH(601, "Unable to display Companion because creative dimensions do not fit within Companion display area."),
    COMPANION_AD_FETCHING_FAILED(603, "Unable to fetch CompanionAds/Companion resource."),
    /**
     * Declaration order does not follow the codes, e.g. 1205 is declared before 1005, so compare
     * by code and not by ordinal.
     */
    PLAYLIST_NO_CONTENT_TRACKING(1205, "Playlist has no content tracking."),
    FAILED_TO_REQUEST_ADS(1005, "Failed to request ads."),
    INVALID_ARGUMENTS(1101, "Invalid arguments."),
    INTERNAL_ERROR(900, "Internal error.")
}
