/*
 * Immutable reading position. One constructor builds an invalid marker with -1 indices and null
 * strings. The other builds a valid one holding a node index, offset, position string, text and
 * CSS selector container. toPositionString rewrites the position string by cutting it at its first
 * two commas.
 */
package jp.welvimex.android.mars.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ReadingPositionIdentifier {

  /**
   * True only for instances built by the five-argument constructor.
   */
  public final boolean valid;
  public final int nodeIndex;
  public final int offset;
  @Nullable
  public final String positionString;

  @Nullable
  public final String textString;

  @Nullable
  public final MarsView.CssSelectorContainer cssSelectorContainer;

  /**
   * Invalid placeholder; calling toPositionString on it throws because positionString is null.
   */
  public ReadingPositionIdentifier() {
    this.valid = false;
    this.nodeIndex = -1;
    this.offset = -1;
    this.positionString = null;
    this.textString = null;
    this.cssSelectorContainer = null;
  }

  public ReadingPositionIdentifier(
      int nodeIndex, int offset, @NonNull String positionString,
      @NonNull String textString, @NonNull MarsView.CssSelectorContainer cssSelectorContainer) {
    this.valid = true;
    this.nodeIndex = nodeIndex;
    this.offset = offset;
    this.positionString = positionString;
    this.textString = textString;
    this.cssSelectorContainer = cssSelectorContainer;
  }

  @NonNull
  public final String toPositionString() {
    // 先頭2要素を区切りなしで連結し、3要素目以降を")"で置き換える
    String result = positionString;
    // Only the no-argument constructor leaves this null, so reaching the throw means the
    // identifier is invalid.
    if (result == null) {
      throw new RuntimeException();
    }

    final String SEPARATOR = ",";

    int idx1 = positionString.indexOf(SEPARATOR);
    // With no comma the string is returned as is, e.g. "abc" stays "abc".
    if (idx1 < 0) {
      return result;
    }
    int idx2 = positionString.indexOf(SEPARATOR, idx1 + SEPARATOR.length());
    // With only one comma it is also unchanged, e.g. "a,b" stays "a,b".
    if (idx2 < 0) {
      return result;
    }

    // For example "p,q,r,s" gives "pq)" and ",q," gives "q)", since the empty text before the
    // first comma adds nothing.
    result = new StringBuilder()
        .append(positionString.substring(0, idx1))
        .append(positionString.substring(idx1 + SEPARATOR.length(), idx2))
        .append(")")
        .toString();
    return result;
  }
}
