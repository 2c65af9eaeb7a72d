package jp.quatenex.linemanga.android.api;

import java.util.HashMap;

/**
 * 定期購読申し込み時のparameters
 */
public class PeriodicBookCommitParam extends HashMap<String, String> {
    /**
     * @param bookId            bookId
     * @param sellingPrice      selling price
     * @param periodicFixedDay  fixed day
     */
    public PeriodicBookCommitParam(String bookId, int sellingPrice, int periodicFixedDay) {
        put("book_id", bookId);
        // Keys carry the book id as a suffix: book "12" yields selling_price_12 and
        // periodic_fixed_day_12.
        put("selling_price_" + bookId, String.valueOf(sellingPrice));
        put("periodic_fixed_day_" + bookId, String.valueOf(periodicFixedDay));
    }
}
