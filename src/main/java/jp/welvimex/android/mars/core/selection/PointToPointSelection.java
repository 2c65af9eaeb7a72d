/*
 * Pairs a rectangle with its selection direction; both fields are final and set once.
 */
package jp.welvimex.android.mars.core.selection;

import android.graphics.Rect;

import androidx.annotation.NonNull;

public class PointToPointSelection {
    @NonNull
    public final Rect rect;
    /**
     * Specifies the direction of the selection.
     */
    @NonNull
    public final SelectionHandleDirection direction;

    public PointToPointSelection(@NonNull Rect rect,
                                 @NonNull SelectionHandleDirection direction) {
        this.rect = rect;
        this.direction = direction;
    }
}
