/*
 * Display states for ImageContentView, each selecting which single child is visible.
 */
package com.linecorp.advertise.family.view.image;

public enum ImageContentViewMode {
	DATA_LOADING,
	DATA_LOADING_FAIL,
	IMAGE_LOADING_FAIL,
	COMPLETE,
}
