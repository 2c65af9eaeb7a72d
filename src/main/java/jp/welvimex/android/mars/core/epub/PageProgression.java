/*
 * Direction in which pages advance: left to right or right to left.
 */
package jp.welvimex.android.mars.core.epub;

public enum PageProgression {
    LEFT_TO_RIGHT,
    RIGHT_TO_LEFT,
}
