/*
 * Single-method callback that receives a boolean flag for whether a page jump succeeded.
 */
package jp.welvimex.android.mars.core;

public interface PageJumpListener {
    void onPageJumped(boolean success);
}
