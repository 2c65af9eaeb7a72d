/*
 * Immutable, serializable value object holding seven spread and layout settings, each as an enum.
 * Each nested enum's convert or convertSonyLayout maps an attribute string to a constant. Matching
 * is exact and case-sensitive, and null or unknown input falls back to UNDEFINED, or to AUTO for
 * PageSpread. Several enums also map back to standard EPUB property strings. equals and hashCode
 * cover all seven fields.
 */
package com.talbeza.bookreader.container;

import java.io.Serializable;

public final class SpreadLayoutSpec implements Serializable {
    public static final int UNSET_VALUE = 0;

    public enum PageSpread {
        AUTO,
        FULL,
        DOUBLE;

        /**
         * "full" gives FULL and "double" gives DOUBLE. Anything else, including "Full" or null,
         * gives AUTO.
         */
        public static PageSpread convertSonyLayout(String sonyLayoutValue) {
            if (sonyLayoutValue == null) {
                return AUTO;
            } else if ("full".contentEquals(sonyLayoutValue)) {
                return FULL;
            } else if ("double".contentEquals(sonyLayoutValue)) {
                return DOUBLE;
            } else {
                return AUTO;
            }
        }
    }

    public enum PageSide {
        DEFAULT,
        LEFT,
        RIGHT,
        CENTER;

        /**
         * DEFAULT and CENTER both give "page-spread-center". A null argument throws
         * NullPointerException from the switch, as in the other toStandardEpubProperty methods.
         */
        public static String toStandardEpubProperty(PageSide pageSide) {
            switch(pageSide) {
                case LEFT:
                    return "page-spread-left";
                case RIGHT:
                    return "page-spread-right";
                default:
                    return "page-spread-center";
            }
        }
    }

    public enum DeviceOrientation {
        LANDSCAPE,
        PORTRAIT,
        BOTH,
        UNDEFINED;

        public static DeviceOrientation convert(String deviceOrientation) {
            if (deviceOrientation == null) {
                return UNDEFINED;
            } else if ("portrait".contentEquals(deviceOrientation)) {
                return PORTRAIT;
            } else if ("landscape".contentEquals(deviceOrientation)) {
                return LANDSCAPE;
            } else if ("both".contentEquals(deviceOrientation)) {
                return BOTH;
            } else {
                return UNDEFINED;
            }
        }

        /**
         * UNDEFINED yields an empty string rather than a property name.
         */
        public static String toStandardEpubProperty(DeviceOrientation deviceOrientation) {
            switch (deviceOrientation) {
                case LANDSCAPE:
                    return "landscape";
                case PORTRAIT:
                    return "portrait";
                case BOTH:
                    return "both";
                default:
                    return "";
            }
        }
    }

    public enum RenditionLayout {
        UNDEFINED,
        REFLOWABLE,
        PREPAGINATED;

        /**
         * Only "pre-paginated" and "reflowable" are recognised, so "Reflowable" gives UNDEFINED.
         */
        public static RenditionLayout convert(String stringRepresentation) {
            if (stringRepresentation == null) {
                return UNDEFINED;
            } else if ("pre-paginated".contentEquals(stringRepresentation)) {
                return PREPAGINATED;
            } else if ("reflowable".contentEquals(stringRepresentation)) {
                return REFLOWABLE;
            } else {
                return UNDEFINED;
            }
        }

        /**
         * Mirrors convert: for a recognised string s, toStandardEpubProperty(convert(s)) returns s
         * again.
         */
        public static String toStandardEpubProperty(RenditionLayout renditionLayout) {
            switch (renditionLayout) {
                case PREPAGINATED:
                    return "pre-paginated";
                case REFLOWABLE:
                    return "reflowable";
                default:
                    return "";
            }
        }
    }

    public enum RenditionSpread {
        UNDEFINED,
        NONE,
        PORTRAIT,
        LANDSCAPE,
        BOTH,
        AUTO;

        /**
         * Matches the six spread keywords exactly; null or any other value gives UNDEFINED.
         */
        public static RenditionSpread convert(String stringRepresentation) {
            if (stringRepresentation == null) {
                return UNDEFINED;
            } else if ("none".contentEquals(stringRepresentation)) {
                return NONE;
            } else if ("portrait".contentEquals(stringRepresentation)) {
                return PORTRAIT;
            } else if ("landscape".contentEquals(stringRepresentation)) {
                return LANDSCAPE;
            } else if ("both".contentEquals(stringRepresentation)) {
                return BOTH;
            } else if ("auto".contentEquals(stringRepresentation)) {
                return AUTO;
            } else {
                return UNDEFINED;
            }
        }

        /**
         * UNDEFINED is the only constant that maps to an empty string.
         */
        public static String toStandardEpubProperty(RenditionSpread renditionSpread) {
            switch (renditionSpread) {
                case NONE:
                    return "none";
                case PORTRAIT:
                    return "portrait";
                case LANDSCAPE:
                    return "landscape";
                case BOTH:
                    return "both";
                case AUTO:
                    return "auto";
                default:
                    return "";
            }
        }
    }

