/*
 * Fixed settings for the cache collector: a deletion fraction and two file-count thresholds.
 */
package jp.quatenex.toybox.downloader.basic;

public final class GCOption {

    //1回のGCでやるファイル削除の割合 (0~1)
    public final float GC_FILE_COUNT_PERSENT = 0.3f;
    
    //GC を始めるファイル数のしきい値
    public final int GC_FILE_COUNT_LIMIT = 450;
    public final int GC_FILE_COUNT_LIMIT_MIN = 20;
}
