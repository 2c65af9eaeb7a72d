/*
 * Animates scroll positions on two axes, either as a timed interpolated scroll set up by
 * startScroll or as a physics fling set up by fling, with each axis run by its own
 * SplineOverScroller. A fling in range starts in spline state 0, where position follows
 * precomputed curve tables. If that phase ends before the full spline duration, it hands over to
 * state 2, constant deceleration past the edge, and then to state 1, a cubic spring back. Callers
 * call computeScrollOffset once per frame and then read getCurrX and getCurrY. Times come from
 * AnimationUtils.currentAnimationTimeMillis and are measured in milliseconds from each axis's
 * mStartTime.
 */
package jp.welvimex.android.mars.core.android.widget;

import android.content.Context;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import unnamed.ComposeHelpers;
import unnamed.ComposeMiscHelpers;

public class OverScroller {
    public static class SplineOverScroller {
        /**
         * About 2.358. fling raises to the power DECELERATION_RATE / (DECELERATION_RATE - 1),
         * about 1.736, for distance and 1 / (DECELERATION_RATE - 1), about 0.736, for duration.
         */
        public static final float DECELERATION_RATE = (float) (Math.log(0.78) / Math.log(0.9));

        private static final float INFLEXION = 0.35f;

        /**
         * Filled once by the static block, with one entry for each input 0, 0.01, ... 1.
         * updateScroll reads SPLINE_POSITION and adjustDuration reads SPLINE_VELOCITY, both at
         * index and index + 1 with index below 100.
         */
        public static final float[] SPLINE_POSITION = new float[101];
        public static final float[] SPLINE_VELOCITY = new float[101];

        private static final int NB_SAMPLES = 100;

        // Precompute the spline position and velocity curves by bisection
        static {
            float x_min = 0.0f;
            float y_min = 0.0f;
            // x_min and y_min live outside this loop, so each sample's search starts from the
            // previous lower bound, while x_max and y_max restart at 1 for every sample.
            for (int i = 0; i < NB_SAMPLES; i++) {
                final float alpha = i / (float) NB_SAMPLES;

                float x_max = 1.0f;
                float x;
                float tx;
                float coef;
                while (true) {
                    x = ComposeHelpers.subtractDivideAdd(x_max, x_min, 2.0f, x_min);
                    coef = x * 3.0f * (1.0f - x);
                    tx = ComposeHelpers.multiplyAddMultiply(x, 0.35000002f, (1.0f - x) * 0.175f, coef) + x * x * x;
                    // The loop ends only when the search cubic is within 1e-5 of alpha; otherwise
                    // the bracket shrinks on the side that overshot.
                    if (Math.abs(tx - alpha) < 1e-5) {
                        break;
                    }
                    if (tx > alpha) {
                        x_max = x;
                    } else {
                        x_min = x;
                    }
                }
                // The stored value is a second cubic evaluated at the x found for alpha. The
                // velocity loop below pairs the two curves the other way round, searching with the
                // 0.5 weights and storing with the 0.35 and 0.175 weights.
                SPLINE_POSITION[i] = ((1.0f - x) * 0.5f + x) * coef + x * x * x;

                float y_max = 1.0f;
                float y;
                float dy;
                while (true) {
                    y = ComposeHelpers.subtractDivideAdd(y_max, y_min, 2.0f, y_min);
                    coef = y * 3.0f * (1.0f - y);
                    dy = ComposeHelpers.multiplyAddMultiply(1.0f - y, 0.5f, y, coef) + y * y * y;
                    if (Math.abs(dy - alpha) < 1e-5) {
                        break;
                    }
                    if (dy > alpha) {
                        y_max = y;
                    } else {
                        y_min = y;
                    }
                }
                SPLINE_VELOCITY[i] = (y * 0.35000002f + (1.0f - y) * 0.175f) * coef + y * y * y;
            }
            // Index 100 is set directly rather than searched, so both tables end exactly at 1.
            SPLINE_VELOCITY[NB_SAMPLES] = SPLINE_POSITION[NB_SAMPLES] = 1.0f;
        }

