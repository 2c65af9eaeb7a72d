/*
 * IOException carrying an optional message, so catch blocks for IOException catch it too.
 */
package jp.quatenex.linemanga.android.data.error

import java.io.IOException

class NoConnectivityException(message: String?) : IOException(message)
