/*
 * Lays out and draws a spread of up to two pages on a GL surface. setScaleType derives each page's
 * horizontal fit scale from the view size and fit mode, then calls updatePositions and layoutPages
 * to place each page's tiled layer inside the sheet. setScale changes the shared vertical zoom and
 * repeats that placement. saveState copies the working positions into each layer's drawing
 * position and into the saved fields, and draw and visibleRect read only those saved values, so
 * layout changes appear only after a save. The isScaled, isFullyLoaded and wasFullyLoaded flags
 * decide what scale, totalWidth and maxHeight report.
 */
package jp.welvimex.android.chogazo.core;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import javax.microedition.khronos.opengles.GL10;

import jp.welvimex.android.ramen.GlHandler;
import jp.welvimex.android.ramen.Ramen;
import jp.welvimex.android.ramen.Size;
import jp.welvimex.android.ramen.TileLoader;
import jp.welvimex.android.ramen.TileSize;
import jp.welvimex.android.ramen.TiledLayer;

/**
 * 見開き（1枚のシートに最大2ページ）のレイアウトと描画を管理するクラス。
 */
class Sheet {

    /**
     * Two page slots, both filled in the constructor; slot 0 stands for the whole sheet in scale,
     * getPageSize and isSinglePage.
     */
    public final Page[] pages = new Page[2];

    /**
     * Base position of the sheet; updatePositions and saveState add contentWidth and contentHeight
     * multiplied by scale(false), then the margin.
     */
    public float originX, originY;

    public float contentWidth;

    public float contentHeight;

    /**
     * isScaled is set by setScaleType once any page has a scale; until then scale(false) returns
     * 1, maxHeight and totalWidth return 0, and getPageIndexAt returns -1.
     */
    public boolean isLoaded, isScaled;

    /**
     * この sheet 内の page がすべて読み込み済みになったかどうか。
     */
    public boolean isFullyLoaded, wasFullyLoaded;

    public float marginLeft, marginTop;

    public float viewWidth, viewHeight;

    public BookView.ScaleType scaleType = BookView.ScaleType.FIT_CENTER;

    /**
     * Extra translation of the whole sheet, added after the margin; reset zeroes it and saveState
     * copies it into savedOffsetX and savedOffsetY.
     */
    public float offsetX, offsetY;

    public boolean isDirty;

    /**
     * Each slot gets its own TiledLayer, while the handler, loader and listener are shared by
     * both.
     */
    public Sheet(@NonNull GlHandler handler, @NonNull TileLoader loader, @NonNull TiledLayer.TilingListener listener, @Nullable TileSize maximumTileSize, @NonNull TileSize defaultTileSize) {
        for (int i = 0; i < pages.length; i++) {
            pages[i] = new Page(new TiledLayer(handler, loader, listener), maximumTileSize, defaultTileSize);
        }
    }

