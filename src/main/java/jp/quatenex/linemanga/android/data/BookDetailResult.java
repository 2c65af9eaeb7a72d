/*
 * Models the response to a book detail request. The outer type is valid only when the inherited
 * check passes and a Result is present. Result gathers the current book, the previous and next
 * books, the product, a list of series info, the campaign, the mission sticker, the integrated
 * product, the periodic coin back and the request epoch, all read from snake_case keys. Result
 * uses the canEqual pattern for equality and a prime-59 hash, and both of these leave out
 * requestEpoch.
 */
package jp.quatenex.linemanga.android.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

import jp.quatenex.linemanga.android.data.api.response.ApiResponse;

public class BookDetailResult extends ApiResponse {
	private Result result;

	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof BookDetailResult)) return false;
		BookDetailResult result1 = (BookDetailResult) o;
		return Objects.equals(result, result1.result);
	}

	public Result getResult() {
		return result;
	}

	/**
	 * hasResult is only a null test, and isValid relies on it.
	 */
	public boolean hasResult() {
		return this.result != null;
	}

	public int hashCode() {
		return Objects.hash(result);
	}

	/**
	 * Both conditions must hold; a response whose result is null is invalid even if the inherited
	 * check passes.
	 */
	public boolean isValid() {
		return super.isValid() && hasResult();
	}

	public void setResult(Result result) {
		this.result = result;
	}

	public String toString() {
		return "BookDetailResult{" +
				"result=" + result +
				'}';
	}

	public static class Result {
		@SerializedName("integrated_product")
		private IntegratedProduct integratedProduct;
		@SerializedName("mission_sticker")
		private MissionSticker missionSticker;
		@SerializedName("next_book")
		private Book nextBook;
		@SerializedName("prev_book")
		private Book prevBook;
		private Book book;
		private Product product;
		private List<BookSeriesInfo> products;
		/**
		 * campaign and periodicCoinBack are public, so they can be written either directly or
		 * through their setters, and equals reads them through their getters.
		 */
		@SerializedName("campaign")
		public Campaign campaign;
		/**
		 * A plain int, so it stays 0 when the key is missing. It is printed by toString but
		 * ignored by equals and hashCode.
		 */
		@SerializedName("request_epoch")
		private int requestEpoch;
		@SerializedName("periodic_coinback")
		public PeriodicCoinBack periodicCoinBack;

		/**
		 * equals calls that.canEqual(this), so a subclass that overrides canEqual can refuse
		 * equality with a base Result; this keeps equals symmetric.
		 */
		public boolean canEqual(Object other) {
			return other instanceof Result;
		}

		public boolean equals(Object o) {
			if (o == this) {
				return true;
			}
			if (!(o instanceof Result)) {
				return false;
			}
			Result that = (Result) o;
			if (!that.canEqual(this)) {
				return false;
			}
			// Fields are compared in this order: book, product, missionSticker, nextBook,
			// prevBook, products, campaign, integratedProduct, periodicCoinBack. The method
			// returns false at the first mismatch.
			Book thisBook = this.getBook();
			Book thatBook = that.getBook();
			// In each pair, two nulls count as equal, one null counts as a mismatch, and two
			// non-null values are compared with equals.
			if (thisBook == null ? thatBook != null : !thisBook.equals(thatBook)) return false;
			Product thisProduct = this.getProduct();
			Product thatProduct = that.getProduct();
			if (thisProduct == null ? thatProduct != null : !thisProduct.equals(thatProduct)) {
				return false;
			}
			MissionSticker thisMissionSticker = this.getMissionSticker();
			MissionSticker thatMissionSticker = that.getMissionSticker();
			if (thisMissionSticker == null ? thatMissionSticker != null : !thisMissionSticker.equals(thatMissionSticker)) {
				return false;
			}
			Book thisNextBook = this.getNextBook();
			Book thatNextBook = that.getNextBook();
			if (thisNextBook == null ? thatNextBook != null : !thisNextBook.equals(thatNextBook)) {
				return false;
			}
			Book thisPrevBook = this.getPrevBook();
			Book thatPrevBook = that.getPrevBook();
			if (thisPrevBook == null ? thatPrevBook != null : !thisPrevBook.equals(thatPrevBook)) {
				return false;
			}
			List<BookSeriesInfo> thisProducts = this.getProducts();
			List<BookSeriesInfo> thatProducts = that.getProducts();
			if (thisProducts == null ? thatProducts != null : !thisProducts.equals(thatProducts)) {
				return false;
			}
			Campaign thisCampaign = this.getCampaign();
			Campaign thatCampaign = that.getCampaign();
			if (thisCampaign == null ? thatCampaign != null : !thisCampaign.equals(thatCampaign)) {
				return false;
			}
			IntegratedProduct thisIntegratedProduct = this.getIntegratedProduct();
			IntegratedProduct thatIntegratedProduct = that.getIntegratedProduct();
			if (thisIntegratedProduct == null ? thatIntegratedProduct != null :
					!thisIntegratedProduct.equals(thatIntegratedProduct)) {
				return false;
			}
			PeriodicCoinBack thisPeriodicCoinBack = this.getPeriodicCoinBack();
			PeriodicCoinBack thatPeriodicCoinBack = that.getPeriodicCoinBack();
			if (thisPeriodicCoinBack == null ? thatPeriodicCoinBack != null :
					!thisPeriodicCoinBack.equals(thatPeriodicCoinBack)) {
				return false;
			}
			return true;
		}

		public Book getBook() {
			return book;
		}

		public Campaign getCampaign() {
			return campaign;
		}

		public IntegratedProduct getIntegratedProduct() {
			return integratedProduct;
		}

		public MissionSticker getMissionSticker() {
			return missionSticker;
		}

		public Book getNextBook() {
			return nextBook;
		}

		public PeriodicCoinBack getPeriodicCoinBack() {
			return periodicCoinBack;
		}

		public Book getPrevBook() {
			return prevBook;
		}

		public Product getProduct() {
			return product;
		}

		public List<BookSeriesInfo> getProducts() {
			return products;
		}

		public int getRequestEpoch() {
			return requestEpoch;
		}

		public int hashCode() {
			// Starts at 1, then for each of the nine compared fields computes result*59 plus that
			// field's hash, or 43 when the field is null. For example, with book and product both
			// null, the first two steps give 1*59+43=102 and then 102*59+43=6061. Later steps wrap
			// around on int overflow, which is harmless for hashing.
			int PRIME = 59;
			int result = 1;
			Book book1 = this.getBook();
			result = result * PRIME + (book1 == null ? 43 : book1.hashCode());
			Product product = this.getProduct();
			result = result * PRIME + (product == null ? 43 : product.hashCode());
			MissionSticker missionSticker = this.getMissionSticker();
			result = result * PRIME + (missionSticker == null ? 43 : missionSticker.hashCode());
			Book nextBook = this.getNextBook();
			result = result * PRIME + (nextBook == null ? 43 : nextBook.hashCode());
			Book prevBook = this.getPrevBook();
			result = result * PRIME + (prevBook == null ? 43 : prevBook.hashCode());
			List<BookSeriesInfo> products = this.getProducts();
			result = result * PRIME + (products == null ? 43 : products.hashCode());
			Campaign campaign = this.getCampaign();
			result = result * PRIME + (campaign == null ? 43 : campaign.hashCode());
			IntegratedProduct integratedProduct = this.getIntegratedProduct();
			result = result * PRIME + (integratedProduct == null ? 43 : integratedProduct.hashCode());
			PeriodicCoinBack periodicCoinBack = this.getPeriodicCoinBack();
			result = result * PRIME + (periodicCoinBack == null ? 43 : periodicCoinBack.hashCode());
			return result;
		}

		public void setBook(Book book) {
			this.book = book;
		}

		public void setCampaign(Campaign campaign) {
			this.campaign = campaign;
		}

		public void setIntegratedProduct(IntegratedProduct integratedProduct) {
			this.integratedProduct = integratedProduct;
		}

		public void setMissionSticker(MissionSticker missionSticker) {
			this.missionSticker = missionSticker;
		}

		public void setNextBook(Book nextBook) {
			this.nextBook = nextBook;
		}

		public void setPeriodicCoinBack(PeriodicCoinBack periodicCoinBack) {
			this.periodicCoinBack = periodicCoinBack;
		}

		public void setPrevBook(Book prevBook) {
			this.prevBook = prevBook;
		}

		public void setProduct(Product product) {
			this.product = product;
		}

		public void setProducts(List<BookSeriesInfo> products) {
			this.products = products;
		}

		public void setRequestEpoch(int requestEpoch) {
			this.requestEpoch = requestEpoch;
		}

		public String toString() {
			// requestEpoch appears in this output even though it takes no part in equality.
			return "BookDetailResult.Result(book=" + this.getBook() + ", product=" + this.getProduct() +
					", missionSticker=" + this.getMissionSticker() + ", nextBook=" + this.getNextBook() +
					", prevBook=" + this.getPrevBook() + ", products=" + this.getProducts() +
					", campaign=" + this.getCampaign() + ", requestEpoch=" + this.getRequestEpoch()
					+ ", integratedProduct=" + this.getIntegratedProduct() + ", periodicCoinBack="
					+ this.getPeriodicCoinBack() + ")";
		}
	}
}
