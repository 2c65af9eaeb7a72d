/*
 * Prepares a book purchase commit and handles its reply. The commitToBuy extension builds the form
 * parameters and delegates to BookApi's own commitToBuy. commitToBuySync acts only on a valid
 * body: it clears the stored share and browsed markers, records mission sticker ids and, for
 * priced books, stores analytics genre ids. The call must be built before commitToBuySync runs,
 * because building it reads the browsed marker that commitToBuySync clears.
 */
package jp.quatenex.linemanga.android.api

import android.text.TextUtils
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.api.response.CommitResultResponse
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.CommitResult
import jp.quatenex.linemanga.android.data.utils.PrefUtils
import retrofit2.Call
import retrofit2.Response
import timber.log.Timber

/**
 * For a book with id X priced 300, params are selling_price_X=300, plus browsed=1 only when the
 * stored browsed id equals X.
 */
fun BookApi.commitToBuy(book: Book, garriFenId: Int): Call<CommitResultResponse> {
    val browsed = PrefUtils.getInstance(LineManga.getAppContext()).browsed
    val params = mutableMapOf<String, String>((("selling_price_" + book.id) to book.sellingPrice.toString()))
    if (book.id == browsed) {
        params["browsed"] = "1"
    }
    return commitToBuy(book.id, params, garriFenId)
}

fun commitToBuySync(book: Book, call: Call<CommitResultResponse>, response: Response<CommitResultResponse>) {
    val body = response.body() ?: return
    if (body.isValid) {
        val prefUtils = PrefUtils.getInstance(LineManga.getAppContext())

        // 共有情報を削除
        prefUtils.clearShareInfo()
        // ブラウズ情報を削除
        prefUtils.clearBrowsed()

        if (body.result?.missionStickers.isNullOrEmpty().not()) {
            body.result!!.missionStickers!!.forEach {
                prefUtils.putStickerId(it.id)
            }
        }

        // Genre ids are the response's custom genres plus the book's own non-empty genreId, so [a,
        // b] and c give [a, b, c]; a failure here is logged and skipped, and the prefs already
        // cleared stay cleared.
        if (book.sellingPrice > 0) {
            try {
                val genres = body.result?.customGenres?.map {
                    it.id
                }?.toMutableList() ?: mutableListOf()
                if (!TextUtils.isEmpty(book.genreId)) {
                    genres.add(book.genreId!!)
                }
                prefUtils.putAnalyticsDimensionGenre(genres)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }
}
