package jp.welvimex.android.chogazo.core.error;

import android.graphics.Rect;

/** Drawing the low-resolution base tile of a page failed. */
public class DrawBaseTileError extends DrawTileError {

    public DrawBaseTileError(int kind, String target, Rect rect, Throwable cause) {
        super(kind, target, rect, cause);
    }

    public DrawBaseTileError(LoadError error, Rect rect) {
        super(error, rect);
    }
}
