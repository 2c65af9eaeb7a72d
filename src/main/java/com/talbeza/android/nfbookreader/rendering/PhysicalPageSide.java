/*
 * Names the left or right page of a spread, or one stretched page, and converts to and from the
 * logical side through a PageProgressionDirection. SPREAD maps to itself in every conversion.
 */
package com.talbeza.android.nfbookreader.rendering;

import com.talbeza.android.nfbookreader.LogicalDirection;
import com.talbeza.android.nfbookreader.PageProgressionDirection;
import com.talbeza.android.nfbookreader.PhysicalDirection;

/**
 * 2つのページからなる見開きにおける、物理的なページ位置
 * LEFT: 本の見開きにおける左側ページ、RIGHT: 本の見開きにおける右側ページ。
 * SPREAD: 画面いっぱいに引き延ばされた1ページを表す。
 */
public enum PhysicalPageSide {
    LEFT,
    RIGHT,
    SPREAD;

    /**
     * Swaps LEFT and RIGHT; SPREAD has no opposite and returns itself.
     */
    public final PhysicalPageSide opposite() {
        switch (this) {
            case LEFT:
                return RIGHT;
            case RIGHT:
                return LEFT;
            case SPREAD:
                return SPREAD;
            default:
                throw new AssertionError();
        }
    }

    /**
     * Turns the physical side into a direction, lets the progression direction map that to forward
     * or backward, and then takes RECTO for forward and VERSO for backward. For example, if the
     * direction maps RIGHT to FORWARD, RIGHT becomes RECTO.
     */
    public final LogicalPageSide toLogical(PageProgressionDirection direction) {
        PhysicalDirection dir = null;
        switch (this) {
            case LEFT:
                dir = PhysicalDirection.LEFT;
                break;
            case RIGHT:
                dir = PhysicalDirection.RIGHT;
                break;
            case SPREAD:
                return LogicalPageSide.SPREAD;
            default:
                break;
        }
        return LogicalPageSide.fromDirection(direction.toLogicalDirection(dir));
    }

    /**
     * Works the other way: RECTO takes the direction's physicalDirection and VERSO its
     * reverseDirection, and the resulting LEFT or RIGHT becomes the matching side.
     */
    public static PhysicalPageSide toPhysical(LogicalPageSide side, PageProgressionDirection direction) {
        LogicalDirection dir;
        switch (side) {
            case RECTO:
                dir = LogicalDirection.FORWARD;
                break;
            case VERSO:
                dir = LogicalDirection.BACKWARD;
                break;
            case SPREAD:
                return PhysicalPageSide.SPREAD;
            default:
                dir = null;
                break;
        }
        PhysicalDirection phsicalDir;
        switch (dir) {
            case FORWARD:
                phsicalDir = direction.physicalDirection;
                break;
            case BACKWARD:
                phsicalDir = direction.reverseDirection;
                break;
            default:
                throw new AssertionError();
        }
        switch (phsicalDir) {
            case LEFT:
                return LEFT;
            case RIGHT:
                return RIGHT;
            default:
                return null;
        }
    }
}
