package jp.quatenex.linemanga.android.data.extensions

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * バイト列を暗号化する
 *
 * @param key 暗号化に使うKey
 * @param iv IV初期ベクトル
 * @return 暗号化されたバイト列
 */
fun ByteArray.encrypt(key: ByteArray, iv: ByteArray): ByteArray {
    val keySpec = SecretKeySpec(key, "AES")
    val ivSpec = IvParameterSpec(iv)

    val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
    cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec)
    return cipher.doFinal(this)
}

/**
 * バイト列を復号化する
 *
 * @param key 暗号化に使うKey
 * @param iv IV初期ベクトル
 * @return 暗号が解除されたバイト列
 */
fun ByteArray.decrypt(key: ByteArray, iv: ByteArray): ByteArray {
    val keySpec = SecretKeySpec(key, "AES")
    val ivSpec = IvParameterSpec(iv)

    val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
    cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec)
    return cipher.doFinal(this)
}
