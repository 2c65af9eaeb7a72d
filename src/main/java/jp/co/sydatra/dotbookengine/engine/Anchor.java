package jp.co.sydatra.dotbookengine.engine;

/**
 * One character of a run, built by native code through the constructor Library registers.
 */
public class Anchor {
	public final Rect2 rect;
	public final int character;
	public final long absoluteIndex;

	Anchor(Rect2 rect, int character, long absoluteIndex) {
		this.rect = rect;
		this.character = character;
		this.absoluteIndex = absoluteIndex;
	}
}
