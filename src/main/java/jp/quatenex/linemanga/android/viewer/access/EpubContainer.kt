/*
 * Adapts an EpubReader to the reflowable container base, opening the reader on construction and
 * forwarding stream, size and close calls.
 */
package jp.quatenex.linemanga.android.viewer.access

import com.talbeza.bookreader.container.AbstractReflowableEpubContainer

class EpubContainer(
    val reader: EpubReader
) : AbstractReflowableEpubContainer() {

    init {
        reader.open()
    }

    override fun openStream(path: String) = reader.getInputStream(path)

    override fun close() = reader.close()

    override fun getContentSize(path: String) = reader.getContentSize(path)
}
