/*
 * Banner ad view built on GfpBannerAdViewBase that adds a settable click handler and an ad-call
 * response slot. getMutableParam bundles the base's bannerAdOptions with the current clickHandler.
 * Each touch event is first passed to DetectTouchUtils.viewOnTouch with the "com.naver" tag before
 * normal dispatch.
 */
package com.naver.gfpsdk

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent

import androidx.annotation.VisibleForTesting

import com.naver.ads.util.ClickHandler
import com.naver.gfpsdk.internal.mediation.BannerAdMutableParam
import com.naver.gfpsdk.internal.services.adcall.AdCallResponse
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

@SuppressLint("ViewConstructor")
class GfpBannerAdView(context: Context) : GfpBannerAdViewBase(context) {

    var clickHandler: ClickHandler? = null

    @VisibleForTesting
    var adCallResponse: AdCallResponse? = null

    /**
     * A new param is built on each call, so a clickHandler assigned after construction is used by
     * the next call.
     */
    override fun getMutableParam(): BannerAdMutableParam {
        return BannerAdMutableParam(bannerAdOptions, clickHandler)
    }
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        DetectTouchUtils.viewOnTouch("com.naver",this,ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (1 == 0) {
            setMeasuredDimension(0, 0)
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

}