    /**
     * Writes each page's offset inside the sheet from its layout-scale size. It returns before
     * writing any offset when the view size is unknown or an item page has no size yet.
     */
    public final void layoutPages() {
        if (viewWidth <= 0 || viewHeight <= 0) return;

        // 全ページの最大高さと左右ページの幅を計算
        float maxHeight = 0;
        float leftWidth = 0;
        float rightWidth = 0;
        for (Page page : pages) {
            float width = page.getScaledWidth(false);
            float height = page.getScaledHeight(false);
            if (width == 0 || height == 0) {
                // An item page with no size aborts the whole layout, while an empty slot is only
                // skipped.
                if (page.isItem()) return;
                continue;
            }
            SheetLayout layout = page.sheetLayout;
            // Only the last page on each side is kept as that side's width.
            if (layout == SheetLayout.LEFT) {
                leftWidth = width;
            } else if (layout == SheetLayout.RIGHT) {
                rightWidth = width;
            }
            if (maxHeight < height) {
                maxHeight = height;
            }
        }

        // 各ページのオフセットを計算
        for (Page page : pages) {
            float pageWidth = page.getScaledWidth(false);
            float pageHeight = page.getScaledHeight(false);
            if (pageWidth == 0 || pageHeight == 0) continue;

            // Both view dimensions are multiplied by scaleY, which puts the view into the same
            // zoomed space as the page sizes.
            float scaledViewWidth = viewWidth * page.scaleY;
            float scaledViewHeight = viewHeight * page.scaleY;
            // The page is centred vertically against the taller of the zoomed view and the tallest
            // page: with a zoomed view height of 1000 and a page height of 800, offsetY is 100.
            float scaledMaxHeight = Math.max(scaledViewHeight, maxHeight);

            // オフセット計算
            float offsetX = 0;
            float offsetY = (scaledMaxHeight - pageHeight) / 2;
            if (scaleType == BookView.ScaleType.FIT_HEIGHT) {
                boolean isSinglePage = isSinglePage();
                SheetLayout layout = page.sheetLayout;
                if (layout == SheetLayout.LEFT) {
                    offsetX = 0;
                } else if (layout == SheetLayout.RIGHT) {
                    // In single-page mode the right page is shifted by its own width, leaving the
                    // left half empty; totalWidth doubles the width to match.
                    offsetX = isSinglePage ? pageWidth : leftWidth;
                }
                if (layout == SheetLayout.CENTER) {
                    offsetX = (scaledViewWidth - pageWidth) / 2;
                } else if (!isSinglePage) {
                    float totalWidth = leftWidth + rightWidth;
                    if (scaledViewWidth > totalWidth) {
                        // 左右ページの合計幅がビューより狭い場合は中央に寄せる
                        offsetX = (scaledViewWidth - totalWidth) / 2 + offsetX;
                    }
                }
            } else if (scaleType == BookView.ScaleType.FIT_CENTER) {
                SheetLayout layout = page.sheetLayout;
                // The spread is split at a seam: the left page ends at it and the right page
                // starts at it. The seam sits at half the view, or further right when a page is
                // wider: with a view of 1000 and a left page of 300, the left page starts at 200.
                float scaledMaxWidth = scaledViewWidth / 2;
                if (layout == SheetLayout.LEFT) {
                    offsetX = Math.max(scaledMaxWidth, Math.max(pageWidth, rightWidth)) - pageWidth;
                } else if (layout == SheetLayout.RIGHT) {
                    offsetX = Math.max(Math.max(leftWidth, pageWidth), scaledMaxWidth);
                } else {
                    offsetX = (scaledViewWidth - pageWidth) / 2;
                }
            }
            // A page larger than the view is clamped to start at the sheet's edge rather than at a
            // negative offset.
            if (offsetX < 0) {
                offsetX = 0;
            }
            if (offsetY < 0) {
                offsetY = 0;
            }
            page.offsetX = offsetX;
            page.offsetY = offsetY;
        }
    }

    /**
     * Sets each layer's working position (scratchPoint) to the sheet position plus the page's
     * current offset; nothing is drawn there until saveState copies it.
     */
    public final void updatePositions() {
        for (Page page : pages) {
            float sheetX = originX + contentWidth * scale(false) + marginLeft + offsetX;
            float sheetY = originY + contentHeight * scale(false) + marginTop + offsetY;
            float layerX = sheetX + page.offsetX;
            float layerY = sheetY + page.offsetY;
            page.tiledLayer.scratchPoint.set(layerX, layerY);
        }
    }

    /**
     * 表示状態（オフセット・スケール状態）をリセットする。
     */
    public final void reset() {
        // Only the working state is cleared; wasFullyLoaded and the saved fields keep their values
        // until the next saveState.
        offsetX = offsetY = 0;
        isScaled = isFullyLoaded = false;
        for (Page page : pages) {
            page.reset();
        }
    }

    /**
     * 現在位置のタイルを更新する。
     */
    public final void refreshTiles() {
        for (Page page : pages) {
            // Tiles are requested only for item pages whose load has not failed.
            if (!page.isItem() || page.hasLoadFailed()) continue;
            TiledLayer tiledLayer = page.tiledLayer;
            // Tiles are requested at the working position and at minScale, the current layout
            // scale, not at the saved drawing scale; refreshTilesForced differs only in passing
            // its continuous argument.
            tiledLayer.updateTiles(tiledLayer.scratchPoint.x, tiledLayer.scratchPoint.y, tiledLayer.minScale, false);
        }
    }

    /**
     * 現在位置のタイルを更新する。
     */
    public final void refreshTilesForced(boolean continuous) {
        for (Page page : pages) {
            if (!page.isItem() || page.hasLoadFailed()) continue;
            TiledLayer tiledLayer = page.tiledLayer;
            tiledLayer.updateTiles(tiledLayer.scratchPoint.x, tiledLayer.scratchPoint.y, tiledLayer.minScale, continuous);
        }
    }

