package com.talbeza.bookreader.container;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Represent an item in epub navigation items.
 */
public interface EpubNavigationItem {
  /**
   * Return the name of this item.
   *
   * @return The name of this item.
   */
  @NonNull
  String getTitle();

  /**
   * Return if it is under other items (= a nested item)
   *
   * @return true if it is under other items
   */
  boolean isNested();

  /**
   * Return URI for this item, or null.
   *
   * @return Item URI
   */
  @Nullable
  Uri getUri();
}
