/*
 * Pairs two non-null selection points as the ends of a span, fixed at construction, with a
 * reversed flag.
 */
package jp.welvimex.android.mars.core.selection;

import androidx.annotation.NonNull;

public class Range {
    @NonNull
    public final PointToPointSelection start;
    @NonNull
    public final PointToPointSelection end;
    /**
     * Stored as passed, without comparing start and end.
     */
    public final boolean reversed;

    public Range(@NonNull PointToPointSelection start, @NonNull PointToPointSelection end, boolean reversed) {
        this.start = start;
        this.end = end;
        this.reversed = reversed;
    }
}
