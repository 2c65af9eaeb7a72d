package com.talbeza.bookreader.container;

import androidx.annotation.NonNull;

import jp.welvimex.android.chogazo.core.Book;
import jp.welvimex.android.chogazo.core.error.CgvError;

/**
 * The base class of the classes representing fixed layout contents of various formats.
 */
public abstract class AbstractFixedLayoutContainer implements Container {
  /**
   * Not assigned in this class, so it stays null until a caller stores a Book here.
   */
  public Book book;

  @NonNull
  public abstract Book openBook() throws CgvError;
}