    public enum AccessScroll {
        UNDEFINED,
        NONE,
        HORIZONTAL,
        VERTICAL,
        BOTH;

        /**
         * No reverse mapping exists for AccessScroll, unlike the rendition enums.
         */
        public static AccessScroll convert(String stringRepresentation) {
            if (stringRepresentation == null) {
                return UNDEFINED;
            } else if ("horizontal".contentEquals(stringRepresentation)) {
                return HORIZONTAL;
            } else if ("vertical".contentEquals(stringRepresentation)) {
                return VERTICAL;
            } else if ("both".contentEquals(stringRepresentation)) {
                return BOTH;
            } else if ("none".contentEquals(stringRepresentation)) {
                return NONE;
            } else {
                return UNDEFINED;
            }
        }
    }

    public enum AccessOrientation {
        UNDEFINED,
        BOTH,
        LANDSCAPE,
        PORTRAIT;

        /**
         * Same rules as DeviceOrientation.convert, but its constants are declared in a different
         * order.
         */
        public static AccessOrientation convert(String stringRepresentation) {
            if (stringRepresentation == null) {
                return UNDEFINED;
            } else if ("landscape".contentEquals(stringRepresentation)) {
                return LANDSCAPE;
            } else if ("portrait".contentEquals(stringRepresentation)) {
                return PORTRAIT;
            } else if ("both".contentEquals(stringRepresentation)) {
                return BOTH;
            } else {
                return UNDEFINED;
            }
        }
    }

    /**
     * The constructor does no null checks, so any field may be null. hashCode treats null as 0,
     * and equals treats two nulls as equal.
     */
    public final PageSpread pageSpread;
    public final PageSide pageSide;
    public final DeviceOrientation deviceOrientation;
    public final RenditionLayout renditionLayout;
    public final RenditionSpread renditionSpread;
    public final AccessScroll accessScroll;
    public final AccessOrientation accessOrientation;

    public SpreadLayoutSpec(PageSpread pageSpread, PageSide pageSide,
                            DeviceOrientation deviceOrientation, RenditionLayout renditionLayout,
                            RenditionSpread renditionSpread, AccessScroll accessScroll,
                            AccessOrientation accessOrientation) {
        this.pageSpread = pageSpread;
        this.pageSide = pageSide;
        this.deviceOrientation = deviceOrientation;
        this.renditionLayout = renditionLayout;
        this.renditionSpread = renditionSpread;
        this.accessScroll = accessScroll;
        this.accessOrientation = accessOrientation;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof SpreadLayoutSpec)) {
            return false;
        }

        SpreadLayoutSpec spec = (SpreadLayoutSpec)o;

        // Enum constants are singletons, so == compares each field by value.
        return (this.pageSpread == spec.pageSpread && this.pageSide == spec.pageSide && this.deviceOrientation == spec.deviceOrientation && this.renditionLayout == spec.renditionLayout && this.renditionSpread == spec.renditionSpread && this.accessScroll == spec.accessScroll && this.accessOrientation == spec.accessOrientation);
    }

    @Override
    public final int hashCode() {
        // Folds the fields in turn: add or XOR each enum's hash, then multiply, by 7 after most
        // steps but by 49 after deviceOrientation. Overflow simply wraps. With all fields null the
        // result is 0. Enum hashes are identity-based, so the value can change between JVM runs
        // and should not be stored.
        final int HASH_CODE_BASE_NUMBER = 7;
        int hashCode = 0;

        final int pageSpreadHashCode = pageSpread != null ? pageSpread.hashCode() : 0;
        hashCode += pageSpreadHashCode;
        hashCode *= HASH_CODE_BASE_NUMBER;

        final int pageSideHashCode = pageSide != null ? pageSide.hashCode() : 0;
        hashCode ^= pageSideHashCode;
        hashCode *= HASH_CODE_BASE_NUMBER;

        final int deviceOrientationHashCode = deviceOrientation != null ? deviceOrientation.hashCode() : 0;
        hashCode ^= deviceOrientationHashCode;
        hashCode *= (HASH_CODE_BASE_NUMBER * HASH_CODE_BASE_NUMBER);

        final int renditionLayoutHashCode = renditionLayout != null ? renditionLayout.hashCode() : 0;
        hashCode ^= renditionLayoutHashCode;
        hashCode *= HASH_CODE_BASE_NUMBER;

        final int renditionSpreadHashCode = renditionSpread != null ? renditionSpread.hashCode() : 0;
        hashCode ^= renditionSpreadHashCode;
        hashCode *= HASH_CODE_BASE_NUMBER;

        final int accessScrollHashCode = accessScroll != null ? accessScroll.hashCode() : 0;
        hashCode ^= accessScrollHashCode;
        hashCode *= HASH_CODE_BASE_NUMBER;

        final int accessOrientationHashCode = accessOrientation != null ? accessOrientation.hashCode(): 0;
        hashCode ^= accessOrientationHashCode;

        return hashCode;
    }
}
