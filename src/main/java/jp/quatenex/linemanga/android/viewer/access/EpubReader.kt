/*
 * Contract for book content: layout check, open, per-path streams and sizes, and close.
 */
package jp.quatenex.linemanga.android.viewer.access

import java.io.InputStream

interface EpubReader {
    fun isReflowable(): Boolean

    fun open()

    fun getInputStream(path: String): InputStream

    fun getContentSize(path: String): Long

    fun close()
}
