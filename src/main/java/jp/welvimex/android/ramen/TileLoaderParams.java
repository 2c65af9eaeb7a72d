package jp.welvimex.android.ramen;

/**
 * The three counts are summed to size the dispatcher array, so none may be negative.
 */
public class TileLoaderParams {

	/** Thread count to dispatch size request */
	public int sizeThreadCount;
	/** Thread count to dispatch tile request */
	public int tileThreadCount;
	/** Thread count to dispatch preload request */
	public int preloadThreadCount;

}
