package com.naver.gfpsdk

/**
 * Kind of ad failure carried by a GfpError. Codes are grouped: 1xx initialisation and load
 * requests, 2xx load results, 3xx rendering and playback, 9xx internal.
 */
enum class GfpErrorType(val errorCode: Int, val defaultErrorMessage: String) {
    INIT_ERROR(100, "Initialization failed."),
    LOAD_PARAM_ERROR(101, "Invalid ad request parameters."),
    LOAD_REQUEST_WF_ERROR(102, "Ad request failed."),
    LOAD_REQUEST_TIMEOUT_ERROR(103, "Ad request timed out."),
    LOAD_PARSE_WF_ERROR(104, "Ad response could not be parsed."),
    LOAD_NO_FILL_ERROR(200, "No ad to show."),
    LOAD_ERROR(201, "Ad load failed."),
    NATIVE_RENDERING_ERROR(300, "Native ad rendering failed."),
    INTERSTITIAL_RENDERING_ERROR(301, "Interstitial ad rendering failed."),
    REWARDED_RENDERING_ERROR(302, "Rewarded ad rendering failed."),
    VIDEO_PLAYBACK_ERROR(303, "Video playback failed."),
    INTERNAL_ERROR(900, "Internal error."),
}
