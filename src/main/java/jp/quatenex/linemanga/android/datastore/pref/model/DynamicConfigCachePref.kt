package jp.quatenex.linemanga.android.datastore.pref.model

import kotlinx.serialization.Serializable

/**
 * The dynamic config cache, encrypted (AES/GCM), with the IV its decryption needs.
 */
@Serializable
data class DynamicConfigCachePref(
    val originDataValue: List<Byte> = emptyList(),
    val ivDataValue: List<Byte> = emptyList(),
) {
    val encryptedData: List<Byte> get() = originDataValue
    val iv: List<Byte> get() = ivDataValue
}
