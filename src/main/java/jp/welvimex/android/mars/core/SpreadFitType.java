/*
 * Public enum with three fit modes: CENTER, WIDTH and HEIGHT.
 */
package jp.welvimex.android.mars.core;

public enum SpreadFitType {
  CENTER,
  WIDTH,
  HEIGHT
}
