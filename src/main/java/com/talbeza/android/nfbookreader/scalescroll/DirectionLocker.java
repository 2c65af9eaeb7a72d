package com.talbeza.android.nfbookreader.scalescroll;

/**
 * Locks scrolling to a single axis when the first movement is clearly biased
 * towards the other axis.
 */
public final class DirectionLocker {
    // True from the first movement until reset().
    // While locked, xLocked and yLocked indicate which dimensions are
    // effectively immobile.
    private boolean locked;
    private boolean xLocked;
    private boolean yLocked;

    public DirectionLocker() {
        reset();
    }

    /**
     * Attempt to lock one direction.  This checks whether the input is biased
     * towards one dimension over the other - If so, the other dimension gets
     * locked.  No-op while already locked.
     */
    public final void lockDirection(float deltaX, float deltaY) {
        // If we're already locked, then we've already made up our mind.
        if (locked) {
            return;
        }
        // Lock!
        locked = true;
        // Only magnitude matters, so the sign of the movement does not affect the result.
        deltaX = Math.abs(deltaX);
        deltaY = Math.abs(deltaY);

        // One axis must be at least twice the other. (10, 4) locks Y, (10, 6) locks nothing, and
        // (0, 0) locks Y.
        if (deltaX >= 2 * deltaY) {
            // Mostly horizontal: lock Y.
            yLocked = true;
        } else if (deltaY >= 2 * deltaX) {
            // Mostly vertical: lock X.
            xLocked = true;
        }
    }

    /**
     * Unsets all remembered direction state.
     */
    public final void reset() {
        locked  = false;
        xLocked = false;
        yLocked = false;
    }

    /**
     * Applies the curent state to the given X scroll value - that is, if the X
     * direction is locked, this will return 0, otherwise it's a no-op.
     */
    public final float constrainX(float x) {
        return xLocked ? 0 : x;
    }

    /**
     * Same as constrainX, except with the Y direction.
     */
    public final float constrainY(float y) {
        return yLocked ? 0 : y;
    }
}
