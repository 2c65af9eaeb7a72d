/*
 * Rate-limits an action using System.currentTimeMillis timestamps and a millisecond interval, one
 * second by default.
 */
package jp.quatenex.linemanga.android.data.utils;

public class CheckIntervalBoolean {

    public static final long DEFAULT_INTERVAL = 1000;

    private long mLastAccess;
    private long mInterval;

    public CheckIntervalBoolean(){
        this(DEFAULT_INTERVAL);
    }

    public CheckIntervalBoolean(long interval){
        mInterval = interval;
    }

    /**
     * 時間間隔で使用できるかどうか確認する。
     * @return 時間間隔に満たなければtrue,それ以外はfalse.
     */
    public boolean isWithinInterval(){
        long now = System.currentTimeMillis();
        // The timestamp starts at 0, so the first call returns false. It is reset only on a false
        // result or by updateAccessTime, so repeated calls inside the window do not extend it.
        if(now - mLastAccess > mInterval){
            mLastAccess = now;
            return false;
        }
        return true;
    }

    public void updateAccessTime(){
        mLastAccess = System.currentTimeMillis();
    }
}
