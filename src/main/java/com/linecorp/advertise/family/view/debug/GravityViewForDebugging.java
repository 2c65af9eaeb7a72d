/*
 * Debug marker made of a small translucent box with a black plus sign, centered in a parent view
 * to show where that view's middle lies.
 */
package com.linecorp.advertise.family.view.debug;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.linecorp.advertise.family.util.DisplayUtils;

public class GravityViewForDebugging extends LinearLayout {

	public GravityViewForDebugging(Context context) {
		super(context);
		
		init();
	}
	
	private void init() {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtils.toPixel(getContext(), 20), DisplayUtils.toPixel(getContext(), 20));
		
		TextView tv = new TextView(getContext());
		tv.setLayoutParams(layoutParams);
		tv.setTextColor(Color.BLACK);
		tv.setText("+");
		tv.setGravity(Gravity.CENTER);
		// An alpha of 77 out of 255 gives about a 30 percent black tint, so content under the
		// marker stays visible.
		tv.setBackgroundColor(Color.argb(77, 0, 0, 0));
		
		addView(tv);
	}

	public void attachGravityView(ViewGroup view) {
		RelativeLayout.LayoutParams layoutParams = 
				new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Removing first lets repeated calls on the same parent re-center the marker instead of
		// throwing because it already has a parent.
		view.removeView(this);
		view.addView(this, layoutParams);
	}
}
