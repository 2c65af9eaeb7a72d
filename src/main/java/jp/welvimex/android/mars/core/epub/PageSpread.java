/*
 * Four page spread placements: any, left, center or right.
 */
package jp.welvimex.android.mars.core.epub;

public enum PageSpread {
    PAGE_SPREAD_ANY,
    PAGE_SPREAD_LEFT,
    PAGE_SPREAD_CENTER,
    PAGE_SPREAD_RIGHT,
}
