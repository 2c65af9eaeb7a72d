/*
 * Package-private enum of six processing stages, from BLANK through IDLE.
 */
package jp.welvimex.android.mars.core;

enum ViewerProcessingStage {
  BLANK,
  LOADING,
  INTERNAL_BUSY,
  FORMATTING,
  COUNTING,
  IDLE
}
