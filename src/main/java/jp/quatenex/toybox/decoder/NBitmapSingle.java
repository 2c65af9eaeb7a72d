/*
 * Bitmap type that implements NBitmap and adds no members of its own.
 */
package jp.quatenex.toybox.decoder;

public class NBitmapSingle implements NBitmap {

}
