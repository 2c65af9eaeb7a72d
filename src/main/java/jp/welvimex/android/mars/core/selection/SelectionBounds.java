/*
 * Selection bounds as a kind plus an optional range; the shared COLLAPSED_BOUNDS constant pairs
 * COLLAPSED with a null range.
 */
package jp.welvimex.android.mars.core.selection;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SelectionBounds {
    public enum Kind {
        COLLAPSED,
        RANGE,
    }

    @NonNull
    public final Kind kind;

    /**
     * Range of the selection, or null for the collapsed bounds.
     */
    @Nullable
    public final Range range;

    public SelectionBounds(@NonNull Kind kind, @Nullable Range range) {
        this.kind = kind;
        this.range = range;
    }

    public static final SelectionBounds COLLAPSED_BOUNDS = new SelectionBounds(Kind.COLLAPSED, null);
}
