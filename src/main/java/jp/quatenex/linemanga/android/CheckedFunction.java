/*
 * Single-method interface: given an Integer buy epoch, it returns a
 * PurchaseHistoryWithBuyEpochResponse and may throw IOException, which callers must handle.
 */
package jp.quatenex.linemanga.android;

import java.io.IOException;

import jp.quatenex.linemanga.android.api.response.PurchaseHistoryWithBuyEpochResponse;

@FunctionalInterface
public interface CheckedFunction<T, R> {
	PurchaseHistoryWithBuyEpochResponse getPurchaseHistoryWithBuyEpoch(Integer buyEpoch) throws IOException;
}
