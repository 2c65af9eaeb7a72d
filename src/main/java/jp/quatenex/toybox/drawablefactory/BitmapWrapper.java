/*
 * Pairs a bitmap with a type tag. isRecycled throws a RuntimeException when no bitmap is set.
 */
package jp.quatenex.toybox.drawablefactory;

import android.graphics.Bitmap;

public class BitmapWrapper {

	public enum Type {
		ANDROID,
		NATIVE,
		;
	}

	public Bitmap bitmap;
	public Type type;
	
	public final boolean isRecycled() {
		Bitmap b = bitmap; 
		if(b == null) {
			throw new RuntimeException();
		}
		return b.isRecycled();
	}

}
