/*
 * Holds an ad network key with an optional error code and message, both null by default.
 */
package jp.tjkapp.adfurikunsdk.moviereward

class AdNetworkError(
    val adNetworkKey: String?,
    val errorCode: Int? = null,
    val errorMessage: String? = null
)
