/*
 * Callbacks for reporting events to a host: link clicks, page changes, search results, image taps,
 * selection mode changes, added notes, page-jump requests and fixed selections. Every object
 * parameter is annotated non-null, so implementations need no null checks.
 */
package jp.welvimex.android.mars.core;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import jp.welvimex.android.mars.core.selection.SelectionBounds;
import jp.welvimex.android.mars.core.selection.SelectionBoundsFixBehavior;

public interface ViewerFeedbackListener {
  void onLinkClicked(@NonNull String url);

  void onPageChanged(int currentPage, @NonNull String pageTextInfo);

  void onSearchResult(@NonNull String bookmarkJson);

  void onImageTapped(@NonNull String src);

  void onSelectionModeChanged(boolean selectionMode);

  void onNoteAdded(@NonNull String noteJson);

  /**
   * Receives the jump listener itself plus a flag telling whether the jump was executed.
   */
  void onPageJumpRequested(@NonNull PageJumpListener thisJump, boolean isJumpExecuted);

  /**
   * notSelectedRects is a raw ArrayList, so its element type is not checked at compile time.
   */
  void onSelectionFixed(@NonNull String selectedText, @NonNull SelectionBounds selectionBounds,
                        @NonNull ArrayList notSelectedRects, @NonNull SelectionBoundsFixBehavior fixBehavior);
}
