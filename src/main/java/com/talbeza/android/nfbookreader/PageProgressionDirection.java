/*
 * Page advance direction, tied to the physical direction it moves in and to the opposite
 * direction, which the constructor derives. toLogicalDirection maps a physical direction onto
 * forward or backward relative to this progression, and isHorizontal reports the axis.
 */
package com.talbeza.android.nfbookreader;

public enum PageProgressionDirection {
    LEFT_TO_RIGHT(PhysicalDirection.RIGHT),
    RIGHT_TO_LEFT(PhysicalDirection.LEFT),
    TOP_TO_BOTTOM(PhysicalDirection.DOWN),;

    public final PhysicalDirection physicalDirection;
    public final PhysicalDirection reverseDirection;

    PageProgressionDirection(PhysicalDirection physicalDir) {
        physicalDirection = physicalDir;

        PhysicalDirection reverseDir;
        // Every PhysicalDirection needs a case here, or enum initialization fails with
        // AssertionError.
        switch(physicalDir) {
            case RIGHT: reverseDir = PhysicalDirection.LEFT; break;
            case LEFT: reverseDir = PhysicalDirection.RIGHT; break;
            case UP: reverseDir = PhysicalDirection.DOWN; break;
            case DOWN: reverseDir = PhysicalDirection.UP; break;
            default: throw new AssertionError();
        }
        reverseDirection = reverseDir;
    }

    /**
     * 物理方向を、論理方向に変換する。
     * @param direction 変換する物理方向
     * @return directionに対応する論理方向。対応しない方向が指定された場合はnull。
     */
    public final LogicalDirection toLogicalDirection(PhysicalDirection direction) {
        // For RIGHT_TO_LEFT, LEFT gives FORWARD, RIGHT gives BACKWARD, and UP or DOWN gives null.
        if(direction == physicalDirection) {
            return LogicalDirection.FORWARD;
        } else if(direction == reverseDirection) {
            return LogicalDirection.BACKWARD;
        } else {
            return null;
        }
    }

    /**
     * ページ送りの物理方向が左右方向ならtrueを返す。
     */
    public final boolean isHorizontal() {
        assert(physicalDirection.horizontal == reverseDirection.horizontal);
        return physicalDirection.horizontal;
    }
}
