/*
 * Declares what repositories obtain from outside: clearing session data and encrypting bytes with
 * a key and hash.
 */
package jp.quatenex.linemanga.android.repository.provider

/**
 * Repositoryが外部からとってくるデータはここから取得する
 */
interface AppProviderToRepository {
    fun clearSessionData()

    fun encrypt(data: ByteArray, key: ByteArray, hash: ByteArray): ByteArray
}
