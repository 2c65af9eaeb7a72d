/*
 * App-side choice of whether to cache a video ad in advance, converted to a nullable Boolean.
 */
package com.linecorp.advertise.family.view.video;

import androidx.annotation.Nullable;

/**
 * 動画広告の事前キャッシュ設定
 */
public enum PrefetchSetting {

    /** 事前キャッシュする */
    ON,
    /** 事前キャッシュしない */
    OFF,
    /** 設定なし */
    NONE;

    /**
     * BoolenTypeに事前キャッシュ設定値を変換します。
     * @param prefetchSetting 事前キャッシュ設定値
     * @return 変換された事前キャッシュ設定値。事前キャッシュの設定が無い場合は、BoolenTypeのnull
     */
    public static Boolean convertToBoolean(@Nullable PrefetchSetting prefetchSetting) {
        // Null input and NONE both give null, ON gives TRUE and OFF gives FALSE, so callers can
        // tell a missing setting from an explicit false.
        Boolean prefetch = null;
        if (prefetchSetting != null) {
            switch (prefetchSetting) {
                case ON:
                    prefetch = Boolean.TRUE;
                    break;
                case OFF:
                    prefetch = Boolean.FALSE;
                    break;
                case NONE:
                default:
                    break;
            }
        }
        return prefetch;
    }
}