        /**
         * Scales the fling physics with screen density; at density 2.0 it is about 2 × 160 ×
         * 386.0878 × 0.84 ≈ 103,780.
         */
        public final float mPhysicalCoeff;

        /**
         * Phase of the axis: 0 is the spline fling, 1 the spring back set by startSpringback, and
         * 2 the constant deceleration set by startDeceleration.
         */
        public int mState = 0;

        /**
         * Pixels per second as of the last updateScroll; continueWhenFinished and the outer fling
         * read it.
         */
        public float mCurrVelocity;
        /**
         * Holds the overshoot limit passed to fling until startDeceleration or startSpringback
         * overwrites it with the phase's actual travel.
         */
        public int mDistance;

        public final float mFlingFriction = ViewConfiguration.getScrollFriction();

        public int mStart;
        public int mFinal;
        public int mDuration;
        public long mStartTime;
        /**
         * In state 2 its sign is chosen against mVelocity, so the motion slows toward a stop.
         */
        public float mDeceleration;
        public int mVelocity;
        /**
         * Length in ms and signed pixel distance of the unclamped spline fling; mDuration may be
         * shorter after clamping.
         */
        public int mSplineDuration;
        public int mSplineDistance;

        public int mCurrPosition;

        public boolean mFinished = true;

        public SplineOverScroller(Context context) {
            mPhysicalCoeff = context.getResources().getDisplayMetrics().density * 160.0f * 386.0878f * 0.84f;
        }

        /**
         * Shortens mDuration when a fling is clamped from oldFinal to newFinal. For example, 100
         * of 400 pixels gives x = 0.25 and index 25, and (x - x_inf) / (x_sup - x_inf) places x
         * between SPLINE_VELOCITY[25] and [26] to form timeCoef. When x is 1 or more the duration
         * is left unchanged, and the multiply truncates back to int.
         */
        public final void adjustDuration(int start, int oldFinal, int newFinal) {
            int oldDistance = oldFinal - start;
            int newDistance = newFinal - start;
            float x = Math.abs(newDistance / (float) oldDistance);
            final int index = (int) (NB_SAMPLES * x);
            if (index < NB_SAMPLES) {
                final float x_inf = (float) index / NB_SAMPLES;
                final float x_sup = (float) (index + 1) / NB_SAMPLES;
                final float t_inf = SPLINE_VELOCITY[index];
                final float t_sup = SPLINE_VELOCITY[index + 1];
                final float timeCoef = ComposeMiscHelpers.subtractMultiplyAdd(t_sup, t_inf,
                    (x - x_inf) / (x_sup - x_inf), t_inf);
                mDuration *= timeCoef;
            }
        }

        /**
         * Called after updateScroll reports the phase over; returns true if it started and
         * positioned a next phase, false if the axis is done.
         */
        public final boolean continueWhenFinished() {
            switch (mState) {
                case 0:
                    // A spline fling cut short by clamping reaches the edge with speed left, so it
                    // restarts from mFinal with the current velocity and a deceleration of 2000
                    // against it. Adding mDuration to mStartTime starts the new phase's clock
                    // where the old one ended.
                    if (mDuration < mSplineDuration) {
                        mCurrPosition = mStart = mFinal;
                        mVelocity = (int) mCurrVelocity;
                        mDeceleration = mVelocity > 0 ? -2000.0f : 2000.0f;
                        mStartTime += mDuration;
                        startDeceleration();
                        break;
                    } else {
                        return false;
                    }

                case 1:
                    return false;

                // The deceleration has peaked at mFinal, so the axis springs back to mStart, which
                // both entry paths set to the edge.
                case 2:
                    mStartTime += mDuration;
                    startSpringback(mFinal, mStart);
                    break;
            }
            updateScroll();
            return true;
        }

