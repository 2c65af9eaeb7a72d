/*
 * Sends one HTTP request and turns its outcome into a Result, blocking the calling thread until
 * the request is done. executeApi first waits out an optional test delay and then opens a
 * Firebase-instrumented connection with fixed timeouts. It applies the headers, logs the request
 * and writes the body. A status of 400 or above becomes a server error; any other status has its
 * whole body read and passed to the caller's parser. Open failures, I/O failures and JSON failures
 * each map to a Result.Error with its own status and message resource, and an opened connection is
 * disconnected on every path.
 */
package com.linecorp.billing.google.network

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.linecorp.billing.google.Logger
import com.linecorp.billing.google.R
import com.linecorp.billing.google.api.LineBillingResponseStatus
import com.linecorp.billing.google.network.request.HttpRequest
import com.linecorp.billing.google.network.request.HttpRequestHeader
import com.linecorp.billing.google.network.response.Failure
import com.linecorp.billing.google.network.response.HttpResponseParser
import com.linecorp.billing.google.network.response.Result
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.net.URLDecoder
import java.net.URLStreamHandler
import kotlinx.coroutines.delay
import org.json.JSONException

/**
 * A null streamHandler lets URL pick its default handler for the scheme; a supplied one replaces
 * it.
 */
internal class BillingHttpClient(private val streamHandler: URLStreamHandler? = null) {

    fun <T> executeApi(request: HttpRequest, httpResponseParser: HttpResponseParser<T>): Result<T> {
        // runBlocking lets the suspending test delay run while executeApi itself stays an ordinary
        // blocking call.
        return kotlinx.coroutines.runBlocking {
            checkApiDelayRequest(request)

            val connection: HttpURLConnection? = try {
                // With a null context URL, request.url must be absolute or MalformedURLException
                // is thrown; a non-HTTP connection fails the safe cast and also yields null.
                FirebasePerfUrlConnection.instrument(URL(null, request.url, streamHandler).openConnection())
                    .let {
                        (it as? HttpURLConnection)?.apply {
                            doOutput = true
                            connectTimeout = TIME_OUT
                            readTimeout = TIME_OUT
                            // An unsupported method makes this setter throw ProtocolException, an
                            // IOException, which the catch below turns into a null connection.
                            requestMethod = request.method
                        }
                    }
            } catch (e: MalformedURLException) {
                Logger.error("openConnection is failed by MalformedURLException: ${e.message}")
                null
            } catch (e: IOException) {
                Logger.error("openConnection is failed by IOException: ${e.message}")
                null
            }

            if (connection == null) {
                Logger.verbose("connection error occurred")
                Result.Error(
                    failure = Failure(
                        responseStatus = LineBillingResponseStatus.NETWORK_ERROR,
                        messageResId = R.string.line_billing_google_connection_error,
                        message = "network error, openConnection() failed"
                    )
                )
            } else {
                try {
                    // Headers must be set and requestProperties read before connect(), since
                    // HttpURLConnection throws IllegalStateException for both once connected.
                    setRequestHeaders(connection, request.header)
                    logRequest(connection, request)

                    connection.connect()
                    // use closes the output stream even when the write throws.
                    BufferedOutputStream(connection.outputStream).use {
                        it.write(request.body?.bytes)
                        it.flush()
                    }

                    // For example, 404 or 500 yields SERVER_ERROR without reading the body, while
                    // 200 or 302 goes on to parsing.
                    if (connection.responseCode >= HttpURLConnection.HTTP_BAD_REQUEST) {
                        Logger.error("server error: ${connection.responseCode}")
                        Result.Error(
                            failure = Failure(
                                responseStatus = LineBillingResponseStatus.SERVER_ERROR,
                                messageResId = R.string.line_billing_google_try_again,
                                message = "server error with http response code: ${connection.responseCode}"
                            )
                        )
                    } else {
                        // The full body is read into a string first so the same text can be both
                        // logged and parsed.
                        val responseBody = BufferedInputStream(connection.inputStream)
                            .use { HttpResponseParser.readAll(it) }
                        logResponse(connection, responseBody)
                        Result.Success(data = httpResponseParser.parse(responseBody))
                    }
                } catch (e: IOException) {
                    Logger.error("IOException: ${e.message}")
                    Result.Error(
                        failure = Failure(
                            responseStatus = LineBillingResponseStatus.NETWORK_ERROR,
                            messageResId = R.string.line_billing_google_connection_error,
                            message = "network error, connect() or write() failed"
                        )
                    )
                } catch (e: JSONException) {
                    Logger.error("JSONException: ${e.message}")
                    Result.Error(
                        failure = Failure(
                            responseStatus = LineBillingResponseStatus.INTERNAL_ERROR,
                            messageResId = R.string.line_billing_google_try_again,
                            message = "JSON parsing failed"
                        )
                    )
                } finally {
                    connection.disconnect()
                }
            }
        }
    }

    @Suppress("NAME_SHADOWING")
    private suspend fun checkApiDelayRequest(request: HttpRequest) {
        request
            .takeIf { it.isTestApiDelay }
            ?.let { request ->
                Logger.debug("api delay test - start: ${request.testApiDelayTimeMs}")
                delay(timeMillis = request.testApiDelayTimeMs)
                Logger.verbose("api delay test - done")
            }
    }

    private fun setRequestHeaders(connection: HttpURLConnection, header: HttpRequestHeader) {
        // setRequestProperty replaces any earlier value for the same key, so each header ends with
        // one value.
        for (entry in header.headers.entries) {
            connection.setRequestProperty(entry.key, entry.value)
        }
    }

    private fun logRequest(connection: HttpURLConnection, request: HttpRequest) {
        Logger.verbose("== Request Header ==")
        Logger.debug("| ${connection.requestMethod} : ${connection.url}")
        val requestProperties = connection.requestProperties
        for (entry in requestProperties!!) {
            Logger.debug("| ${entry.key} : ${entry.value}")
        }
        request.body?.let {
            Logger.verbose("== Request Body ==")
            // URL-decodes the form body for readability; a malformed escape such as "%zz" makes
            // decode throw, and the raw UTF-8 text is logged instead.
            val decodedBody = try {
                URLDecoder.decode(String(it.bytes, Charsets.UTF_8), Charsets.UTF_8.name())
            } catch (e: Exception) {
                String(it.bytes, Charsets.UTF_8)
            }
            Logger.debug("$decodedBody")
        }
        Logger.verbose("== Request End ==")
    }

    private fun logResponse(connection: HttpURLConnection, responseBody: String) {
        Logger.verbose("== Response Header ==")
        Logger.debug("| ${connection.responseCode} : ${connection.responseMessage}")
        val headerFields = connection.headerFields
        for (entry in headerFields!!) {
            Logger.debug("| ${entry.key} : ${entry.value}")
        }
        // An empty body skips the body section but still logs the status line and headers.
        if (responseBody.isNotEmpty()) {
            Logger.verbose("== Response Body ==")
            Logger.verbose(responseBody)
        }
        Logger.verbose("== Response End ==")
    }

    companion object {
        // Connect and read timeout in milliseconds
        private const val TIME_OUT = 15000
    }
}