    /**
     * 見開きのページ画像を描画する。
     */
    public final void draw(@NonNull GL10 gl) {
        // Nothing is drawn when there are no pages, the view size is unknown, or the sheet lies
        // outside the viewport.
        RectF vr = visibleRect();
        if (vr == null) return;

        // Opaque white, so texture colours are drawn without a tint under the default modulate
        // mode.
        gl.glColor4f(1, 1, 1, 1);
        for (Page page : pages) {
            TiledLayer tiledLayer = page.tiledLayer;
            Size sheetSize = tiledLayer.surfaceSize;
            Image image = page.getImage();
            if (sheetSize == null || image == null) continue;
            Rect srcRect = page.bounds;
            Bitmap bitmap = image.bitmap;
            int[] textures = image.textureIds;
            // A page with bounds is drawn at the layer position and scale stored by saveState.
            if (srcRect != null) {
                // ページの領域に合わせて描画する。
                float x = page.tiledLayer.position.x;
                float y = page.tiledLayer.position.y;
                float scale = tiledLayer.scale;
                Ramen.drawTextureRect(gl, textures[0], bitmap.getWidth(), sheetSize, srcRect, image.bounds, x, y, scale);
            } else {
                // ページ画像のアスペクト比に応じたスケーリングを行う。
                SheetLayout sheetLayout = page.sheetLayout;
                // Without bounds the image is fitted into the visible rect, using half its width
                // for a side page. With a 1000x800 rect and a left image of 600x900, the ratio is
                // max(1.2, 1.125) = 1.2, so the image is drawn at 500x750 at offset (0, 25).
                float width = (sheetLayout == SheetLayout.LEFT || sheetLayout == SheetLayout.RIGHT) ? vr.width() / 2 : vr.width();
                float height = vr.height();
                float ratio = Math.max(image.size.width / width, image.size.height / height);
                float scale = 1 / ratio;
                width = image.size.width * scale;
                height = image.size.height * scale;
                float offsetX = sheetLayout == SheetLayout.LEFT ? vr.width() / 2 - width : sheetLayout == SheetLayout.RIGHT ? vr.width() / 2 : (vr.width() - width) / 2;
                float offsetY = (vr.height() - height) / 2;
                float x = vr.left + offsetX;
                float y = vr.top + offsetY;
                Ramen.drawTextureRect(gl, textures[0], bitmap.getWidth(), sheetSize, image.bounds, image.bounds, x, y, scale);
            }
        }
    }

    /**
     * 指定ページインデックスに対応する Image を返す。見つからなければ null。
     */
    @Nullable
    public final Image getImage(int index) {
        // The first slot whose index matches wins.
        for (Page page : pages) {
            if (page.matchesIndex(index)) {
                return page.getImage();
            }
        }
        return null;
    }

    /**
     * 見開きの可視領域を取得する。
     *
     * @return 可視領域。非表示の場合は null
     */
    @Nullable
    public final RectF visibleRect() {
        // Built from the saved fields, so the rect matches what was last drawn, not any pending
        // layout.
        boolean hasPages = false;
        for (Page page : pages) {
            if (!page.isEmpty()) {
                hasPages = true;
            }
        }
        if (!hasPages || viewWidth <= 0 || viewHeight <= 0) return null;

        // 見開きの領域を取得
        float scale = scale(true);
        float sheetLeft = savedX + savedOffsetX;
        float sheetTop = savedY + savedOffsetY;
        // The sheet extends to at least the zoomed view size, even when its pages are smaller.
        float sheetRight = sheetLeft + Math.max(viewWidth * scale, totalWidth(true));
        float sheetBottom = sheetTop + Math.max(viewHeight * scale, maxHeight(true));

        // 見開きがビューと交差する場合のみ返す
        return intersectsViewport(sheetLeft, sheetTop, sheetRight, sheetBottom) ? new RectF(sheetLeft, sheetTop, sheetRight, sheetBottom) : null;
    }

    /**
     * 左右ページの pageId を取得する。
     *
     * @param index ページの位置
     * @return pageId
     */
    public final int pageId(int index) {
        // Only 0 and 1 are valid; any other index throws ArrayIndexOutOfBoundsException.
        return pages[index].index;
    }

    /**
     * 指定位置のページがビューと交差しているかを確認する。
     *
     * @param index ページの位置
     * @return 交差する場合は page.index、それ以外は -1
     */
    public final int pageIdAt(int index) {
        // Uses the working position and the layout-scale size, so the result can differ from what
        // is currently drawn.
        Page page = pages[index];
        float scaledWidth = page.getScaledWidth(false);
        float scaledHeight = page.getScaledHeight(false);
        if (scaledWidth == 0 || scaledHeight == 0) return -1;

        float layerLeft = page.tiledLayer.scratchPoint.x;
        float layerTop = page.tiledLayer.scratchPoint.y;
        float layerRight = layerLeft + scaledWidth;
        float layerBottom = layerTop + scaledHeight;
        return intersectsViewport(layerLeft, layerTop, layerRight, layerBottom) ? page.index : -1;
    }

