/*
 * Maps the engine's native text-orientation codes to Horizontal, Vertical or, for -1, Undefined.
 * fromNative scans the constants and throws IllegalArgumentException on an unmatched code.
 */
package jp.co.sydatra.dotbookengine.engine;

public enum TextOrientation {
	Undefined(-1),
	Horizontal(NativeTextOrientation.Horizontal.getValue()),
	Vertical(NativeTextOrientation.Vertical.getValue());
	
	private int nativeValue;
	
	private TextOrientation(int nativeValue) {
		this.nativeValue = nativeValue;
	}
	
	public static TextOrientation fromNative(int nativeValue) {
		for(TextOrientation value : TextOrientation.values()) {
			if(value.nativeValue == nativeValue) {
				return value;
			}
		}
		throw new IllegalArgumentException();
	}
}
