/*
 * Throttles repeated actions: isWithinInterval reports true while less than the interval (1000 ms
 * by default) has passed since the last accepted call. A false result records the current time.
 * lastCheckTime starts at 0, so the first call returns false; example: calls at t and t+500 ms
 * return false then true, and a call at t+1500 returns false again.
 */
package jp.quatenex.linemanga.android.utils;

public class CheckIntervalBoolean {
    private long intervalMillis;
    public long lastCheckTime;

    public CheckIntervalBoolean() {
        this(1000L);
    }

    public CheckIntervalBoolean(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    public final boolean isWithinInterval() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastCheckTime <= intervalMillis) {
            return true;
        }
        lastCheckTime = currentTime;
        return false;
    }
}
