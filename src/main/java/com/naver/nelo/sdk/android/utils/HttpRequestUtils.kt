/*
 * Sends a JSON string as a gzip-compressed, chunked HTTP POST and returns the response body when
 * the status is 200. postRequest sets up the connection it gets from openHttpConnection, writes
 * the compressed body, then reads either the normal or the error stream fully into memory and logs
 * it. Malformed URLs and I/O failures come out as ConnectErrorException, and any other status as
 * ResponseErrorException carrying the code. Other exceptions are rethrown as they are.
 */
package com.naver.nelo.sdk.android.utils

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.naver.nelo.sdk.android.exceptions.ConnectErrorException
import com.naver.nelo.sdk.android.exceptions.ResponseErrorException
import com.naver.nelo.sdk.android.logger.Logger
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.zip.GZIPOutputStream

object HttpRequestUtils {
    /**
     * Both timeouts are in milliseconds, so connecting and each read may wait up to five seconds.
     */
    private const val CONNECT_TIME_OUT = 5000
    private const val READ_TIME_OUT = 5000
    /**
     * This is passed to setChunkedStreamingMode, where zero or less selects the connection's
     * default chunk size.
     */
    private const val CHUNK_LENGTH = 0
    private const val BUFFER_SIZE = 1024
    private const val CONTENT_GZIP = "gzip"
    private const val CONTENT_JSON = "application/json"

    @Throws(ConnectErrorException::class, ResponseErrorException::class)
    fun postRequest(target: String, requestBody: String): String {
        var byteArrayOutputStream: ByteArrayOutputStream? = null
        var inputStream: InputStream? = null
        var outputStream: OutputStream? = null
        try {
            val url = URL(target)
            val httpUrlConnection = openHttpConnection(url)
            httpUrlConnection.requestMethod = "POST"
            httpUrlConnection.connectTimeout = CONNECT_TIME_OUT
            httpUrlConnection.readTimeout = READ_TIME_OUT
            httpUrlConnection.setRequestProperty("User-Agent", System.getProperty("http.agent"))
            httpUrlConnection.setRequestProperty("Accept", CONTENT_JSON)
            httpUrlConnection.setRequestProperty("Content-Type", CONTENT_JSON)
            httpUrlConnection.setRequestProperty("Content-Encoding", CONTENT_GZIP)
            httpUrlConnection.setChunkedStreamingMode(CHUNK_LENGTH)
            httpUrlConnection.doInput = true
            httpUrlConnection.doOutput = true
            httpUrlConnection.useCaches = false

            outputStream = httpUrlConnection.outputStream
            // Uses a buffer size of 4096 with syncFlush true. close writes the gzip trailer and
            // also closes the connection's output stream, so the body is complete before the
            // response is read.
            GZIPOutputStream(outputStream, 4096, true).let {
                it.write(requestBody.toByteArray())
                it.flush()
                it.close()
            }

            // getOutputStream above has already opened the connection, so this call does nothing
            // more once connected. Reading responseCode then waits for the server's reply.
            httpUrlConnection.connect()

            val responseCode = httpUrlConnection.responseCode

            // For a non-200 code the body comes from errorStream, which can be null when the
            // server sent none. The read loop treats null as end of data, so ret is then empty.
            inputStream = if (responseCode == HttpURLConnection.HTTP_OK) {
                httpUrlConnection.inputStream
            } else {
                httpUrlConnection.errorStream
            }

            byteArrayOutputStream = ByteArrayOutputStream()

            val byteArray = ByteArray(BUFFER_SIZE)
            while (true) {
                val length = inputStream?.read(byteArray) ?: -1
                if (length == -1) break
                byteArrayOutputStream.write(byteArray, 0, length)
            }

            // Decodes the collected bytes with the platform default charset.
            val ret = byteArrayOutputStream.toString()

            RuntimeUtils.logger.logInfo("http_code: $responseCode, ret_content: $ret")

            // For example, a 503 with body "busy" throws a ResponseErrorException whose message
            // holds the URL, "busy" and 503, and whose code is 503.
            when (responseCode) {
                HttpURLConnection.HTTP_OK -> {
                    return ret
                }
                else -> {
                    throw ResponseErrorException(
                        String.format(
                            "flush failure\n" + "URL '%s'\n" + "response '%s'\n" + "response code " + "is '%s'",
                            target,
                            ret,
                            responseCode
                        ),
                        responseCode
                    )
                }
            }

        } catch (e: MalformedURLException) {
            RuntimeUtils.logger.warn("postRequest, MalformedURLException", e)
            throw ConnectErrorException(e)
        } catch (e: IOException) {
            RuntimeUtils.logger.warn("postRequest, io exception", e)
            throw ConnectErrorException(e)
        } catch (e: ResponseErrorException) {
            RuntimeUtils.logger.warn("postRequest, response error", e)
            throw e
        } catch (e: Exception) {
            RuntimeUtils.logger.warn("postRequest, unknow error", e)
            throw e
        } finally {
            // A close IOException is only logged, so it never replaces the returned body or an
            // exception already on its way out. If one close fails, the later ones in this block
            // are skipped.
            try {
                byteArrayOutputStream?.close()
                inputStream?.close()
                outputStream?.close()
            } catch (e: IOException) {
                RuntimeUtils.logger.warn("postRequest, close error", e)
            }
        }
    }

    @Throws(IOException::class)
    fun openHttpConnection(url: URL): HttpURLConnection {
        return FirebasePerfUrlConnection.instrument(
            url.openConnection()
        ) as HttpURLConnection
    }
}
