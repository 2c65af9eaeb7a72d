package com.talbeza.bookreader.container;

/**
 * The interface for the types representing resource information described in the OPF manifest.
 */
public interface ManifestItem {

  String getId();

  /**
   * Can be null when the href does not resolve to a relative path.
   */
  String getPath();
}
