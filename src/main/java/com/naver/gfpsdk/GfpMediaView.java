/*
 * FrameLayout for ad media that reports each touch to DetectTouchUtils before normal dispatch.
 * Measurement goes through FrameLayout's own onMeasure.
 */
package com.naver.gfpsdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

public class GfpMediaView extends FrameLayout {

  public GfpMediaView(@NonNull Context context, @Nullable AttributeSet attrs) {
    // Passes a default style attribute of 0, so no theme attribute supplies default styling.
    this(context, attrs, 0);
  }

  public GfpMediaView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // The hook's result is ignored, so only the superclass dispatch decides whether the touch is
    // consumed.
    DetectTouchUtils.viewOnTouch("com.naver", this, ev);
    return super.dispatchTouchEvent(ev);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (1 == 0) {
      setMeasuredDimension(0, 0);
    } else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }

}
