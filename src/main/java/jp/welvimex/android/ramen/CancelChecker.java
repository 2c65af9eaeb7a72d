package jp.welvimex.android.ramen;

/** Tells a long load whether its request was cancelled meanwhile. */
public interface CancelChecker {
    boolean isCancelled();
}
