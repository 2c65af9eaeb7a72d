/*
 * Interface with no methods; Hilt_AuthorProductListFragment casts its fragment component to it.
 */
package jp.quatenex.linemanga.android.feature_book_list;

public interface AuthorProductListFragment_GeneratedInjector {
}
