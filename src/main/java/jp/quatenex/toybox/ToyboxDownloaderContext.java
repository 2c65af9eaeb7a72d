package jp.quatenex.toybox;

import jp.quatenex.toybox.common.util.Logger;

/**
 * Toybox ダウンローダー向けのコンテクスト。
 */
public final class ToyboxDownloaderContext {

    /**
     * ロガー
     */
    public static volatile Logger logger = new Logger("TBDownloader");
}
