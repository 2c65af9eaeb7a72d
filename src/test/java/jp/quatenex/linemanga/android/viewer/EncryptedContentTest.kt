package jp.quatenex.linemanga.android.viewer

import android.app.Application
import jp.mediado.mdbooks.io.ContentReaderFactory
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.zip.CRC32
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Opens a test-made bought book, whose entry is stored AES-encrypted, the way the book viewer opens
 * a standard download (ContentReaderFactory over the file with the book's DRM key), and reads the
 * entry after a skip that stays inside its first cipher block.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EncryptedContentTest {

    @get:Rule
    val tmp = TemporaryFolder()

    private val drmKey = ByteArray(16) { (it * 7).toByte() }

    /** A one-entry zip: the entry stored encrypted (CBC, zero IV, each pad byte = pad count) and flagged so. */
    private fun book(name: String, plain: ByteArray): File {
        // The reader decrypts with the DRM key's bytes inverted.
        val aesKey = ByteArray(drmKey.size) { (drmKey[it].toInt() xor 0xff).toByte() }
        val data = Cipher.getInstance("AES/CBC/PKCS5Padding").run {
            init(Cipher.ENCRYPT_MODE, SecretKeySpec(aesKey, "AES"), IvParameterSpec(ByteArray(16)))
            doFinal(plain)
        }
        val zip = ByteArrayOutputStream().also { out ->
            ZipOutputStream(out).use { zip ->
                zip.putNextEntry(ZipEntry(name).apply {
                    method = ZipEntry.STORED
                    size = data.size.toLong()
                    crc = CRC32().apply { update(data) }.value
                })
                zip.write(data)
            }
        }.toByteArray()
        // General purpose flag bit 0 (encrypted), in the local header and in the central directory header.
        val centralDirectory = ByteBuffer.wrap(zip).order(ByteOrder.LITTLE_ENDIAN).getInt(zip.size - 6)
        for (flags in intArrayOf(6, centralDirectory + 8)) zip[flags] = (zip[flags].toInt() or 1).toByte()
        return tmp.newFile("book.epub").apply { writeBytes(zip) }
    }

    @Test
    fun aSkipInsideTheFirstBlockReadsFromTheSkippedToByte() {
        val plain = "<html><body><p>Page 1</p><img src=\"../image/p1.jpg\"/></body></html>".toByteArray()
        val reader = ContentReaderFactory.createReader(book("OEBPS/xhtml/p1.xhtml", plain), drmKey)
        try {
            reader.open()
            val entry = reader.getItemStream("OEBPS/xhtml/p1.xhtml")!!
            assertEquals(5L, entry.skip(5))
            assertEquals(plain[5].toInt(), entry.read())
            assertArrayEquals(plain.copyOfRange(6, plain.size), entry.readBytes())
        } finally {
            reader.close()
        }
    }
}
