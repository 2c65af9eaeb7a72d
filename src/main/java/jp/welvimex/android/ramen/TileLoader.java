package jp.welvimex.android.ramen;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Comparator;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;

public class TileLoader {

	public interface TileLoadListener {

		/**
		 * Loads the size of the original image specified by the specified ID.
		 * 
		 * @param renderId
		 *            the load ID
		 * @param cancelChecker
		 *            the object to check for rendering cancellation
		 * @throws Throwable
		 *             the error information
		 * @return the size of the original image, or null
		 */
		@Nullable
		Size loadSize(@NonNull String renderId,
				@NonNull CancelChecker cancelChecker) throws Throwable;

		/**
		 * Renders a tile of the specified ID into the bitmap as the specified
		 * dimensions.
		 * 
		 * @param renderId
		 *            the load ID
		 * @param tileRect
		 *            the tile coordinates to render
		 * @param dstRect
		 *            the destination coordinates to be rendered to the bitmap
		 * @param recyclableBitmap
		 *            the bitmap to render into
		 * @param disableRenderCache
		 *            whether the render cache is disabled
		 * @param cancelChecker
		 *            the object to check for rendering cancellation
		 * @throws Throwable
		 *             the error information
		 */
		void renderTile(@NonNull String renderId, @NonNull Rect tileRect,
				@NonNull Rect dstRect, @NonNull Bitmap recyclableBitmap,
				boolean disableRenderCache,
				@NonNull CancelChecker cancelChecker) throws Throwable;

	}

	public final TileLoadListener mListener;
	public final TileLoaderParams mParams;
	public final Dispatcher dispatchers[];
	public final ConcurrentHashMap<Integer, Queue<Bitmap>> bitmapPools;
	public final LinkedBlockingQueue sizeQueue;
	public final PriorityBlockingQueue tileQueue;
	public final PriorityBlockingQueue preloadQueue;

	/**
	 * Constructor
	 * 
	 * @param params
	 *            the param for dispatcher threads
	 * @param listener
	 *            the image listener
	 */
	public TileLoader(@NonNull TileLoadListener listener,
			@NonNull TileLoaderParams params) {
		mListener = listener;
		mParams = params;
		sizeQueue = new LinkedBlockingQueue<>();
		// Elements must be TileRequest instances, or the comparator's casts throw. The capacities
		// 32 and 512 are only initial sizes; both queues grow without bound.
		tileQueue = new PriorityBlockingQueue<>(32,
				new TileRequestComparator());
		preloadQueue = new PriorityBlockingQueue<>(512,
				new TileRequestComparator());
		// Sized once from the counts, and restart() fills it from the same counts, so the params
		// must not change after construction.
		dispatchers = new Dispatcher[(mParams.sizeThreadCount
				+ mParams.tileThreadCount + mParams.preloadThreadCount)];
		bitmapPools = new ConcurrentHashMap<>();
	}

	/**
	 * Stops the running dispatcher threads, clears the bitmap pools and
	 * starts new dispatcher threads.
	 */
	public final void restart() {
		for (Dispatcher d : dispatchers) {
			// Entries are null until the first restart().
			if (d != null) {
				d.quit = true;
				// Old threads are signalled but not joined, so they may still be finishing while
				// the new ones start on the same queues.
				d.interrupt();
			}
		}

		bitmapPools.clear();

		// Slots are laid out size, then tile, then preload. With counts 1, 2, 1: slot 0 is size,
		// slots 1–2 are tile, slot 3 is preload.
		int start = 0;
		int end = mParams.sizeThreadCount;
		for (int i = start; i < end; i++) {
			SizeDispatcher d = new SizeDispatcher(mListener, sizeQueue);
			dispatchers[i] = d;
			d.start();
		}

		start = end;
		end += mParams.tileThreadCount;
		for (int i = start; i < end; i++) {
			TileDispatcher d = new TileDispatcher(mListener, tileQueue,
					bitmapPools, 8);
			dispatchers[i] = d;
			d.start();
		}

		start = end;
		end += mParams.preloadThreadCount;
		for (int i = start; i < end; i++) {
			TileDispatcher d = new TileDispatcher(mListener, preloadQueue,
					bitmapPools, 10);
			dispatchers[i] = d;
			d.start();
		}
	}

	public static class TileRequestComparator implements Comparator {

		@Override
		public final int compare(Object o1, Object o2) {
			TileRequest tile1 = (TileRequest) o1;
			TileRequest tile2 = (TileRequest) o2;
			// High priority has small number.
			int sub = tile1.priority - tile2.priority;
			if (sub == 0) {
				// Old sequence is high priority.
				return (int) (tile1.sequence - tile2.sequence);
			} else {
				return sub;
			}
		}

	}

}
