package jp.welvimex.android.mars.core.selection;

/**
 * Edge of the selection range.
 */
public enum SelectionEdge {
    /**
     * ANCHOR and FOCUS are the two ends of one range.
     */
    ANCHOR,

    FOCUS,
}
