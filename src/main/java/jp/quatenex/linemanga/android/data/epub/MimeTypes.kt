/*
 * Checks a MIME type string against two fixed allow-lists, one for raster images and one for
 * markup documents, by exact, case-sensitive array membership.
 */
package jp.quatenex.linemanga.android.data.epub

private const val BASE_TYPE_IMAGE = "image"
private const val BASE_TYPE_TEXT = "text"
private const val BASE_TYPE_APPLICATION = "application"
private const val IMAGE_JPEG = "${BASE_TYPE_IMAGE}/jpeg"
private const val IMAGE_PNG = "${BASE_TYPE_IMAGE}/png"
private const val IMAGE_GIF = "${BASE_TYPE_IMAGE}/gif"
private const val IMAGE_SVG = "${BASE_TYPE_IMAGE}/svg+xml"
private const val TEXT_HTML = "${BASE_TYPE_TEXT}/html"
private const val TEXT_XML = "${BASE_TYPE_TEXT}/xml"
private const val APPLICATION_XHTML = "${BASE_TYPE_APPLICATION}/xhtml+xml"
private const val APPLICATION_XML = "${BASE_TYPE_APPLICATION}/xml"

object MimeTypes {

    private val SUPPORT_TYPE_IMAGE: Array<String> = arrayOf(IMAGE_JPEG, IMAGE_PNG, IMAGE_GIF)
    /**
     * SVG is listed as a document, not an image, so isSupportImage("image/svg+xml") is false while
     * isSupportDocument returns true.
     */
    private val SUPPORT_TYPE_DOCUMENT: Array<String> =
        arrayOf(TEXT_HTML, TEXT_XML, APPLICATION_XHTML, APPLICATION_XML, IMAGE_SVG)

    /**
     * Parameters and case are not normalized, so "text/html; charset=utf-8" or "TEXT/HTML" returns
     * false.
     */
    fun isSupportDocument(mimeType: String): Boolean {
        return mimeType in SUPPORT_TYPE_DOCUMENT
    }

    fun isSupportImage(mimeType: String): Boolean {
        return mimeType in SUPPORT_TYPE_IMAGE
    }
}
