package com.talbeza.bookreader.container;

import java.net.URI;
import java.util.List;

public final class NavigationBuilder$NavigationItemBuilder {
  public final StringBuilder text;
  public int level;
  public URI uri;
  public List<String> types;
  public boolean hidden;

  /**
   * Starts with empty text, level 0, no URI or types, and not hidden.
   */
  public NavigationBuilder$NavigationItemBuilder() {
    this.text = new StringBuilder();
    this.level = 0;
    this.uri = null;
    this.types = null;
    this.hidden = false;
  }
}
