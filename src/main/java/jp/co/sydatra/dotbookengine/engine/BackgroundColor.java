/*
 * Holds one background colour as three float channels, set by the package-private constructor.
 */
package jp.co.sydatra.dotbookengine.engine;

public class BackgroundColor {
	public final float red;
	public final float green;
	public final float blue;

	BackgroundColor(float red, float green, float blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}
}
