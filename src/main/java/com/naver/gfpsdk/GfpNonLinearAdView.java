package com.naver.gfpsdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.naver.gfpsdk.internal.NonProgressEventTracker;

/**
 * Controls a view for adding non-linear ads.
 */
public interface GfpNonLinearAdView {
	
	/**
	 * Implement this listener to be notified of a non-linear ad clicks.
	 */
	@FunctionalInterface
	interface NonLinearClickListener {
		void onNonLinearAdClick(@NonNull NonProgressEventTracker tracker, @Nullable String clickThroughUrl);
	}
	
	/**
	 * Initializes the view with the given ad info.
	 *
	 * @param nonLinearAdInfo A nonLinearAdInfo instance.
	 */
	void init(@NonNull NonLinearAdInfo nonLinearAdInfo);
	
	/**
	 * Sets a NonLinearClickListener to be notified when the view is clicked.
	 */
	void setNonLinearClickListener(@NonNull NonLinearClickListener listener);
	
	NonLinearAdInfo getAdInfo();
	
	/**
	 * Defines where GfpNonLinearAdView should be placed in the view hierarchy.
	 */
	enum ContainerType {
		INNER,
		OUTER
	}
}
