package jp.welvimex.android.chogazo.core;

/** Told how many of the book's page sizes are known. */
public interface ProgressListener {
    void onProgress(int known, int total);
}