    /**
     * With view true this returns the zoom from the last save, and 1 until a save happens while
     * the sheet is fully loaded; with view false it returns the current scaleY, and 1 until
     * isScaled is set.
     */
    public final float scale(boolean view) {
        if ((view && !wasFullyLoaded) || (!view && !isScaled)) return 1;
        // 先頭ページの値で代表させる。
        Page page = pages[0];
        if (view) {
            // saveState stores minScale, which is scaleX times scaleY, into scale, so this
            // division gives back the scaleY of that save as long as scaleX has not changed since.
            return page.tiledLayer.scale / page.scaleX;
        } else {
            return page.scaleY;
        }
    }

    public final float maxHeight(boolean view) {
        // Returns 0 before scaling; empty slots of height 0 are ignored.
        if (!isScaled) return 0;
        float maxHeight = 0;
        for (Page page : pages) {
            float height = page.getScaledHeight(view);
            if (height == 0) continue;
            if (maxHeight < height) {
                maxHeight = height;
            }
        }
        return maxHeight;
    }

    public final float totalWidth(boolean view) {
        if (!isScaled) return 0;
        // FIT_WIDTH uses the width of slot 0 alone.
        if (scaleType == BookView.ScaleType.FIT_WIDTH) {
            return pages[0].getScaledWidth(view);
        } else if (scaleType == BookView.ScaleType.FIT_HEIGHT) {
            if (isSinglePage()) {
                // A lone side page is doubled so that the spread keeps its empty half, matching
                // the shift applied in layoutPages.
                return pages[0].getScaledWidth(view) * 2;
            } else if (isScaled) {
                float totalWidth = 0;
                for (Page page : pages) {
                    totalWidth += page.getScaledWidth(view);
                }
                return totalWidth;
            } else {
                return 0;
            }
        } else {
            // FIT_CENTER returns the width of a CENTER page as soon as one is found; otherwise it
            // returns twice the wider side page, so a left page of 300 and a right page of 450
            // give 900.
            float maxWidth = 0;
            for (Page page : pages) {
                float width = page.getScaledWidth(view);
                if (width == 0) continue;
                if (page.sheetLayout == SheetLayout.CENTER) {
                    return width;
                } else {
                    if (maxWidth < width) {
                        maxWidth = width;
                    }
                }
            }
            return maxWidth * 2;
        }
    }

    /**
     * 先頭ページの描画面のサイズを返す（未設定の場合は null）。
     */
    @Nullable
    public final Size getPageSize() {
        // The surface size of slot 0 also serves as the viewport in intersectsViewport.
        return pages[0].tiledLayer.surfaceSize;
    }

    /**
     * 指定座標を含むページを探す。
     *
     * @param layoutX x 座標
     * @param layoutY y 座標
     * @return 指定点を含むページの index。どのページにも含まれない場合は -1。
     */
    public final int getPageIndexAt(float layoutX, float layoutY) {
        // Returns -1 before scaling, because the layout sizes are not valid yet.
        if (!isScaled) return -1;

        for (Page page : pages) {
            float scaledWidth = page.getScaledWidth(false);
            float scaledHeight = page.getScaledHeight(false);
            if (scaledWidth == 0 || scaledHeight == 0) continue;

            float layerLeft = page.tiledLayer.scratchPoint.x;
            float layerTop = page.tiledLayer.scratchPoint.y;
            float layerRight = layerLeft + scaledWidth;
            float layerBottom = layerTop + scaledHeight;

            // Left and top edges are inclusive and right and bottom edges exclusive, so a point on
            // the shared seam belongs to only one page; slots are checked in order.
            if (layoutX >= layerLeft && layoutX < layerRight &&
                    layoutY >= layerTop && layoutY < layerBottom) {
                return page.index;
            }
        }
        return -1;
    }

    public final boolean intersectsViewport(float left, float top, float right, float bottom) {
        Size viewport = getPageSize();
        // The viewport runs from 0,0 to the surface size with strict comparisons, so a rect that
        // only touches an edge does not count; a missing surface size gives false.
        return viewport != null && left < viewport.width && right > 0 && top < viewport.height && bottom > 0;
    }

