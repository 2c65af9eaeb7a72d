package com.talbeza.util.epub

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class OCFZipContainerTest {

    @get:Rule
    val tmp = TemporaryFolder()

    private fun epub(entries: Map<String, String>): File {
        val file = tmp.newFile("book.epub")
        ZipOutputStream(file.outputStream()).use { zip ->
            entries.forEach { (name, text) ->
                zip.putNextEntry(ZipEntry(name))
                zip.write(text.toByteArray())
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
        <package xmlns="http://www.idpf.org/2007/opf" version="2.0" unique-identifier="id">
          <metadata xmlns:dc="http://purl.org/dc/elements/1.1/"><dc:title>Test Book</dc:title><dc:identifier id="id">b1</dc:identifier></metadata>
          <manifest>
            <item id="ncx" href="toc.ncx" media-type="application/x-dtbncx+xml"/>
            <item id="p1" href="p1.xhtml" media-type="application/xhtml+xml"/>
            <item id="p2" href="p2.xhtml" media-type="application/xhtml+xml"/>
            <item id="p3" href="p3.xhtml" media-type="application/xhtml+xml"/>
            <item id="img" href="cover.png" media-type="image/png"/>
          </manifest>
          <spine toc="ncx"><itemref idref="p1"/><itemref idref="p2"/><itemref idref="p3"/></spine>
        </package>"""

    private val ncx = """<?xml version="1.0"?>
        <ncx xmlns="http://www.daisy.org/z3986/2005/ncx/" version="2005-1"><navMap>
          <navPoint id="n1" playOrder="1"><navLabel><text>Chapter 1</text></navLabel><content src="p1.xhtml"/></navPoint>
          <navPoint id="n2" playOrder="2"><navLabel><text>Chapter 2</text></navLabel><content src="p3.xhtml"/></navPoint>
        </navMap></ncx>"""

    private fun page(n: Int) = """<html xmlns="http://www.w3.org/1999/xhtml"><body><p>Page $n</p><img src="cover.png"/></body></html>"""

    @Test
    fun opensTheSpineAndTableOfContents() {
        val file = epub(mapOf("mimetype" to "application/epub+zip", "META-INF/container.xml" to container,
            "OEBPS/content.opf" to opf, "OEBPS/toc.ncx" to ncx, "OEBPS/p1.xhtml" to page(1),
            "OEBPS/p2.xhtml" to page(2), "OEBPS/p3.xhtml" to page(3), "OEBPS/cover.png" to "png"))
        OCFZipContainer(file).use { ocf ->
            val publication = ocf.publication!!
            assertEquals("Test Book", publication.title)
            assertEquals(3, publication.spineItemRefs.size)
            assertEquals(listOf("p1", "p2", "p3"), publication.spineItemRefs.map { it.manifestItems[0].id })
            assertEquals(listOf("Chapter 1", "Chapter 2"), publication.navPoints.map { it.title })
            assertEquals("OEBPS/p3.xhtml", publication.navPoints[1].href.path)
        }
    }

    @Test
    fun aBrokenContainerGivesNoPublication() {
        val file = epub(mapOf("mimetype" to "application/epub+zip", "META-INF/container.xml" to "<container><rootfiles>",
            "OEBPS/content.opf" to opf))
        OCFZipContainer(file).use { assertNull(it.publication) }
    }
}
