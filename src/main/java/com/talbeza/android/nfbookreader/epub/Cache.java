/*
 * Holds pagination results shared between threads in two concurrent maps: rendering summaries,
 * where the first value stored for a key wins, and per-parameter arrays of page sides. These
 * methods never write into an array already in the map; they install a grown or modified copy with
 * compare-and-replace and retry when another thread got in first.
 */
package com.talbeza.android.nfbookreader.epub;

import com.talbeza.android.nfbookreader.rendering.LogicalPageSide;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

final class Cache {
  final ConcurrentMap<RenderingParameter, Renderer.RenderingSummary> summaries =
      new ConcurrentHashMap<RenderingParameter, Renderer.RenderingSummary>(64, 0.75f, 1);
  final ConcurrentMap<PaginationParameter, LogicalPageSide[]> pageSides =
      new ConcurrentHashMap<PaginationParameter, LogicalPageSide[]>(8, 0.75f, 1);

  public final void putSummary(RenderingParameter key, Renderer.RenderingSummary value) {
    summaries.putIfAbsent(key, value);
  }

  public final void setPageSide(PaginationParameter key, int position, LogicalPageSide value) {
    // A concurrent grow may copy the array before this write and replace it.
    // Writing to a copy and replacing the array atomically detects that case and repeats the
    // write on the new array.
    for (;;) {
      // For position 5 the array must hold 6 entries; a 4-entry array is grown to 6, with entries
      // 0 to 3 copied and 4 and 5 null.
      LogicalPageSide[] limitHint = getOrGrowSides(key, position + 1);
      LogicalPageSide[] newLimitHint = limitHint.clone();
      newLimitHint[position] = value;
      // 配列が差し替えられていなければ設定完了
      if (pageSides.replace(key, limitHint, newLimitHint)) {
        break;
      }
    }
  }

  final LogicalPageSide[] getOrGrowSides(PaginationParameter key, int requiredLimit) {
    final ConcurrentMap<PaginationParameter, LogicalPageSide[]> map = pageSides;
    LogicalPageSide[] limitHint;
    for (;;) {
      for (limitHint = map.get(key); limitHint == null; limitHint = map.get(key)) {
        limitHint = new LogicalPageSide[requiredLimit];
        // Losing the putIfAbsent race rereads the key and continues with the winning thread's
        // array.
        if (map.putIfAbsent(key, limitHint) == null) {
          return limitHint;
        }
        continue;
      }
      if (limitHint.length < requiredLimit) {
        LogicalPageSide[] newLimitHint = new LogicalPageSide[requiredLimit];
        System.arraycopy(limitHint, 0, newLimitHint, 0, limitHint.length);
        if (map.replace(key, limitHint, newLimitHint)) {
          limitHint = newLimitHint;
          break;
        }
        continue;
      }
      break;
    }
    return limitHint;
  }
}
