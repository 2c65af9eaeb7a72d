/*
 * Hilt injector contract for WishListFragment, declaring no injection methods.
 */
package jp.quatenex.linemanga.android.feature_bookshelf;

public interface WishListFragment_GeneratedInjector {
}
