/*
 * Exposes a ContentReader, built from a file and an optional AES key, as an EpubReader.
 * isReflowable reads the root file found through EpubManager and reports false only when its
 * metadata's rendition:layout property is pre-paginated.
 */
package jp.quatenex.linemanga.android.viewer.access

import java.io.File
import java.io.InputStream
import jp.mediado.mdbooks.io.ContentReader
import jp.mediado.mdbooks.io.ContentReaderFactory
import jp.quatenex.linemanga.android.epub.EpubException
import jp.quatenex.linemanga.android.epub.EpubManager
import jp.quatenex.linemanga.android.epub.EpubXmlParser

class EpubMDReader(
    file: File,
    aesKey: ByteArray?
) : EpubReader {

    private val contentReader: ContentReader = ContentReaderFactory.createReader(file, aesKey)

    override fun isReflowable(): Boolean {
        val bookManager = EpubManager(0)
        bookManager.contentReader = contentReader
        val rootFileStream = contentReader.getItemStream(bookManager.getRootFilePath())
            ?: throw EpubException("could not get rootfile")

        val rootFile = rootFileStream.use { EpubXmlParser(it).rootElement }
        rootFile.getFirstChildElement("metadata", false)?.run {
            getChildElementByAttribute("property", "rendition:layout")?.run {
                // The comparison ignores case. A missing metadata element, a missing layout
                // property or any other value falls through to true.
                return !bodyString.equals("pre-paginated", ignoreCase = true)
            }
        }
        return true
    }

    override fun open() {
        contentReader.open()
    }

    override fun getInputStream(path: String): InputStream = contentReader.getItemStream(path)

    /**
     * The size is the stream's available() count, which InputStream only promises as an estimate.
     * A null stream or a failing available() gives 0.
     */
    override fun getContentSize(path: String): Long =
        contentReader.getItemStream(path)?.use {
            try {
                it.available().toLong()
            } catch (e: Exception) {
                0L
            }
        } ?: 0L

    override fun close() = contentReader.close()
}
