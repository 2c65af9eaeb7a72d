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
   * Return if it lies inside an element carrying the "hidden" attribute.
   *
   * @return true if it is hidden
   */
  boolean isHidden();

  /**
   * Return URI for this item, or null.
   *
   * @return Item URI
   */
  @Nullable
  Uri getUri();
}
