/*
 * Encrypts strings with AES-GCM and decrypts them back, encoding text as UTF-8.
 */
package jp.quatenex.linemanga.android.datastore.crypto

import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

import kotlin.text.Charsets

/**
 * AES/GCM/NoPadding で暗号化・復号するヘルパー
 */
object CipherHelper {
    /**
     * 暗号化。復号時に利用するinitializationVector (initVec)も合わせて返す。
     */
    fun encrypt(secretKey: SecretKey, source: String): Pair<ByteArray, ByteArray> {
        val plaintext: ByteArray = source.toByteArray(Charsets.UTF_8)
        val cipher: Cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // No IV is passed here, so the provider generates one; callers must keep it together with
        // the ciphertext.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey)
        val initVector: ByteArray = cipher.iv
        val ciphertext: ByteArray = cipher.doFinal(plaintext)
        // The first value of the pair is the IV and the second is the ciphertext; decrypt takes
        // them in that same order.
        return Pair(initVector, ciphertext)
    }

    /**
     * 復号
     */
    fun decrypt(secretKey: SecretKey, initVector: ByteArray, source: ByteArray): String {
        val cipher: Cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // The tag length of 128 bits must match the one used when encrypting; doFinal throws if
        // the tag check fails.
        val spec = GCMParameterSpec(128, initVector)
        cipher.init(Cipher.DECRYPT_MODE, secretKey, spec)
        val plaintextBytes: ByteArray = cipher.doFinal(source)
        return String(plaintextBytes, Charsets.UTF_8)
    }
}
