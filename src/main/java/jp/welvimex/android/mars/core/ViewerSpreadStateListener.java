/*
 * Package-private listener with four no-argument spread state callbacks.
 */
package jp.welvimex.android.mars.core;

interface ViewerSpreadStateListener {
  void onSpreadFitted();

  void onSpreadChanged();

  void onFinishResizeImmediately();

  void onLoadAdjacentSpread();
}
