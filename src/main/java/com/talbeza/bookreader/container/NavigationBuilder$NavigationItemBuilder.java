package com.talbeza.bookreader.container;

import java.net.URI;
import java.util.List;

public final class NavigationBuilder$NavigationItemBuilder {
  public final StringBuilder text;
  public int level;
  public URI uri;
  public List<String> types;
  public boolean enabled;

  /**
   * Starts with empty text, level 0, no URI or types, and disabled.
   */
  public NavigationBuilder$NavigationItemBuilder() {
    this.text = new StringBuilder();
    this.level = 0;
    this.uri = null;
    this.types = null;
    this.enabled = false;
  }
}
