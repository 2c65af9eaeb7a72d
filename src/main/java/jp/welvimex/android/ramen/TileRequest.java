package jp.welvimex.android.ramen;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

/**
 * The tile and preload queues order these by priority, then by sequence, through
 * TileRequestComparator.
 */
abstract class TileRequest extends Request {

	/** Priority of the request */
	public final int priority;
	/** Sequence of the request */
	public final long sequence;
	/** Tile parameters for this request */
	public final TileInfo tileInfo;

	public TileRequest(int priority, long sequence, @NonNull TileInfo tileInfo) {
		this.priority = priority;
		this.sequence = sequence;
		this.tileInfo = tileInfo;
	}

	public abstract void deliver(@NonNull Bitmap bitmap,
			@NonNull TileDispatcher$1 dispatcher);
}
