package com.linecorp.advertise.family.view.video;

/**
 * 動画ステータス
 */
public enum OverlayViewMode {

    /** 動画の準備中 */
    LOADING,
    /** 再生準備完了 */
    READY,
    /** 再生中 */
    PLAY,
    /** 再生終了 */
    FINISH
}
