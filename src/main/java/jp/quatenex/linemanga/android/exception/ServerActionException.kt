/*
 * IOException that also carries a serverMessage, settable after creation, which starts as null.
 */
package jp.quatenex.linemanga.android.exception

import java.io.IOException

class ServerActionException(message: String?) : IOException(message) {
    var serverMessage: String? = null
}
