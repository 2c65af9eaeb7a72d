package com.linecorp.advertise.family.view.model;

/**
 * 広告表示ステータス
 */
public enum LoadingStatus {

    /** 読込中 */
    LOADING,
    /** 広告のロードに失敗した */
    AD_LOAD_FAILED,
    /** 画像の読み込みに失敗した */
    IMAGE_LOAD_FAILED,
    /** 動画再生エラー発生 */
    VIDEO_ERROR,

    /** 再生準備完了 */
    SUCCESS
}
