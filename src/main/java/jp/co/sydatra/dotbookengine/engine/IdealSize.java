/*
 * Immutable width and height pair, set by the package-private constructor.
 */
package jp.co.sydatra.dotbookengine.engine;

public class IdealSize {
	public final float width;
	public final float height;

	IdealSize(float width, float height) {
		this.width = width;
		this.height = height;
	}
}
