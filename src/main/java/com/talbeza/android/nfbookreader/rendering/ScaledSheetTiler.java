package com.talbeza.android.nfbookreader.rendering;

import android.graphics.Rect;
import android.graphics.RectF;

import com.talbeza.android.nfbookreader.concurrent.LooperExecutor;
import com.talbeza.android.nfbookreader.concurrent.SuccessCallback;
import com.talbeza.guava.base.Function;
import com.talbeza.guava.base.Preconditions;
import com.talbeza.guava.collect.ComparisonChain;
import com.talbeza.guava.collect.Iterators;
import com.talbeza.guava.collect.Ordering;
import com.talbeza.guava.util.concurrent.Futures;
import com.talbeza.guava.util.concurrent.ListenableFuture;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * A helper class for rendering a zoomed page in tiles around the viewport.
 *
 * Tiles are rendered one at a time, nearest to the viewport center first, and at most {@link #MAX_TILES} rendered tiles are kept.
 * When the limit is reached, the worst rendered tile according to {@link #tileOrdering} is discarded if the new tile is not worse.
 */
public final class ScaledSheetTiler implements Iterable<RenderedSheet> {
    /** A comparator that orders tiles by rendering priority, given the viewport. */
    private final Ordering<Tile> tileOrdering = new Ordering<Tile>() {
        // Keys in order: the refresh flag, how far the tile's scale is from the current one, and
        // squared distance to the viewport center. The last key is the reversed natural order, so
        // two distinct tiles never compare as equal.
        @Override
        public int compare(Tile a, Tile b) {
            boolean a_needsRefresh = a.needsRefresh(pageIndex);
            boolean b_needsRefresh = b.needsRefresh(pageIndex);
            // The ratio is always >= 1 and symmetric. With current scale 4, tiles at scale 2 and
            // at scale 8 both get 2.
            float a_scaleRatio = a.scale >= scale ? a.scale / scale : scale / a.scale;
            float b_scaleRatio = b.scale >= scale ? b.scale / scale : scale / b.scale;
            final float centerX = viewport.centerX();
            final float centerY = viewport.centerY();
            float a_distX = a.bounds.exactCenterX() - centerX;
            float a_distY = a.bounds.exactCenterY() - centerY;
            float b_distX = b.bounds.exactCenterX() - centerX;
            float b_distY = b.bounds.exactCenterY() - centerY;
            // Squared distance is enough for ordering and avoids a square root.
            float a_dist2 = a_distX * a_distX + a_distY * a_distY;
            float b_dist2 = b_distX * b_distX + b_distY * b_distY;
            return ComparisonChain.start()
                    .compareFalseFirst(a_needsRefresh, b_needsRefresh).compare(a_scaleRatio, b_scaleRatio).compare(a_dist2, b_dist2)
                    .compare(b, a).result();
        }
    };

    /**
     * Represents one tile to render. A tile is a rectangular region of the page at certain scale.
     */
    static final class Tile implements Comparable<Tile> {
        public final float scale;
        public final Rect bounds;
        /**
         * The image of the tile, or null if the tile has no image yet.
         */
        public RenderedSheet sheet;
        /**
         * Whether the rendering of the sheet is still in progress. Only true while {@code sheet != null}.
         */
        public boolean rendering;

        public Tile(float scale, Rect bounds) {
            this.scale = scale;
            this.bounds = bounds;
        }

        @Override
        public int compareTo(Tile o) {
            return compareWith(o);
        }

        @Override
        public boolean equals(Object obj) {
            return obj instanceof Tile && compareWith((Tile) obj) == 0;
        }

        @Override
        public int hashCode() {
            // Uses the same three fields as compareWith, so equal tiles hash alike. Right and
            // bottom are ignored, so two tiles at the same scale and top-left corner count as one
            // tile whatever their size.
            return Float.floatToRawIntBits(scale) ^ bounds.top ^ (bounds.left << 16);
        }

        /**
         * Natural order: scale, then top, then left. It must stay consistent with equals and
         * hashCode, because tiles live in both a HashSet and a TreeSet.
         */
        private int compareWith(Tile o) {
            return ComparisonChain.start().compare(scale, o.scale)
                    .compare(bounds.top, o.bounds.top).compare(bounds.left, o.bounds.left).result();
        }

        public boolean isRenderingFor(int pageIndex) { return rendering && sheet != null && sheet.isForPage(pageIndex); }
        public boolean needsRefresh(int pageIndex) { return sheet != null && (!rendering || !sheet.isForPage(pageIndex)); }

        /**
         * Frees the bitmap through takeBitmap, which also cancels its pending draw. The reset
         * state makes the tile image-less again.
         */
        public void release() {
            if (sheet != null) {
                sheet.image.takeBitmap().recycle();
                sheet = null;
                rendering = false;
            }
        }
    }

    /**
     * Interface for requesting rendering. Used by the {@link ScaledSheetTiler} to notify clients that the tiles have been changed,
     * and to request a tile image corresponding to the given parameters.
     */
    public interface Callback {
        public void onTilesChanged();
        public ListenableFuture<RenderedSheet> requestSheet(float scale, Rect bounds);
    }

    /** The maximum number of rendered tiles to keep. */
    private static final int MAX_TILES = 12;

    /** The interface used to communicate. */
    private final Callback callback;

    /** True if {@link #updateTiles} will be effective. */
    private boolean active = false;

    /** The page index that we are displaying. Used by {@link Tile#needsRefresh} and {@link Tile#isRenderingFor}. */
    private int pageIndex = Integer.MIN_VALUE;

    /** The scaling of the tiles we are currently rendering. */
    public float scale = 1;

    /** The current viewport used for priority ordering tiles. */
    public RectF viewport = null;

    /**
     * The set of all tiles we are aware of. Tiles are allocated lazily.
     */
    final Set<Tile> allTiles = new HashSet<Tile>();

    /* The tile we are currently rendering. */
    Tile pendingTile = null;

    /**
     * All tiles that currently have an image, sorted by the natural order of {@link Tile}.
     */
    final SortedSet<Tile> renderedTiles = new TreeSet<Tile>();

    /**
     * The callback must not be null.
     */
    public ScaledSheetTiler(Callback callback) {
        this.callback = Preconditions.checkNotNull(callback);
    }

    /**
     * Each setter re-runs updateTiles so the change takes effect at once.
     */
    public final void setActive(boolean active) {
        this.active = active;
        updateTiles();
    }

    public final void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        updateTiles();
    }

    /**
     * Remove the given tile from {@link #renderedTiles}, and free its underlying bitmap.
     */
    private void discardTile(Tile discardingTile) {
        discardingTile.release();
        renderedTiles.remove(discardingTile);
    }

    /**
     * Update the tile state to reflect the current display rect and scale.
     */
    public final void updateTiles() {
        // If not active or there is a pending tile, do nothing.
        if (!active || pendingTile != null)
            return;

        // We can't work until we know the rect.
        if (viewport == null)
            return;

        // Forget tiles that have no image.
        for (Iterator<Tile> it = allTiles.iterator(); it.hasNext(); ) {
            Tile t = it.next();
            if (t.sheet == null) {
                it.remove();
            }
        }

        // Tiles are half the viewport on each side, at least 1 px. For a 1000x600 viewport they
        // are 500x300.
        final int tileWidth = Math.max(1, Math.round(viewport.width() / 2));
        final int tileHeight = Math.max(1, Math.round(viewport.height() / 2));
        // Starts are snapped down to the grid. With viewport.left 730 and width 500 the first
        // column is at 500; with left -10 it is at -500. Columns continue until they pass the
        // right edge.
        for (int left = (int) Math.floor(viewport.left / tileWidth) * tileWidth; left < viewport.right; left += tileWidth) {
            for (int top = (int) Math.floor(viewport.top / tileHeight) * tileHeight; top < viewport.bottom; top += tileHeight) {
                Rect r = new Rect(left, top, left + tileWidth, top + tileHeight);
                // add() leaves an existing equal tile, and its image, in place.
                allTiles.add(new Tile(scale, r));
            }
        }
        Tile addingTile = pickTileToRender();
        if (addingTile == null)
            return;
        // Any old image of the chosen tile is dropped before it is rendered again.
        discardTile(addingTile);

        // If we are at the limit of allocated tiles, check if the new tile is worth actually rendering.
        // If so, release the worst tile.
        Tile removingTile = renderedTiles.size() < MAX_TILES ? null : tileOrdering.max(renderedTiles);
        if (removingTile != null) {
            if (tileOrdering.compare(addingTile, removingTile) > 0) {
                return;
            }
            discardTile(removingTile);
        }

        // Issue a rendering command for the new tile, and set callback for it.
        ListenableFuture<RenderedSheet> sheet = callback.requestSheet(addingTile.scale, addingTile.bounds);
        // A null future leaves pendingTile unset, so a later updateTiles call can try again.
        if (sheet == null)
            return;
        // While pendingTile is set, updateTiles returns at once. This keeps only one request in
        // flight.
        pendingTile = addingTile;
        Futures.addCallback(sheet, new SuccessCallback() {
            @Override
            public void onSuccess(Object result) {
                final RenderedSheet rs = (RenderedSheet) result;
                // Sanitize the value. Note that there may be a stale callback.
                if (!active || pendingTile == null) {
                    if (rs != null)
                        rs.image.takeBitmap().recycle();
                    pendingTile = null;
                    return;
                }

                final Tile currentTile = pendingTile;
                if (rs != null) {
                    currentTile.sheet = rs;
                    // The tile stays marked as rendering until the image's draw future succeeds.
                    // Then the tiles are re-evaluated.
                    currentTile.rendering = true;
                    renderedTiles.add(currentTile);
                    callback.onTilesChanged();
                    rs.image.runWhenLoaded(new Runnable() {
                        public void run() {
                            currentTile.rendering = false;
                            updateTiles();
                        }
                    }, LooperExecutor.getInstance());
                }
                pendingTile = null;
                // If the quality is not GOOD, the next pass waits for the runWhenLoaded callback
                // above. A null result leaves the tile image-less, so the next pass forgets it.
                if (rs == null || rs.image.drawResult.quality == ImageQuality.GOOD) {
                    // Rendering failed, or rendering is final. Proceed to the next render.
                    updateTiles();
                }
            }
        }, LooperExecutor.getInstance());
    }

    private Tile pickTileToRender() {
        final float centerX = viewport.centerX();
        final float centerY = viewport.centerY();
        Tile bestTile = null;
        double bestDistance2 = Double.POSITIVE_INFINITY;
        for (final Tile t : allTiles) {
            // Skips tiles whose image for this page is still loading at GOOD quality.
            if (t.isRenderingFor(pageIndex) && t.sheet.image.drawResult.quality == ImageQuality.GOOD)
                continue;

            // Only tiles at the current scale are candidates.
            if (t.scale != scale)
                continue;

            // Picks the tile nearest the viewport center. On a tie, the first one found in the set
            // wins.
            double distance2 = Math.hypot(t.bounds.exactCenterX() - centerX, t.bounds.exactCenterY() - centerY);
            if (distance2 < bestDistance2) {
                bestTile = t;
                bestDistance2 = distance2;
            }
        }
        return bestTile;
    }

    /**
     * Iterates over the images of the rendered tiles.
     */
    @Override
    public final Iterator<RenderedSheet> iterator() {
        return Iterators.transform(renderedTiles.iterator(), new Function<Tile, RenderedSheet>() {
            @Override
            public RenderedSheet apply(Tile tile) { return tile.sheet; }
        });
    }
}
