/*
 * Content states that updateContentViewMode maps to visible children.
 */
package com.linecorp.advertise.family.view.video;

public enum VideoContentViewMode {

    DATA_LOADING,
    DATA_LOADING_FAIL,
    COMPLETE,
    RESUME;
}
