/*
 * Package-private listener with a single no-argument vsync request callback.
 */
package jp.welvimex.android.mars.core;

interface ViewerVsyncRequestListener {
  void onVsyncRequested();
}
