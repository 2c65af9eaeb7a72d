/*
 * Builds small EPUB archives in a temporary folder and opens each one through two readers: an
 * anonymous EpubManager fed by ContentReaderFactory, and an EpubContainer over EpubMDReader. The
 * epub helper writes the zip, and book assembles a fixed package, navigation document, three pages
 * and an image around a chosen container.xml. One test checks the title, spine, table of contents,
 * page count and an entry stream. The other passes a malformed container.xml and expects
 * EpubManager to throw EpubException while EpubContainer gives a null publication.
 */
package jp.quatenex.linemanga.android.epub

import android.app.Application
import jp.mediado.mdbooks.io.ContentReaderFactory
import jp.quatenex.linemanga.android.viewer.access.EpubContainer
import jp.quatenex.linemanga.android.viewer.access.EpubMDReader
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.util.zip.CRC32
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Opens a test-made, unencrypted EPUB the way the viewers open a downloaded book: the book viewer
 * (BaseBookViewerActivity, standard download) reads it with ContentReaderFactory and EpubManager
 * with a null key, and the novel viewer (LineMangaNovelViewerActivity) with EpubContainer over
 * EpubMDReader.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DownloadedEpubTest {

    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * These fixed bytes are written as the image entry, and the first test compares the stream it
     * reads back with this array byte for byte.
     */
    private val png = byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10)

    /**
     * Every call creates the same file name in the temporary folder, so one test can build only
     * one book, because TemporaryFolder.newFile fails when the file already exists.
     */
    private fun epub(entries: Map<String, ByteArray>): File {
        val file = tmp.newFile("book.epub")
        ZipOutputStream(file.outputStream()).use { zip ->
            val mimetype = "application/epub+zip".toByteArray()
            // The EPUB format expects the mimetype entry first and uncompressed, and a STORED
            // entry needs its size and CRC set before writing or ZipOutputStream throws.
            zip.putNextEntry(ZipEntry("mimetype").apply {
                method = ZipEntry.STORED
                size = mimetype.size.toLong()
                crc = CRC32().apply { update(mimetype) }.value
            })
            zip.write(mimetype)
            // The other entries use the default compressed method and follow the map's iteration
            // order, which mapOf keeps as insertion order.
            entries.forEach { (name, bytes) ->
                zip.putNextEntry(ZipEntry(name))
                zip.write(bytes)
                zip.closeEntry()
            }
        }
        return file
    }

    private val container = """<?xml version="1.0"?>
        <container version="1.0" xmlns="urn:oasis:names:tc:opendocument:xmlns:container">
          <rootfiles><rootfile full-path="OEBPS/content.opf" media-type="application/oebps-package+xml"/></rootfiles>
        </container>"""

    private val opf = """<?xml version="1.0"?>
        <package xmlns="http://www.idpf.org/2007/opf" version="3.0" unique-identifier="id">
          <metadata xmlns:dc="http://purl.org/dc/elements/1.1/"><dc:title>Test Book</dc:title><dc:identifier id="id">b1</dc:identifier><dc:language>ja</dc:language></metadata>
          <manifest>
            <item id="nav" href="nav.xhtml" media-type="application/xhtml+xml" properties="nav"/>
            <item id="p1" href="xhtml/p1.xhtml" media-type="application/xhtml+xml"/>
            <item id="p2" href="xhtml/p2.xhtml" media-type="application/xhtml+xml"/>
            <item id="p3" href="xhtml/p3.xhtml" media-type="application/xhtml+xml"/>
            <item id="img" href="image/cover.png" media-type="image/png"/>
          </manifest>
          <spine><itemref idref="p1"/><itemref idref="p2"/><itemref idref="p3"/></spine>
        </package>"""

    private val nav = """<?xml version="1.0"?>
        <html xmlns="http://www.w3.org/1999/xhtml" xmlns:epub="http://www.idpf.org/2007/ops"><body>
          <nav epub:type="toc"><ol><li><a href="xhtml/p1.xhtml">Chapter 1</a></li><li><a href="xhtml/p3.xhtml">Chapter 2</a></li></ol></nav>
        </body></html>"""

    private fun page(n: Int) =
        """<html xmlns="http://www.w3.org/1999/xhtml"><body><p>Page $n</p><img src="../image/cover.png"/></body></html>"""

    /**
     * Only container.xml is a parameter, so a test can swap in a malformed one while every other
     * entry stays the same.
     */
    private fun book(containerXml: String) = epub(mapOf(
        "META-INF/container.xml" to containerXml.toByteArray(), "OEBPS/content.opf" to opf.toByteArray(),
        "OEBPS/nav.xhtml" to nav.toByteArray(), "OEBPS/xhtml/p1.xhtml" to page(1).toByteArray(),
        "OEBPS/xhtml/p2.xhtml" to page(2).toByteArray(), "OEBPS/xhtml/p3.xhtml" to page(3).toByteArray(),
        "OEBPS/image/cover.png" to png))

    /** The book viewer's standard download open, without a viewer key. */
    private fun openInBookViewer(file: File): EpubManager {
        // The anonymous subclass overrides only getBookId, returning the same b1 that the package
        // declares as its identifier.
        val manager = object : EpubManager(0) { override fun getBookId(): String = "b1" }
        // The reader is attached to the manager and opened before getRootFilePath and parsePackage
        // run, so parsing reads from an open archive; a failure in any of these steps escapes this
        // method, as the broken-container test relies on.
        val reader = ContentReaderFactory.createReader(file, null)
        manager.contentReader = reader
        reader.open()
        manager.metadata = manager.parsePackage(manager.getRootFilePath())
        return manager
    }

    @Test
    fun opensSpineTableOfContentsAndPageCount() {
        val file = book(container)
        val manager = openInBookViewer(file)
        try {
            val metadata = manager.metadata!!
            assertEquals("Test Book", metadata.title)
            assertEquals(3, metadata.getPageCount(false))
            assertEquals(listOf("OEBPS/xhtml/p1.xhtml", "OEBPS/xhtml/p2.xhtml", "OEBPS/xhtml/p3.xhtml"), metadata.pageList.map { it.path })
            assertEquals(listOf("Chapter 1", "Chapter 2"), metadata.tocList.map { it.label })
            // The table's entries point at p1 and p3, which sit at spine positions 0 and 2, so
            // each entry's page index follows the spine order.
            assertEquals(listOf(0, 2), metadata.tocList.map { it.pageIndex })
            // The stream for the first page item is compared with the image bytes, not with that
            // page's XHTML.
            assertArrayEquals(png, manager.getPageInputStream(metadata.pageList[0])!!.use { it.readBytes() })
        } finally {
            // close runs in finally, so the archive is released even when an assertion fails,
            // before the second reader reopens the same file.
            manager.close()
        }

        // The novel path reopens the same file and reports spine item refs and navigation items in
        // place of pages and table entries.
        val novel = EpubContainer(EpubMDReader(file, null))
        try {
            val publication = novel.publication!!
            assertEquals(3, publication.spineItemRefs.size)
            assertEquals(listOf("Chapter 1", "Chapter 2"), publication.navigationItems.map { it.title })
        } finally {
            novel.close()
        }
    }

    @Test
    fun aBrokenContainerIsReported() {
        val file = book("<container><rootfiles>")
        // The truncated container.xml makes the book-viewer open throw EpubException, so no
        // manager is returned and nothing needs closing.
        assertThrows(EpubException::class.java) { openInBookViewer(file) }

        val novel = EpubContainer(EpubMDReader(file, null))
        try {
            // On the same file the novel reader does not throw; it reports the failure as a null
            // publication, and it is still closed afterwards.
            assertNull(novel.publication)
        } finally {
            novel.close()
        }
    }
}
