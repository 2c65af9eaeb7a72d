/*
 * Empty interface; implementing it requires no methods.
 */
package jp.quatenex.linemanga.android.viewer.ui.epubview;

public interface OnChildMovingListener {
}