        /**
         * Sets up one axis with start in pixels, velocity in pixels per second, range [min, max],
         * and over as the overshoot limit kept in mDistance.
         */
        public final void fling(int start, int velocity, int min, int max, int over) {
            mDistance = over;
            mFinished = false;

            mCurrVelocity = mVelocity = velocity;
            mDuration = mSplineDuration = 0;
            mStartTime = AnimationUtils.currentAnimationTimeMillis();
            mCurrPosition = mStart = start;

            if (start > max || start < min) {
                if (start > min && start < max) {
                    mFinished = true;
                    return;
                }
                final boolean positive = start > max;
                final int edge = positive ? max : min;
                final int overDistance = start - edge;
                // True when velocity is zero or points further away from the range.
                boolean keepIncreasing = overDistance * velocity >= 0;
                if (keepIncreasing) {
                    // Bounce back from the edge
                    mDeceleration = (velocity != 0 ? velocity : overDistance) > 0 ? -2000.0f : 2000.0f;
                    // t is the time to fall from the turning point back to the edge. Moving
                    // mStartTime back makes the motion look as if it left the edge at
                    // -mDeceleration * t. For example, starting 50 past max with zero velocity
                    // gives t ≈ 0.224 s, moves the start 223 ms earlier and sets mVelocity to 447.
                    final float velocitySquared = (float) velocity * velocity;
                    final float t = (float) Math.sqrt((velocitySquared / 2.0f / Math.abs(mDeceleration)
                        + Math.abs(edge - start)) * 2.0 / Math.abs(mDeceleration));
                    mStartTime -= (int) ((t - -velocity / mDeceleration) * 1000.0f);
                    mStart = edge;
                    mCurrPosition = edge;
                    mVelocity = (int) (-mDeceleration * t);
                    startDeceleration();
                } else {
                    // Heading back toward the range: if the spline distance exceeds the overshoot,
                    // the axis re-flings with the range widened to include start, so this branch
                    // is not taken again; otherwise it springs back to the edge.
                    final double log = Math.log(Math.abs(velocity) * INFLEXION / (mFlingFriction * mPhysicalCoeff));
                    final double totalDistance = Math.exp(DECELERATION_RATE / (DECELERATION_RATE - 1.0) * log)
                        * (mFlingFriction * mPhysicalCoeff);
                    if (totalDistance > Math.abs(overDistance)) {
                        fling(start, velocity, positive ? min : start, positive ? start : max, mDistance);
                    } else {
                        startSpringback(start, edge);
                    }
                }
                return;
            }

            mState = 0;
            double totalDistance = 0.0;

            // With C = mFlingFriction * mPhysicalCoeff and r = |velocity| × 0.35 / C, the duration
            // is r^0.736 seconds and the distance is C × r^1.736 pixels, so r = 1 gives 1000 ms
            // and C pixels. A zero velocity leaves both at 0.
            if (velocity != 0) {
                mDuration = mSplineDuration = (int) (Math.exp(Math.log(Math.abs(velocity) * INFLEXION
                    / (mFlingFriction * mPhysicalCoeff)) / (DECELERATION_RATE - 1.0)) * 1000.0);
                final double log = Math.log(Math.abs(velocity) * INFLEXION / (mFlingFriction * mPhysicalCoeff));
                totalDistance = Math.exp(DECELERATION_RATE / (DECELERATION_RATE - 1.0) * log)
                    * (mFlingFriction * mPhysicalCoeff);
            }

            mSplineDistance = (int) (totalDistance * Math.signum(velocity));
            mFinal = start + mSplineDistance;
            // adjustDuration runs before mFinal moves because it needs the unclamped end to
            // measure how much distance remains.
            if (mFinal < min) {
                adjustDuration(mStart, mFinal, min);
                mFinal = min;
            }

            if (mFinal > max) {
                adjustDuration(mStart, mFinal, max);
                mFinal = max;
            }
        }

