/*
 * Component contract Hilt_WishListFragment casts its component to and calls on first attach.
 */
package jp.quatenex.linemanga.android.ui.wishlist;

public interface WishListFragment_GeneratedInjector {
  void injectWishListFragment();
}
