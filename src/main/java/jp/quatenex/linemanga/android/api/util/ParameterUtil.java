/*
 * Builds the query-parameter maps for access-history and purchase-history requests. Each call
 * returns a new HashMap that the caller may change freely. Numbers are turned into text with
 * String.valueOf, and options are sent as short numeric strings.
 */
package jp.quatenex.linemanga.android.api.util;

import java.util.HashMap;

import jp.quatenex.linemanga.android.data.utils.Consts;

public class ParameterUtil {

	public static HashMap<String, String> createAccessHistoryQueryMap(int page, boolean isLargeThumb) {
		HashMap<String, String> params = new HashMap<>();
		params.put("page", String.valueOf(page));
		// Large thumbnails are requested as "2", and all others as "1".
		params.put("thumbnail_type", isLargeThumb ? "2" : "1");
		return params;
	}

	/**
	 * One page of the shelf's purchase history: entries bought after lastBuyEpoch, with the
	 * purchased count.
	 */
	public static HashMap<String, String> createBookShelfPurchaseHistoryQueryMap(int page, int lastBuyEpoch) {
		HashMap<String, String> params = new HashMap<>();
		params.put("page", String.valueOf(page));
		params.put("last_buy_epoch", String.valueOf(lastBuyEpoch));
		// need_purchased_count is always "1", so the server is always asked to include the
		// purchased count.
		params.put("need_purchased_count", "1");
		return params;
	}

	public static HashMap<String, String> createBookPurchaseHistoryQueryMap(Consts.BookPurchaseHistoryType historyType, String word, int pageNum) {
		HashMap<String, String> params = new HashMap<>();
		// A null type returns an empty map, so even the page parameter is left out.
		if (historyType == null) {
			return params;
		}
		// DATE sorts with "0" and ALPHABETICAL with "1". SEARCH sends word exactly as given, and a
		// null word is stored as a null value. A constant not listed here adds only the page.
		switch (historyType) {
			case DATE:
				params.put("sort", "0");
				break;
			case ALPHABETICAL:
				params.put("sort", "1");
				break;
			case SEARCH:
				params.put("word", word);
				break;
		}
		params.put("page", String.valueOf(pageNum));
		return params;
	}

	//購入履歴取得に必要な query params
	public static HashMap<String, String> createBookShelfPurchaseHistoryQueryWithCountMap(int page, int lastBuyEpoch, String bookDataMigrationKey) {
		HashMap<String, String> params = new HashMap<>();
		params.put("last_buy_epoch", String.valueOf(lastBuyEpoch));
		params.put("page", String.valueOf(page));
		params.put("need_purchased_count", "1");
		// When the key is null the parameter is left out entirely rather than sent empty.
		if (bookDataMigrationKey != null) {
			params.put("book_data_migration_key", bookDataMigrationKey);
		}
		return params;
	}

}
