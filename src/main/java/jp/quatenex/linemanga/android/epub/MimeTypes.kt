/*
 * Two fixed MIME type lists; SVG is grouped with markup, not with images.
 */
package jp.quatenex.linemanga.android.epub

object MimeTypes {

    val imageMimeTypes = arrayOf("image/jpeg", "image/png", "image/gif")

    val markupMimeTypes = arrayOf(
            "text/html", "text/xml", "application/xhtml+xml",
            "application/xml", "image/svg+xml")
}
