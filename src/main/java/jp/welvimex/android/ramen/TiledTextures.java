package jp.welvimex.android.ramen;

import android.graphics.Rect;

import androidx.annotation.NonNull;

/**
 * The textures of one zoom level of an image: the image is cut into a grid of tiles that each
 * cover tileSize * divisor image pixels and are loaded downscaled by divisor into a tileSize
 * texture. Tiles are stored row by row from the top left; a texture id of 0 means not loaded.
 */
class TiledTextures {
    public final Size textureSize;
    public final int tileSize;
    public final int divisor;
    public final int columnCount;
    public final int rowCount;
    public final int[] textureIds;
    public final TileInfo[] tileInfos;

    public TiledTextures(@NonNull String key, @NonNull Size imageSize, int tileSize, int divisor) {
        this.textureSize = imageSize;
        this.tileSize = tileSize;
        this.divisor = divisor;
        final int span = tileSize * divisor;
        this.columnCount = (imageSize.width + span - 1) / span;
        this.rowCount = (imageSize.height + span - 1) / span;
        this.textureIds = new int[columnCount * rowCount];
        this.tileInfos = new TileInfo[columnCount * rowCount];
        for (int row = 0; row < rowCount; row++) {
            for (int col = 0; col < columnCount; col++) {
                final Rect imageRect = new Rect(col * span, row * span,
                        Math.min((col + 1) * span, imageSize.width),
                        Math.min((row + 1) * span, imageSize.height));
                final Rect bitmapRect = new Rect(0, 0,
                        Math.max(1, (imageRect.width() + divisor - 1) / divisor),
                        Math.max(1, (imageRect.height() + divisor - 1) / divisor));
                tileInfos[row * columnCount + col] =
                        new TileInfo(key, tileSize, imageRect, bitmapRect, imageRect, bitmapRect, false);
            }
        }
    }

    /** Whether the column, drawn at (posX, posY) with the scale, overlaps an area of areaSize. */
    public final boolean isColumnVisible(int column, float posX, float posY, float scale, @NonNull Size areaSize) {
        final int span = tileSize * divisor;
        final float left = posX + column * span * scale;
        final float right = posX + Math.min((column + 1) * span, textureSize.width) * scale;
        return right > 0 && left < areaSize.width;
    }

    /** Whether the row, drawn at (posX, posY) with the scale, overlaps an area of areaSize. */
    public final boolean isRowVisible(int row, float posX, float posY, float scale, @NonNull Size areaSize) {
        final int span = tileSize * divisor;
        final float top = posY + row * span * scale;
        final float bottom = posY + Math.min((row + 1) * span, textureSize.height) * scale;
        return bottom > 0 && top < areaSize.height;
    }
}
