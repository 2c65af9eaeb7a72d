/*
 * Debug strip of nine small black labels in a horizontal row, each shown or hidden independently
 * as a marker for a tracked event. A parent must be attached first with attachEventStatusView or
 * attachEventStatusViewAt, which stores the parent and hides every label. Each visibility setter
 * does nothing while no parent is stored. It also returns early when the label already has the
 * requested visibility. Otherwise it applies the change and brings the strip to the front of the
 * parent so later siblings do not cover it.
 */
package com.linecorp.advertise.family.view.debug;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.linecorp.advertise.family.util.DisplayUtils;

public class EventStatusViewForDebugging extends LinearLayout {
	private TextView impression1pxView;
	private TextView vastImpressionView;
	private TextView viewableView;
	private TextView vastViewableImpressionView;
	private TextView viewableVideoView;
	private TextView impression100pView;
	private TextView viewableImpression100pView;
	private TextView videoStart;
	private TextView finishPlayView;
	
	/**
	 * Null until attached; the setters use it both as the attached check and to raise this view
	 * above its siblings.
	 */
	protected ViewGroup parentView;
	
	public EventStatusViewForDebugging(Context context) {
		super(context);
		
		init();
	}

	/**
	 * Labels are added in creation order, which fixes their left-to-right order in the strip.
	 */
	private void init() {
		impression1pxView = createEventView("I1");
		vastImpressionView  = createEventView("I2");
		viewableView  = createEventView("V");
		vastViewableImpressionView = createEventView("VV");
		viewableVideoView = createEventView("VP");
		impression100pView = createEventView("IF");
		viewableImpression100pView = createEventView("VF");
		videoStart = createEventView("S");
		finishPlayView = createEventView("F");
		
		addView(impression1pxView);
		addView(vastImpressionView );
		addView(viewableView );
		addView(vastViewableImpressionView);
		addView(viewableVideoView);
		addView(impression100pView);
		addView(viewableImpression100pView);
		addView(videoStart);
		addView(finishPlayView);
	}

	public void attachEventStatusView(ViewGroup parentView) {
		attachEventStatusViewAt(parentView, RelativeLayout.ALIGN_PARENT_TOP);
	}
	
	/**
	 * Each rule is added without an anchor; for example, passing ALIGN_PARENT_BOTTOM and
	 * ALIGN_PARENT_RIGHT puts the strip in the bottom-right corner. The params are RelativeLayout
	 * ones, so the rules take effect only in a RelativeLayout parent.
	 */
	public void attachEventStatusViewAt(ViewGroup parentView, int... layoutRules) {
		RelativeLayout.LayoutParams layoutParams = 
				new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		for (int rule : layoutRules){
			layoutParams.addRule(rule);
		}
		// Removing first lets the call be repeated on the same parent to change the rules, since
		// addView throws if the view still has a parent.
		parentView.removeView(this);
		parentView.addView(this, layoutParams);
		this.parentView = parentView;
		// Runs after parentView is set, because the setters ignore every call while it is null.
		hideAll();
	}
	
	/**
	 * The width 25, height 20 and margins of 5 left, 10 top, 0 right and 10 bottom are each passed
	 * through DisplayUtils.toPixel before use.
	 */
	public TextView createEventView(String title){
		LinearLayout.LayoutParams layoutParams = 
				new LinearLayout.LayoutParams(DisplayUtils.toPixel(getContext(), 25), DisplayUtils.toPixel(getContext(), 20));
		layoutParams.setMargins(
				DisplayUtils.toPixel(getContext(), 5), 
				DisplayUtils.toPixel(getContext(), 10), 0, DisplayUtils.toPixel(getContext(), 10));
		
		TextView tv = new TextView(getContext());
		tv.setText(title);
		tv.setBackgroundColor(Color.BLACK);
		tv.setTextColor(Color.WHITE);
		tv.setLayoutParams(layoutParams);
		tv.setGravity(Gravity.CENTER);
		
		return tv;
	}
	
	/**
	 * Each call goes through the same null and unchanged checks, so before attachment this does
	 * nothing.
	 */
	public void hideAll(){
		setImpression1pxViewVisibility(View.GONE);
		setVastImpressionViewVisibility(View.GONE);
		setViewableViewVisibility(View.GONE);
		setVastViewableImpressionViewVisibility(View.GONE);
		setViewableVideoViewVisibility(View.GONE);
		setImpression100pViewVisibility(View.GONE);
		setViewableImpression100pViewVisibility(View.GONE);
		setVideoStartVisibility(View.GONE);
		setPlayFinishViewVisibility(View.GONE);
	}
	
	public void setImpression100pViewVisibility(int vis) {
		if (parentView == null) return;
		
		// Returning on an unchanged value avoids a needless bringChildToFront, which reorders the
		// parent's children each time it runs.
		if (impression100pView.getVisibility() == vis) 
			return;
		
		impression100pView.setVisibility(vis);
		// Raising the strip keeps it drawn over any children added to the parent after it.
		parentView.bringChildToFront(this);
	}

	public void setImpression1pxViewVisibility(int vis) {
		if (parentView == null) return;
		
		if (impression1pxView.getVisibility() == vis) 
			return;
		
		impression1pxView.setVisibility(vis);
		parentView.bringChildToFront(this);
	}
	
	public void setPlayFinishViewVisibility(int vis) {
		if (parentView == null) return;
		
		if (finishPlayView.getVisibility() == vis) 
			return;
		
		finishPlayView.setVisibility(vis);
		parentView.bringChildToFront(this);
	}
	
	/**
	 * Same guard, update and raise sequence as the other label setters.
	 */
	public void setVastImpressionViewVisibility(int vis) {
		if (parentView == null) return;
		
		if (vastImpressionView.getVisibility() == vis) {
			return;
		}
		vastImpressionView.setVisibility(vis);
		parentView.bringChildToFront(this);
	}
	public void setVastViewableImpressionViewVisibility(int vis) {
		if (parentView == null) return;
		
		if (vastViewableImpressionView.getVisibility() == vis) {
			return;
		}
		
		vastViewableImpressionView.setVisibility(vis);
		parentView.bringChildToFront(this);
	}
	public void setVideoStartVisibility(int vis) {
		if (parentView == null) return;
		
		if (videoStart.getVisibility() == vis) {
			return;
		}
		videoStart.setVisibility(vis);
		parentView.bringChildToFront(this);
	}
	public void setViewableImpression100pViewVisibility(int vis) {
		if (parentView == null) return;
		
		if (viewableImpression100pView.getVisibility() == vis) {
			return;
		}
		viewableImpression100pView.setVisibility(vis);
		parentView.bringChildToFront(this);
	}
	public void setViewableVideoViewVisibility(int vis) {
		if (parentView == null) return;
		
		if (viewableVideoView.getVisibility() == vis) {
			return;
		}
		viewableVideoView.setVisibility(vis);
		parentView.bringChildToFront(this);
	}
	public void setViewableViewVisibility(int vis) {
		if (parentView == null) return;
		
		if (viewableView.getVisibility() == vis) {
			return;
		}
		viewableView.setVisibility(vis);
		parentView.bringChildToFront(this);
	}
}
