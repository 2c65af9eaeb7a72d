/*
 * Serves items packed into one local file, each found by name in the image data's AES metadata and
 * read as a byte range. open must run before getInputStream or close, since both use the lateinit
 * RandomAccessFile. Encrypted items are wrapped in a CipherInputStream that decrypts with
 * AES/CBC/PKCS5Padding using the image data's decrypted key. Read errors from that stream are
 * logged with the book id, item name and index, then rethrown.
 */
package jp.quatenex.linemanga.android.viewer.access

import java.io.ByteArrayInputStream
import java.io.File
import java.io.InputStream
import java.io.RandomAccessFile
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import jp.quatenex.linemanga.android.data.ImageData
import jp.quatenex.linemanga.android.data.NovelItem
import jp.quatenex.linemanga.android.data.extensions.ivStringForDrm
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.utils.Utils

class EpubOriginalDeliveryReader(
    private val bookId: String,
    private val file: File,
    private val contentSize: Long,
    private val imageData: ImageData
) : EpubReader {

    private lateinit var randomAccessFile: RandomAccessFile

    override fun isReflowable() = true

    override fun open() {
        randomAccessFile = RandomAccessFile(file, "r")
    }

    override fun getInputStream(path: String): InputStream {
        // Lookup uses an exact name match. With duplicate names, the first item wins.
        val item = imageData.aesMetaData.items.firstOrNull { it.name == path }

        return if (item != null) {
            // The end is exclusive. For dataOffset 100 and dataLength 50, the stream yields bytes
            // 100 through 149.
            val inputStream = RandomAccessFileRangeInputStream(
                randomAccessFile,
                item.dataOffset.toLong(),
                (item.dataOffset + item.dataLength).toLong()
            )
            if (item.isEncrypted) {
                val key = imageData.decryptAesKey
                val iv = Utils.hexToBytes(ivStringForDrm())
                val secretSpec = SecretKeySpec(key, "AES")
                val ivSpec = IvParameterSpec(iv)
                // A new Cipher is built on each call, so every returned stream decrypts on its own
                // state.
                val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding").apply {
                    init(Cipher.DECRYPT_MODE, secretSpec, ivSpec)
                }

                DecryptInputStream(inputStream, this, item, cipher)
            } else inputStream
        } else {
            // An unknown path yields an empty stream rather than an error.
            ByteArrayInputStream(ByteArray(0))
        }
    }

    /**
     * Every path reports the same size given to the constructor.
     */
    override fun getContentSize(path: String) = contentSize

    override fun close() = randomAccessFile.close()

    /*
        Reports read failures of the decrypted stream to Nelo and rethrows them.
     */
    private class DecryptInputStream(
        inputStream: RandomAccessFileRangeInputStream,
        private val reader: EpubOriginalDeliveryReader,
        private val item: NovelItem,
        cipher: Cipher
    ) : CipherInputStream(inputStream, cipher) {

        // Both read overloads wrap the parent call the same way. Only exceptions are logged; a
        // normal -1 end of stream passes through untouched.
        override fun read(): Int {
            return try {
                super.read()
            } catch (e: Exception) {
                // The index is looked up only on failure. The item's own name is logged as the
                // path.
                val itemIndex = reader.imageData.aesMetaData.items.indexOf(item)
                item.run {
                    val message = "EpubOriginalDeliveryReader decrypt error: bookId=${reader.bookId}, path=${this.name}, itemIndex=$itemIndex, cause=$e"
                    NeloUtil.logWithErrorCode(NeloUtil.NeloDebugLevel.ERROR, e, "4701_0001", message)
                }
                throw e
            }
        }

        override fun read(b: ByteArray, off: Int, len: Int): Int {
            return try {
                super.read(b, off, len)
            } catch (e: Exception) {
                val itemIndex = reader.imageData.aesMetaData.items.indexOf(item)
                item.run {
                    val message = "EpubOriginalDeliveryReader decrypt error: bookId=${reader.bookId}, path=${this.name}, itemIndex=$itemIndex, cause=$e"
                    NeloUtil.logWithErrorCode(NeloUtil.NeloDebugLevel.ERROR, e, "4701_0001", message)
                }
                throw e
            }
        }
    }
}
