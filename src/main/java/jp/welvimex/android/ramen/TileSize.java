package jp.welvimex.android.ramen;

/**
 * The enum of tile size.
 */
public enum TileSize {

	/**
	 * Each value is twice the previous one, from 256 up to 2048.
	 */
	SMALL(256), MEDIUM(512), LARGE(
			1024), XLARGE(2048);

	public final int value;

	private TileSize(int value) {
		this.value = value;
	}

}
