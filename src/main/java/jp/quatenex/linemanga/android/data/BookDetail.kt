/*
 * Gson model of a book detail. It holds the book, its product data, the previous and next books,
 * series products, the campaign and periodic coin-back, all nullable, plus a request epoch that
 * defaults to 0.
 */
package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName

data class BookDetail(
		val book: Book? = null,
		val product: Product? = null,
		@SerializedName("integrated_product")
		val integratedProduct: IntegratedProduct? = null,
		@SerializedName("mission_sticker")
		val missionSticker: MissionSticker? = null,
		@SerializedName("next_book")
		val nextBook: Book? = null,
		@SerializedName("prev_book")
		val prevBook: Book? = null,
		val products: List<BookSeriesInfo>? = null,
		@SerializedName("campaign")
		val campaign: Campaign? = null,
		@SerializedName("request_epoch")
		val requestEpoch: Int = 0,
		@SerializedName("periodic_coinback")
		val periodicCoinBack: PeriodicCoinBack? = null,
)
