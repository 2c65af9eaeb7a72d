package com.talbeza.bookreader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A text range given in span format: a document URI and two positions, each the span value of an element and a
 * character offset in that element's text ("value:offset").
 */
class SpanFormatUri {
    public static class Position {
        @NonNull
        public final String id;
        public final int offset;

        public Position(@NonNull String id, int offset) {
            this.id = id;
            this.offset = offset;
        }

        /**
         * Parses "value:offset"; returns null for an empty value, a missing or negative offset, or a non-numeric one.
         */
        @Nullable
        public static Position parse(@NonNull String positionString) {
            int colon = positionString.lastIndexOf(':');
            if (colon <= 0) {
                return null;
            }
            try {
                int offset = Integer.parseInt(positionString.substring(colon + 1));
                return offset < 0 ? null : new Position(positionString.substring(0, colon), offset);
            } catch (NumberFormatException e) {
                return null;
            }
        }
    }

    @NonNull
    public final String uri;
    @NonNull
    public final Position start;
    @NonNull
    public final Position end;

    public SpanFormatUri(@NonNull String uri, @NonNull Position start, @NonNull Position end) {
        this.uri = uri;
        this.start = start;
        this.end = end;
    }
}
