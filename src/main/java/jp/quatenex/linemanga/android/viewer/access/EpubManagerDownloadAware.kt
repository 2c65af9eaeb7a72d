/*
 * Checks download state by key, suspends to download one page, and resolves a page's file path.
 */
package jp.quatenex.linemanga.android.viewer.access

import jp.quatenex.linemanga.android.data.epub.EpubPageInfo

interface EpubManagerDownloadAware {
    fun isDownloaded(key: String): Boolean
    suspend fun downloadPage(key: String, pageId: Int): Any?
    fun getPageFilePath(pageInfo: EpubPageInfo): String?
}
