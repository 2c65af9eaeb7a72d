/*
 * Downloads a URL into a file on the calling thread. It opens a connection wrapped by Firebase
 * Performance instrumentation, sends a GET and copies the response body into outputFile in 4 KB
 * chunks. Every failure reaches the caller as an exception. The finally block closes the streams
 * and disconnects whether or not the copy succeeded.
 */
package unnamed

import android.content.MutableContextWrapper
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

/** Synchronous HTTP GET; writes the body to [outputFile]. */
class DownloadManager {
    companion object {
        @Throws(Exception::class)
        fun download(url: String, context: MutableContextWrapper, outputFile: File) {
            var httpConnection: HttpURLConnection? = null
            var `in`: InputStream? = null
            var out: FileOutputStream? = null
            try {
                // A malformed URL throws here, before anything is opened, so the finally block
                // finds all three references still null.
                val imageUrl = URL(url)
                httpConnection =
                    FirebasePerfUrlConnection.instrument(imageUrl.openConnection()) as HttpURLConnection?
                httpConnection!!.setRequestMethod("GET")
                httpConnection.setDoInput(true)
                httpConnection.connect()
                // getInputStream throws for error status codes such as 404, before the output file
                // is opened.
                `in` = httpConnection.getInputStream()
                // Opening the stream creates or truncates outputFile, so a failure during the copy
                // leaves a partial file.
                out = FileOutputStream(outputFile)
                var len: Int
                val b = ByteArray(4096)
                // read returns -1 only at the end of the stream. Each pass writes just the len
                // bytes it read, which can be fewer than 4096.
                while (`in`.read(b).also { len = it } != -1) {
                    out.write(b, 0, len)
                }
                out.flush()
            } finally {
                `in`?.close()
                out?.close()
        httpConnection?.disconnect()
      }
    }
  }
}
