/*
 * Empty listener type; the scale callback casts its instance to PhotoViewAttacher.
 */
package jp.quatenex.linemanga.android.ui.crop.photoview.gestures;

public interface OnGestureListener {
}
