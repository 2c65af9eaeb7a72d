/*
 * Writes the given preference utilities into the product fragment's prefUtils field, replacing any
 * earlier value without a null check.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf;

import jp.quatenex.linemanga.android.datastore.utils.PrefUtils;

public final class AddToBookshelfByProductFragment_MembersInjector {
  public static void injectPrefUtils(AddToBookshelfByProductFragment instance, PrefUtils prefUtils) {
    instance.prefUtils = prefUtils;
  }
}
