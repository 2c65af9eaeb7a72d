/*
 * Result callback for a reading-page text request identified by a list key. It first clears the
 * key from the manager's pending set. Only if reading positions are active and the key still
 * equals the current ones does it set the view's accessibility live region and hand the joined
 * text to the manager. A stale result is dropped after its pending entry is removed.
 */
package jp.welvimex.android.mars.core;

import android.view.View;

import java.util.ArrayList;

public final class ReadingPageTextCallback implements ResultCallback {

  public final MarsView.ReadingPageTextManager manager;

  /**
   * Compared with equals against the current reading positions, so a different list instance with
   * equal elements still matches.
   */
  public final ArrayList key;

  public ReadingPageTextCallback(MarsView.ReadingPageTextManager manager, ArrayList key) {
    this.manager = manager;
    this.key = key;
  }

  @Override
  public final void accept(Object o) {
    // The result must be a String array; anything else throws ClassCastException here, before the
    // pending key is removed.
    String[] readingPageTexts = (String[]) o;
    // Removed before the staleness check so that a discarded result still frees its key.
    manager.pendingKeys.remove(key);
    MarsView marsView = manager.owner;
    if (marsView.readingPositionManager.isActive()
        && key.equals(MarsView.ReadingPositionManager.getReadingPositions(marsView.readingPositionManager))) {
      // Assertive only while the view holds accessibility focus; otherwise the live region is
      // turned off and the change is not announced.
      if (marsView.isAccessibilityFocused()) {
        marsView.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_ASSERTIVE);
      } else {
        marsView.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_NONE);
      }

      StringBuilder resultBuilder = new StringBuilder();
      // Null entries are skipped and the rest are joined with no separator, e.g. {"ab", null, "c"}
      // gives "abc"; an empty array delivers "".
      for (String readingPageText : readingPageTexts) {
        if (readingPageText != null) {
          resultBuilder.append(readingPageText);
        }
      }
      manager.deliverText(resultBuilder.toString(), key);
    }
  }
}
