package com.linecorp.multimedia.ui;

/**
 * Declares no methods; the type parameter T is not used here.
 */
public interface VideoViewManagerListener<T> {
}
