/*
 * Mutable holder for a spread's scale factors, spread count and fitting size, all zero until
 * assigned, with a readable toString.
 */
package jp.welvimex.android.mars.core;

import androidx.annotation.NonNull;

class SpreadMetrics {
  public float currentScaleFactor;
  public float currentReflowableScaleFactor;
  public float fittingScaleFactor;

  public int spreadCount;
  public int fittingWidth;
  public int fittingHeight;

  @NonNull
  @Override
  public final String toString() {
    // Prints every field except spreadCount, e.g. "SpreadMetrics(currentScaleFactor=1.0,
    // currentReflowableScaleFactor=1.0, fittingScaleFactor=0.5, fittingWidth=800,
    // fittingHeight=600)".
    return new StringBuilder()
        .append("SpreadMetrics").append("(")
        .append("currentScaleFactor").append("=").append(currentScaleFactor).append(", ")
        .append("currentReflowableScaleFactor")
        .append("=").append(currentReflowableScaleFactor).append(", ")
        .append("fittingScaleFactor").append("=").append(fittingScaleFactor).append(", ")
        .append("fittingWidth").append("=").append(fittingWidth).append(", ")
        .append("fittingHeight").append("=").append(fittingHeight)
        .append(")")
        .toString();
  }
}
