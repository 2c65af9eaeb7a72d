/*
 * Interface through which ImageContentView reports taps on the ad, with their click type, and taps
 * on its failure view.
 */
package com.linecorp.advertise.family.view.image;

import androidx.annotation.NonNull;

import com.linecorp.advertise.family.view.model.AdvertiseClickType;

/**
 * 画像広告のViewクリックを通知するListener
 */
public interface OnContentViewClickListener {

    void onAdvertiseClick(@NonNull ImageContentView view, @NonNull AdvertiseClickType advertiseClickType);

    void onFailViewClick(@NonNull ImageContentView view);
}
