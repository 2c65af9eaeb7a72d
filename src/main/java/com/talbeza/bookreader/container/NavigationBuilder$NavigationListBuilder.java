/*
 * A mutable holder for one navigation list while it is built: title text, collected items and
 * types, which start as null.
 */
package com.talbeza.bookreader.container;

import java.util.ArrayList;
import java.util.List;

public final class NavigationBuilder$NavigationListBuilder {
  public final StringBuilder title;
  public final ArrayList items;
  public List<String> types;

  public NavigationBuilder$NavigationListBuilder() {
    this.title = new StringBuilder();
    this.items = new ArrayList<>();
    this.types = null;
  }
}
