/*
 * Mutable holder for one network or download result: success and timeout flags, response body or
 * saved file path, sizes, timing and error details.
 */
package jp.tjkapp.adfurikunsdk.moviereward

data class GlossomAdsResponse(
    var isSuccess: Boolean = false,
    var isTimeout: Boolean = false,
    var data: String? = null,
    var requestUrl: String? = null,
    var filePath: String? = null,
    var zoneId: String? = null,
    var adId: String? = null,
    var contentSize: Int = 0,
    var downloadedSize: Int = 0,
    var elapsedTime: Float = 0f,
    var speed: Float = 0f,
    var responseCode: Int = 0,
    var errorMessage: String = ""
)
