package jp.co.sydatra.dotbookengine.graphics;

import jp.co.sydatra.annotation.proguard.KeepFromShrinking;

public class Entry {

  // Fields are looked up by name from Library.
  @KeepFromShrinking
  public FontContext a;

  @KeepFromShrinking
  public int[][] b;

  /**
   * Stores both arrays as given, without copying, so later changes to them show through a and b.
   */
  public Entry(FontContext context, int[][] indices) {
    this.a = context;
    this.b = indices;
  }
}
