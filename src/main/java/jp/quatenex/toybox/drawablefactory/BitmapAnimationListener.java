/*
 * Marker interface with no methods to implement.
 */
package jp.quatenex.toybox.drawablefactory;

public interface BitmapAnimationListener {
}
