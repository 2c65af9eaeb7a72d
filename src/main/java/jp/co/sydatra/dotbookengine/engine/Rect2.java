package jp.co.sydatra.dotbookengine.engine;

/**
 * A rectangle that native code builds through the constructor Library registers.
 */
public class Rect2 {
	public final float x;
	public final float y;
	public final float width;
	public final float height;

	Rect2(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
