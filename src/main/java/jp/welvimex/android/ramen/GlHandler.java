package jp.welvimex.android.ramen;

/** Queues work to the GL thread. */
public interface GlHandler {
    void post(GlRunnable runnable);
}
