/*
 * Plain Gson-mapped holder for a book's purchase state: the fixed-term text and three flags. It
 * has no logic, and any flag missing from the JSON stays false.
 */
package jp.quatenex.linemanga.android.data;

import com.google.gson.annotations.SerializedName;

public class BookPurchaseInfo {
	@SerializedName("fixed_term")
	public String fixedTerm;
	@SerializedName("is_fixed_term_book")
	public boolean isFixedTermBook;
	@SerializedName("is_passed_fixed_term")
	public boolean isPassedFixedTerm;
	@SerializedName("fin_of_purchase")
	public boolean finOfPurchase;
}
