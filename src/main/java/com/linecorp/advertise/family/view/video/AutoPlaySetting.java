/*
 * Combines the app-side autoplay choice with the server config type and the current network to
 * decide whether a video ad may start playing by itself.
 */
package com.linecorp.advertise.family.view.video;

import android.content.Context;

import androidx.annotation.NonNull;

import com.linecorp.advertise.family.delivery.client.util.AdNetworkUtil;
import com.linecorp.advertise.family.delivery.client.util.ExceptionModelUtil;
import com.linecorp.advertise.family.delivery.model.VideoAutoPlayConfigType;

/**
 * 動画広告自動再生設定
 */
public enum AutoPlaySetting {

    /** サーバー設定に従って自動再生する */
    ON,
    /** 自動再生しない */
    OFF,
    /** サーバー設定に従う */
    NONE;

    /**
     * 自動再生可能か判定
     *
     * @param autoPlaySetting    自動再生設定
     * @param videoAutoPlayConfigType    サーバ設定
     * @param context    コンテキスト
     * @return 判定結果
     */
    public static boolean isAutoPlayable(@NonNull AutoPlaySetting autoPlaySetting, @NonNull VideoAutoPlayConfigType videoAutoPlayConfigType, @NonNull Context context) {
        boolean isAutoPlayable = false;
        // If ExceptionModelUtil reports the software-render bitmap display error model, the result
        // is false whatever the setting.
        if(!ExceptionModelUtil.isSoftwareRenderModeOnBitmapDisplayErrorModel()) {
            // ON and NONE both defer to the server config, and OFF never autoplays; ON with
            // WIFI_ONLY on mobile data therefore gives false.
            switch (autoPlaySetting) {
                case ON:
                case NONE:
                    isAutoPlayable = isAutoPlayableInServerCofig(videoAutoPlayConfigType, context);
                    break;
                case OFF:
                default:
                    break;
            }
        }
        return isAutoPlayable;
    }

    private static boolean isAutoPlayableInServerCofig(@NonNull VideoAutoPlayConfigType videoAutoPlayConfigType, @NonNull Context context) {
        boolean isAutoPlayable = false;
        // WIFI_AND_MOBILE always allows autoplay and WIFI_ONLY allows it only when AdNetworkUtil
        // reports Wi-Fi; any other config type gives false.
        switch (videoAutoPlayConfigType) {
            case WIFI_AND_MOBILE:
                isAutoPlayable = true;
                break;
            case WIFI_ONLY:
                if(AdNetworkUtil.isWifi(context)) {
                    isAutoPlayable = true;
                }
                break;
            default:
                break;
        }
        return isAutoPlayable;
    }
}
