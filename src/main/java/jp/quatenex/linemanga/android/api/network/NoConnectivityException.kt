/*
 * Marks a request that fails for lack of network as an IOException.
 */
package jp.quatenex.linemanga.android.api.network

import java.io.IOException

internal class NoConnectivityException(message: String) : IOException(message)
