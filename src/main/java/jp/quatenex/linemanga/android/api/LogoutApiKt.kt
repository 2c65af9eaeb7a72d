/*
 * Throttles logout requests through one file-level timer shared by every caller of
 * postLogoutInInterval.
 */
@file:JvmName("LogoutApiKt")

package jp.quatenex.linemanga.android.api

import jp.quatenex.linemanga.android.api.response.LogoutResponse
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean
import retrofit2.Call

private val isLogoutApiRequested = CheckIntervalBoolean()

fun LogoutApi.postLogoutInInterval(token: String): Call<LogoutResponse>? {
    if (isLogoutApiRequested.isWithinInterval()) {
        return null
    }
    // The time is recorded before the Call is built, so the interval starts even if that Call is
    // never executed.
    isLogoutApiRequested.updateAccessTime()
    return this.postLogout(token)
}
