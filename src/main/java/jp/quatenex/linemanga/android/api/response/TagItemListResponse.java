/*
 * Models the response to a tag's item list request: the outer type wraps one paged Result, and
 * Result carries the tag's display data, three book lists and a single product. The response's
 * isValid requires both the inherited check and a non-null result. Callers can then ask
 * Result.hasData whether any of its lists actually has entries. Every type compares and hashes its
 * own fields through Objects.equals and Objects.hash, so null fields compare as equal and never
 * throw.
 */
package jp.quatenex.linemanga.android.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Objects;

import jp.quatenex.linemanga.android.data.BookDTO;
import jp.quatenex.linemanga.android.data.Product;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.api.BasePagingResult;
import jp.quatenex.linemanga.android.data.utils.CollectionUtils;

import unnamed.ComposeHelpers;

public class TagItemListResponse extends ApiResponse {

	/**
	 * Public and mutable, so both the deserializer and callers can write it directly; equals,
	 * hashCode and isValid all read it.
	 */
	public Result result;
	
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Comparing getClass rather than using instanceof means an instance of a subclass never
		// equals a plain TagItemListResponse.
		if (o == null || getClass() != o.getClass()) return false;
		TagItemListResponse that = (TagItemListResponse) o;
		return Objects.equals(result, that.result);
	}

	public Result getResult() {
		return result;
	}

	@Override
	public int hashCode() {
		return Objects.hash(result);
	}

	@Override
	public boolean isValid() {
		// The inherited check runs first; a response that passes it but has a null result still
		// counts as invalid.
		return super.isValid() && result != null;
	}

	/**
	 * Paged body of the response; the paging state comes from BasePagingResult, and the fields
	 * below are read only through their getters.
	 */
	public static class Result extends BasePagingResult {
		private Tag tag;
		private ArrayList<BookDTO> items;
		private ArrayList<BookDTO> products;
		private Product product;
		private ArrayList<BookDTO> books;

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;
			// Calling super.equals first makes the fields inherited from BasePagingResult part of
			// equality. The after field declared below is not compared here and is not hashed or
			// printed, so two results that differ only in after are equal.
			if (!super.equals(o)) return false;
			Result result = (Result) o;
			return Objects.equals(tag, result.tag) &&
					Objects.equals(items, result.items) &&
					Objects.equals(products, result.products) &&
					Objects.equals(product, result.product) &&
					Objects.equals(books, result.books);
		}

		public ArrayList<BookDTO> getBooks() {
			return books;
		}

		public ArrayList<BookDTO> getItems() {
			return items;
		}

		public Product getProduct() {
			return product;
		}

		public ArrayList<BookDTO> getProducts() {
			return products;
		}

		public Tag getTag() {
			return tag;
		}

		public boolean hasData() {
			// True when at least one of items, books or products has an entry; tag and product
			// alone never count. For example, with items empty, books null and one entry in
			// products, the result is true. items is tested inline for null and size, while the
			// other two go through CollectionUtils.isEmpty.
			return (this.items != null && this.items.size() > 0) || !CollectionUtils.isEmpty(books) || !CollectionUtils.isEmpty(products);
		}

		@Override
		public int hashCode() {
			// Hashes only this class's fields. Objects that are equal under equals share these
			// fields, so they still get the same hash.
			return Objects.hash(tag, items, products, product, books);
		}

		public void setBooks(ArrayList<BookDTO> books) {
			this.books = books;
		}

		public void setItems(ArrayList<BookDTO> items) {
			this.items = items;
		}

		public void setProduct(Product product) {
			this.product = product;
		}

		public void setProducts(ArrayList<BookDTO> products) {
			this.products = products;
		}

		public void setTag(Tag tag) {
			this.tag = tag;
		}

		@Override
		public String toString() {
			return "Result{" +
					"tag=" + tag +
					", items=" + items +
					", products=" + products +
					", product=" + product +
					", books=" + books +
					'}';
		}

		/** The cursor the list was asked from, as the server echoes it; null on a first page. */
		private String after;

		public String getAfter() {
			return after;
		}
	}

	public static class Tag {
		/**
		 * SerializedName maps the snake_case JSON keys onto camelCase fields; id and name have no
		 * annotation and rely on the field name matching the key.
		 */
		@SerializedName("banner_image_url")
		private String bannerImageUrl;
		private String id;
		private String name;
		@SerializedName("title_image_url")
		private String titleImageUrl;
		@SerializedName("uri")
		private String uri;

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;
			Tag tag = (Tag) o;
			return Objects.equals(name, tag.name) &&
					Objects.equals(id, tag.id) &&
					Objects.equals(bannerImageUrl, tag.bannerImageUrl) &&
					Objects.equals(titleImageUrl, tag.titleImageUrl) &&
					Objects.equals(uri, tag.uri);
		}

		public String getBannerImageUrl() {
			return bannerImageUrl;
		}

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getTitleImageUrl() {
			return titleImageUrl;
		}

		public String getUri() {
			return uri;
		}

		@Override
		public int hashCode() {
			return Objects.hash(name, id, bannerImageUrl, titleImageUrl, uri);
		}

		public void setBannerImageUrl(String bannerImageUrl) {
			this.bannerImageUrl = bannerImageUrl;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setTitleImageUrl(String titleImageUrl) {
			this.titleImageUrl = titleImageUrl;
		}

		public void setUri(String uri) {
			this.uri = uri;
		}

		@Override
		public String toString() {
			// The builder holds everything up to the uri label; the uri value and the closing text
			// are passed to ComposeHelpers.buildString separately.
			return ComposeHelpers.buildString(new StringBuilder("Tag{name='").append(name)
					.append("', id='").append(id)
					.append("', bannerImageUrl='").append(bannerImageUrl)
					.append("', titleImageUrl='").append(titleImageUrl)
					.append("', uri='"), uri, "'}");
		}
	}
}
