/*
 * Package-private enum of three constants: PASS, RESTART and CANCEL.
 */
package jp.welvimex.android.mars.core;

enum RenderingSignal {
  PASS,
  RESTART,
  CANCEL
}
