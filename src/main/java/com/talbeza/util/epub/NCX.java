package com.talbeza.util.epub;

import java.net.URI;
import java.util.Comparator;
import java.util.List;

/** A parsed NCX table of contents: its navPoints in document order. */
final class NCX {

    /** Orders by playOrder; equal playOrders keep their order (the sort is stable). */
    static final Comparator<NavPoint> NAV_POINT_COMPARATOR = new Comparator<NavPoint>() {
        @Override
        public int compare(NavPoint a, NavPoint b) {
            return Integer.compare(a.playOrder, b.playOrder);
        }
    };

    final List<NavPoint> navPoints;

    NCX(List<NavPoint> navPoints) {
        this.navPoints = navPoints;
    }

    static final class NavLabel {
        final String language;
        final String text;

        NavLabel(String language, String text) {
            this.language = language;
            this.text = text;
        }
    }

    /** One navPoint; its title and language are those of its first label. */
    static final class NavPoint implements EPUBPublication.NavPoint {
        final int depth;
        final int playOrder;
        final List<NavLabel> labels;
        final URI content;

        NavPoint(int depth, int playOrder, List<NavLabel> labels, URI content) {
            this.depth = depth;
            this.playOrder = playOrder;
            this.labels = labels;
            this.content = content;
        }

        @Override
        public String getTitle() {
            return labels.isEmpty() ? "" : labels.get(0).text;
        }

        @Override
        public URI getHref() {
            return content;
        }

        @Override
        public String getLanguage() {
            return labels.isEmpty() ? null : labels.get(0).language;
        }

        @Override
        public int getDepth() {
            return depth;
        }

        @Override
        public boolean isHidden() {
            return false;
        }
    }
}
