/*
 * Public enum of three modes: FILL_EACH_HALF, EQUAL_SCALE and JOIN_CENTER.
 */
package jp.welvimex.android.mars.core;

public enum SynthesisType {
  FILL_EACH_HALF, EQUAL_SCALE, JOIN_CENTER;
}