        /**
         * Caps the stopping distance v² / (2|a|) at mDistance by steepening the deceleration. The
         * duration is the time to reach zero speed, so v = 447 and a = -2000 give 49 pixels and
         * 223 ms.
         */
        public final void startDeceleration() {
            final float velocitySquared = (float) mVelocity * mVelocity;
            float totalDistance = velocitySquared / (Math.abs(mDeceleration) * 2.0f);
            final float sign = Math.signum(mVelocity);
            if (totalDistance > mDistance) {
                mDeceleration = -sign * velocitySquared / (mDistance * 2.0f);
                totalDistance = mDistance;
            }
            mDistance = (int) totalDistance;
            mState = 2;
            mFinal = mStart + (int) (mVelocity <= 0 ? -totalDistance : totalDistance);
            mDuration = -(int) (mVelocity * 1000.0f / mDeceleration);
        }

        /**
         * The duration is the time to cover |start - end| at 2000 px/s², so 50 pixels takes about
         * 223 ms. mVelocity = -delta only supplies the direction that updateScroll uses.
         */
        public final void startSpringback(int start, int end) {
            mFinished = false;
            mState = 1;
            mStart = start;
            mCurrPosition = start;
            mFinal = end;

            int delta = start - end;
            mDeceleration = delta > 0 ? -2000.0f : 2000.0f;
            mVelocity = -delta;
            mDistance = Math.abs(delta);
            mDuration = (int) (1000.0 * Math.sqrt(-2.0 * delta / mDeceleration));
        }

        /**
         * Once elapsed time passes mDuration it returns false and leaves mCurrPosition for the
         * caller to settle. At exactly 0 ms it reports only whether any duration exists, without
         * moving.
         */
        public final boolean updateScroll() {
            long time = AnimationUtils.currentAnimationTimeMillis();
            long currentTime = time - mStartTime;

            if (currentTime == 0) {
                return mDuration > 0;
            }

            if (currentTime > mDuration) {
                return false;
            }

            double distance = 0.0;
            switch (mState) {
                case 0: {
                    // t is measured against mSplineDuration, so a clamped fling stops partway
                    // along the curve. Past the last sample, y stays 1 and v stays 0.
                    final float t = currentTime / (float) (mSplineDuration);
                    final int index = (int) (NB_SAMPLES * t);
                    float y = 1.0f;
                    float v = 0.0f;
                    if (index < NB_SAMPLES) {
                        final float t_inf = (float) index / NB_SAMPLES;
                        final float t_sup = (float) (index + 1) / NB_SAMPLES;
                        final float y_inf = SPLINE_POSITION[index];
                        final float y_sup = SPLINE_POSITION[index + 1];
                        final float velocityCoef = (y_sup - y_inf) / (t_sup - t_inf);
                        v = velocityCoef;
                        y = ComposeMiscHelpers.subtractMultiplyAdd(t, t_inf, velocityCoef, y_inf);
                    }

                    distance = (mSplineDistance) * y;

                    // The slope is per unit of normalized time; scaling by distance / duration ×
                    // 1000 gives pixels per second.
                    mCurrVelocity = v * (mSplineDistance) / (float) (mSplineDuration) * 1000.0f;
                    break;
                }

                case 1: {
                    // 3t² - 2t³ rises from 0 to 1 with zero slope at both ends; at t = 0.5 the
                    // axis is halfway.
                    float t = (currentTime) / (float) mDuration;
                    float t2 = t * t;
                    float sign = Math.signum(mVelocity);
                    distance = sign * mDistance * (3.0f * t2 - 2.0f * t * t2);
                    mCurrVelocity = sign * mDistance * 6.0f * (-t + t2);
                    break;
                }

                case 2: {
                    // Constant acceleration, with t in seconds.
                    final float t = (currentTime) / 1000.0f;
                    mCurrVelocity = mVelocity + mDeceleration * t;
                    distance = mVelocity * t + (mDeceleration * t * t / 2.0f);
                    break;
                }
            }

            mCurrPosition = mStart + (int) Math.round(distance);
            return true;
        }
    }

    public final SplineOverScroller mX;
    public final SplineOverScroller mY;
    public final Interpolator mInterpolator;

