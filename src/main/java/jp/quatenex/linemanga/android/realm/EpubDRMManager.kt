/*
 * Reads and stores the DRM bytes kept for a book and a playback device, running each request on
 * EpubDRMRealmExecutor and reading the outcome from a holder once run returns.
 */
package jp.quatenex.linemanga.android.realm

import analytics.logging.ActionDispatcher
import app.ui.callbacks.LambdaDispatcher
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import jp.quatenex.linemanga.android.database.realmexecutor.EpubDRMRealmExecutor

@Deprecated("")
object EpubDRMManager {
    @JvmStatic
    fun fetchDrmBytes(bookId: String?, playDeviceUuid: String?): ByteArray {
        val drmBytes = AtomicReference<ByteArray>()

        // A null bookId or device id skips the lookup and leaves the holder empty.
        if (bookId != null && playDeviceUuid != null) {
            EpubDRMRealmExecutor.run(LambdaDispatcher(
                bookId, 20, playDeviceUuid, drmBytes
            ))
        }

        return drmBytes.get()
    }

    @JvmStatic
    fun saveDrmBytes(bookId: String?, playDeviceUuid: String?, drmBytes: ByteArray?): Boolean {
        // Empty bytes, a null or empty bookId, or a null device id return false before any Realm
        // work.
        if (drmBytes == null || drmBytes.isEmpty()) {
            return false
        }

        if (bookId == null || "" == bookId) {
            return false
        }

        if (playDeviceUuid == null) {
            return false
        }

        val result = AtomicBoolean(false)

        EpubDRMRealmExecutor.run(ActionDispatcher(
            bookId, playDeviceUuid, drmBytes, result, 11
        ))

        return result.get()
    }
}
