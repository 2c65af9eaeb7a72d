package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.LoginDevice
import kotlinx.coroutines.flow.Flow

/**
 * Login, device list, local cleanup and device logout. Each call returns a cold flow.
 */
interface LoginManageRepository {

    /** Cleans up local data and, with autoLogin, the session. */
    fun setAutoLogin(
        autoLogin: Boolean
    ): Flow<Unit>

    /** Devices logged in with the given token. */
    fun getLoginDevices(
        lineMangaToken: String
    ): Flow<List<LoginDevice>>

    /** Logs in as mid (the LINE mid) from the named device. */
    fun updateLoginCredentials(
        mid: String,
        deviceName: String
    ): Flow<Unit>

    /** Logs the device with this token out; emits the server message. */
    fun logout(
        token: String
    ): Flow<String?>

}
