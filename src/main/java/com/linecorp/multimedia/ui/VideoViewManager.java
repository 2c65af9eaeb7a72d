/*
 * Declares an empty generic marker interface; LineVideoView keeps an optional instance and
 * forwards playback events only when it is set.
 */
package com.linecorp.multimedia.ui;

public interface VideoViewManager<T> {
}
