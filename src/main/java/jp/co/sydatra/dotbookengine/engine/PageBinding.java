/*
 * Maps the engine's native page-binding codes to Java constants, with -1 as Undefined; fromNative
 * throws IllegalArgumentException for any code that no constant holds.
 */
package jp.co.sydatra.dotbookengine.engine;

public enum PageBinding {
	Undefined(-1),
	Left(NativePageBinding.Left.getValue()),
	Right(NativePageBinding.Right.getValue());

	private int nativeValue;

	private PageBinding(int nativeValue) {
		this.nativeValue = nativeValue;
	}

	public static PageBinding fromNative(int nativeValue) {
		for(PageBinding value : PageBinding.values()) {
			if(value.nativeValue == nativeValue) {
				return value;
			}
		}
		throw new IllegalArgumentException();
	}
}
