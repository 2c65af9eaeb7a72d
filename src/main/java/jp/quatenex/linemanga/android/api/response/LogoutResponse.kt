/*
 * Logout reply whose optional result holds a message; both are writable only inside their classes.
 */
package jp.quatenex.linemanga.android.api.response

import jp.quatenex.linemanga.android.data.api.response.ApiResponse

class LogoutResponse : ApiResponse() {
    class Result {
        var message: String? = null
            private set
    }

    var result: Result? = null
        private set
}
