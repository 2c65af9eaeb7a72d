/*
 * Public enum with two values, PORTRAIT and LANDSCAPE.
 */
package jp.welvimex.android.mars.core;

public enum ScreenOrientation {
  PORTRAIT,
  LANDSCAPE
}
