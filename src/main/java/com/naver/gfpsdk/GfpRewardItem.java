/*
 * Immutable holder of a reward type string; the constructor accepts null.
 */
package com.naver.gfpsdk;

public class GfpRewardItem {

  public final String type;
  
  public GfpRewardItem(String type) {
    this.type = type;
  }

  /**
   * Returns reward type.
   */
  public final String getType() {
    return type;
  }
}
