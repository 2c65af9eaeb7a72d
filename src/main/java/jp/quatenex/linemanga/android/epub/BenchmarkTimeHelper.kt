/*
 * Gives Java callers a static method that forwards to EpubRecord.printTime.
 */
package jp.quatenex.linemanga.android.epub

import jp.quatenex.linemanga.android.data.epub.EpubRecord

object BenchmarkTimeHelper {
    @JvmStatic
    fun printTime(name: String) {
        EpubRecord.printTime(name)
    }
}
