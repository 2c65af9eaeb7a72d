/*
 * Searches the local bookshelf store for a query by trying several normalized spellings of it. The
 * matches are merged so each integrated product appears once, then converted into purchased
 * bookshelf items. The keyword set is built first, each keyword is looked up twice with the DAO's
 * boolean flag false and then true, and only after deduplication is the mapper applied.
 */
package jp.quatenex.linemanga.android.repository

import app.bookshelf.log.PurchasedBookshelfTitleMapper
import jp.quatenex.linemanga.android.data.api.bookshelf.FilterType
import java.util.Locale
import jp.quatenex.linemanga.android.data.utils.StringUtil

/**
 * 検索用のrealmの結果からブックシェルフアイテムを取得するユースケース
 */
internal class PurchasedIntegratedProductBookWithSearch constructor(
    private val repository: PurchasedBookshelfRepositoryImpl,
    private val searchQueryString: String,
    private val mapper: PurchasedBookshelfTitleMapper,
) {
    suspend operator fun invoke() = run {
        // 日本語を大文字に
        val replacedWithBigKeyword = StringUtil.toBigJp(searchQueryString)

        // カタカナをひらがなに
        val replacedKeyword = StringUtil.kanaToGana(replacedWithBigKeyword)

        // ローマ字の大文字、小文字区別なし・全角/半角区別なく対応
        val smallAsciiKeyword = StringUtil.toSmallAscii(searchQueryString)
        // Locale.ROOT keeps the case mapping independent of the device locale, so the same query
        // yields the same keywords on every device.
        val bigEnKeyword = smallAsciiKeyword.uppercase(Locale.ROOT)
        val smallEnKeyword = smallAsciiKeyword.lowercase(Locale.ROOT)
        // Being a set, equal keywords collapse, so a spelling that normalizes to the same text is
        // not queried twice; insertion order is kept.
        val replacedKeywords = setOf(
            searchQueryString, // 変換せずそのまま検索
            smallEnKeyword,
            StringUtil.toBigAscii(bigEnKeyword),
            StringUtil.toBigAscii(smallEnKeyword),
        )
        // Store and periodic products matching any keyword, each integrated product once.
        val filters = setOf(FilterType.ALL)
        // Each keyword costs two DAO queries. distinctBy keeps the first item per
        // integratedProductId, so keyword order and flag order decide which duplicate survives.
        val bookShelfs = (replacedKeywords + replacedKeyword).flatMap { word ->
            repository.bookShelfRealmDao.getBookListDistinctIntegratedIdOrSeriesIdBySearchWord(filters, word, false).orEmpty() +
                repository.bookShelfRealmDao.getBookListDistinctIntegratedIdOrSeriesIdBySearchWord(filters, word, true).orEmpty()
        }.distinctBy { it.integratedProductId }
        repository.bookShelfDataListToPurchasedBookshelfItemList(
            bookShelfs,
            mapper
        )
    }
}