    /**
     * 0 after startScroll and 1 after fling; selects how computeScrollOffset advances the axes.
     */
    public int mMode;
    public final boolean mOverscrollEnabled;

    public OverScroller(Context context, AccelerateDecelerateInterpolator interpolator) {
        mInterpolator = interpolator;
        mOverscrollEnabled = true;

        mX = new SplineOverScroller(context);
        mY = new SplineOverScroller(context);
    }

    public final void finishScrolling() {
        mX.mCurrPosition = mX.mFinal;
        mX.mFinished = true;
        mY.mCurrPosition = mY.mFinal;
        mY.mFinished = true;
    }

    /**
     * Returns false only if both axes were already finished on entry; the call that finishes them
     * still returns true.
     */
    public final boolean computeScrollOffset() {
        if (isFinished()) {
            return false;
        }

        switch (mMode) {

            // Drives both axes with one interpolated fraction taken from mX's timing. For example,
            // 150 ms into 300 ms gives 0.5, which puts a 200-pixel scroll at 100.
            case 0:
                long time = AnimationUtils.currentAnimationTimeMillis();
                long currentTime = time - mX.mStartTime;

                if (currentTime < mX.mDuration) {
                    float q = mInterpolator.getInterpolation(currentTime / (float) (mX.mDuration));
                    mX.mCurrPosition = mX.mStart + Math.round(q * (mX.mFinal - mX.mStart));
                    mY.mCurrPosition = mY.mStart + Math.round(q * (mY.mFinal - mY.mStart));
                } else {
                    finishScrolling();
                }
                break;

            case 1:
                // continueWhenFinished runs only after updateScroll reports the phase over, and
                // the axis snaps to mFinal only when no next phase starts.
                if (!mX.mFinished && !mX.updateScroll() && !mX.continueWhenFinished()) {
                    mX.mCurrPosition = mX.mFinal;
                    mX.mFinished = true;
                }

                if (!mY.mFinished && !mY.updateScroll() && !mY.continueWhenFinished()) {
                    mY.mCurrPosition = mY.mFinal;
                    mY.mFinished = true;
                }
                break;
        }

        return true;
    }

    public final void fling(int startX, int startY, int velocityX, int velocityY,
            int minX, int minY) {
        // Continue a scroll or fling in progress
        if (mOverscrollEnabled && !isFinished()) {
            // Both axes must match in sign for either axis to be boosted; a zero velocity matches
            // only a zero current velocity.
            if (Math.signum(velocityX) == Math.signum(mX.mCurrVelocity) &&
                    Math.signum(velocityY) == Math.signum(mY.mCurrVelocity)) {
                // same direction as before; add current velocity to the new one
                velocityX += mX.mCurrVelocity;
                velocityY += mY.mCurrVelocity;
            }
        }

        mMode = 1;
        // Each axis is bounded to [min, 0] with an overshoot limit of 0.
        mX.fling(startX, velocityX, minX, 0, 0);
        mY.fling(startY, velocityY, minY, 0, 0);
    }

    public final int getCurrX() {
        return mX.mCurrPosition;
    }

    public final int getCurrY() {
        return mY.mCurrPosition;
    }

    public final boolean isFinished() {
        return mX.mFinished && mY.mFinished;
    }

    /**
     * Only mX's start time and duration are read while mode 0 animates.
     */
    public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
        mMode = 0;

        mX.mFinished = false;
        mX.mStart = startX;
        mX.mCurrPosition = startX;
        mX.mFinal = startX + dx;
        mX.mStartTime = AnimationUtils.currentAnimationTimeMillis();
        mX.mDuration = duration;
        mX.mDeceleration = 0.0f;
        mX.mVelocity = 0;

        mY.mFinished = false;
        mY.mStart = startY;
        mY.mCurrPosition = startY;
        mY.mFinal = startY + dy;
        mY.mStartTime = AnimationUtils.currentAnimationTimeMillis();
        mY.mDuration = duration;
        mY.mDeceleration = 0.0f;
        mY.mVelocity = 0;
    }
}
