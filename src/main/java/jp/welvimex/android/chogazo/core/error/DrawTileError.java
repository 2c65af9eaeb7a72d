package jp.welvimex.android.chogazo.core.error;

import android.graphics.Rect;

/** Drawing one tile (rect of the source image) of a page failed. */
public class DrawTileError extends LoadError {

    public final Rect rect;

    public DrawTileError(int kind, String target, Rect rect, Throwable cause) {
        super(kind, target, cause);
        this.rect = rect;
    }

    public DrawTileError(LoadError error, Rect rect) {
        this(error.kind, error.target, rect, error.getCause());
    }
}