    /**
     * 見開きの ScaleType を設定する（FIT_CENTER / FIT_WIDTH / FIT_HEIGHT）。
     *
     * <p>各ページのサイズと ScaleType に応じてスケールを計算し、レイアウトを更新する。</p>
     */
    public final void setScaleType(@NonNull BookView.ScaleType scaleType) {
        // The type is stored before the view-size check, so layout code reads it even when no
        // scale could be computed yet.
        this.scaleType = scaleType;
        if (viewWidth <= 0 || viewHeight <= 0) return;

        boolean isDone = false;
        boolean isSingle = true;
        for (Page page : pages) {
            Size pageSize = page.getSize();
            if (pageSize == null) {
                // An item page with no size aborts before any flag or layout changes, but pages
                // handled earlier in the loop keep their new scale.
                if (page.isItem()) return;
                continue;
            }

            // isSingle stays true only when every sized page is either an item with a loaded size
            // or a blank page with a default size; in that case isFullyLoaded is set below.
            Size imageSize = page.isItem() ? page.tiledLayer.loadedSize : page.contentState == Page.ContentState.BLANK ? page.defaultSize : null;
            if (imageSize == null) {
                isSingle = false;
            }

            float newScaleX;
            switch (scaleType) {
                case FIT_WIDTH:
                    newScaleX = viewWidth / pageSize.width;
                    break;
                case FIT_HEIGHT:
                    newScaleX = viewHeight / pageSize.height;
                    break;
                default:
                    SheetLayout layout = page.sheetLayout;
                    // FIT_CENTER gives side pages half the view width. With a 1000x800 view and a
                    // left page of 600x900, the scale is min(500/600, 800/900), which is about
                    // 0.833.
                    float maxWidth = layout == SheetLayout.LEFT || layout == SheetLayout.RIGHT ? viewWidth / 2f : viewWidth;
                    newScaleX = Math.min(maxWidth / pageSize.width, viewHeight / pageSize.height);
                    break;
            }
            page.scaleX = newScaleX;
            page.scaleY = page.scaleY;

            // minScale combines the fit scale with the zoom; a non-positive product, for example
            // from a zero scaleY, throws.
            float newScale = page.scaleX * page.scaleY;
            if (newScale <= 0) throw new IllegalArgumentException();
            page.tiledLayer.minScale = newScale;

            isDone = true;
        }
        // Positions and layout are refreshed only when at least one page received a scale.
        if (isDone) {
            updatePositions();
            layoutPages();

            isScaled = true;
            if (isSingle) {
                isFullyLoaded = true;
            }
        }
    }

    /**
     * 各ページの現在の位置とスケールを描画用に保存する。
     */
    public final void saveState() {
        // Copies the working layer position and layout scale into the values that draw uses.
        for (Page page : pages) {
            TiledLayer tiledView = page.tiledLayer;
            tiledView.position.set(tiledView.scratchPoint);
            tiledView.scale = tiledView.minScale;
        }

        savedX = originX + contentWidth * scale(false) + marginLeft;
        savedY = originY + contentHeight * scale(false) + marginTop;
        savedOffsetX = offsetX;
        savedOffsetY = offsetY;

        // The snapshot makes scale(true) change only when a save happens, not when loading
        // completes.
        wasFullyLoaded = isFullyLoaded;
    }

    /**
     * Written only by saveState; visibleRect places the sheet from these values.
     */
    public float savedX, savedY, savedOffsetX, savedOffsetY;

    /**
     * 単一ページのみ表示されるかどうかを判定する。
     *
     * @return 単一ページのみ表示の場合は true
     */
    public final boolean isSinglePage() {
        // Valid only under FIT_HEIGHT; any other type throws IllegalStateException, so callers
        // must check the scale type first.
        if (scaleType != BookView.ScaleType.FIT_HEIGHT) throw new IllegalStateException();
        // Slot 0 without a default size never counts as a single page.
        if (pages[0].defaultSize == null) return false;
        SheetLayout layout = pages[0].sheetLayout;
        return (layout == SheetLayout.LEFT || layout == SheetLayout.RIGHT) && pages[1].isEmpty();
    }

    /**
     * Applies the zoom as scaleY to both slots and recomputes minScale from it. A non-positive
     * product throws after the earlier slot has already been changed.
     */
    public final void setScale(float scale) {
        for (Page page : pages) {
            page.scaleY = scale;
            float newScaleX = page.scaleX * page.scaleY;
            TiledLayer tiledLayer = page.tiledLayer;
            if (newScaleX <= 0) throw new IllegalArgumentException();
            tiledLayer.minScale = newScaleX;
        }
        updatePositions();
        layoutPages();
    }
}
