/*
 * Holds a URI together with start and end positions in an XHTML DOM, and parses position strings
 * such as body-p(2)-5. Position.parse splits the string at hyphens. Every token but the last
 * becomes a TagItem holding a tag name and an occurrence number. The last token is read as an
 * integer index.
 */
package com.talbeza.bookreader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.apache.commons.lang3.StringUtils;

class DomPositionUri {

    /**
     * One step of a DOM path: a tag name and which same-named sibling to take, as matched by
     * KoboUriHelper against the count of earlier siblings with that name.
     */
    public static class TagItem {

        @NonNull
        public final String tagName;

        public final int occurrence;

        public TagItem(@NonNull String tagName, int occurrence) {
            this.tagName = tagName;
            this.occurrence = occurrence;
        }
    }

    /**
     * A parsed path: items lead down from body, and index is the trailing number of the position
     * string.
     */
    public static class Position {

        @NonNull
        public final TagItem[] items;

        public final int index;

        public Position(@NonNull TagItem[] items, int index) {
            this.items = items;
            this.index = index;
        }

        /**
         * Returns null when the string has fewer than two tokens, when it does not start with
         * body, or when it does not end in an integer. A malformed middle token does not fail the
         * parse but leaves a null entry in items. Example: "body-p(2)-5" gives the tokens body,
         * p(2) and 5, so items are body/0 and p/2 and index is 5.
         */
        @Nullable
        public static Position parse(@NonNull String positionString) {
            // Split the position string at every hyphen.
            String[] tokens;
            if (!positionString.isEmpty()) {
                // A first pass counts the hyphens so the token array can be sized exactly: n
                // hyphens give n + 1 tokens. Adjacent or trailing hyphens produce empty tokens.
                int hyphenCount = 0;
                int position = 0;
                while ((position = positionString.indexOf("-", position)) != -1) {
                    ++hyphenCount;
                    ++position;
                }
                tokens = new String[hyphenCount + 1];
                position = 0;
                int nextHyphain;
                for (int tokenCount = 0; tokenCount < hyphenCount; ++tokenCount) {
                    nextHyphain = positionString.indexOf("-", position);
                    tokens[tokenCount] = positionString.substring(position, nextHyphain);
                    position = nextHyphain + 1;
                }
                tokens[hyphenCount] = positionString.substring(position);
            } else {
                // An empty string yields a single empty token, which the length check below
                // rejects.
                tokens = new String[1];
                tokens[0] = "";
            }

            if (tokens.length < 2) {
                return null;
            }
            if (!"body".equals(tokens[0])) {
                return null;
            }

            TagItem[] items = new TagItem[tokens.length - 1];
            // Every token except the last becomes an item, including the leading body token.
            for (int i = 0; i < items.length; ++i) {
                String token = tokens[i];
                TagItem item = null;
                if ("body".equals(token)) {
                    item = new TagItem(token, 0);
                } else {
                    // A token such as div(3) splits into the name div and the digits between the
                    // parentheses. The item stays null when the token has no name before "(", has
                    // no "(", does not end with ")", or holds a non-numeric value between them.
                    String impactName = StringUtils.substringBefore(token, "(");
                    if (!impactName.isEmpty() && token.contains("(") && token.endsWith(")")) {
                        try {
                            int occurrence = Integer.parseInt(
                                    token.substring(impactName.length() + 1, token.length() - 1));
                            item = new TagItem(impactName, occurrence);
                        } catch (NumberFormatException e) {
                            // Nothing to do.
                        }
                    }
                }
                items[i] = item;
            }

            try {
                int index = Integer.parseInt(tokens[tokens.length - 1]);
                return new Position(items, index);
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

    public DomPositionUri(@NonNull String uri, @NonNull Position start, @NonNull Position end) {
        this.uri = uri;
        this.start = start;
        this.end = end;
    }
}
