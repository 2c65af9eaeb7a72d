package jp.quatenex.linemanga.android.repository

import kotlinx.coroutines.flow.Flow

/**
 * Each operation returns a Flow of Unit, signalling completion rather than data.
 */
interface LoginManageRepository {

    fun setAutoLogin(
        autoLogin: Boolean
    ): Flow<Unit>

    fun requestLoginCode(
        value: String
    ): Flow<Unit>

    fun updateLoginCredentials(
        loginId: String,
        password: String
    ): Flow<Unit>

    fun requestPasswordReset(
        email: String
    ): Flow<Unit>

}
