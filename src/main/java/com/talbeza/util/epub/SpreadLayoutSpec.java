/*
 * Holds an immutable description of how one spine item is laid out: page spread and side, device
 * orientation, viewport, rendition layout and spread, and scroll and orientation access. Each enum
 * with a parse method maps an attribute string to a constant and returns UNDEFINED for null or
 * unrecognised text. DEFAULT is a prepared instance with reflowable layout, auto spread and no
 * viewport. equals and hashCode compare all eight fields by value.
 */
package com.talbeza.util.epub;

import java.io.Serializable;

/**
 * 見開きレイアウト指定.Spineアイテムに対して定義される.
 * 
 */
public final class SpreadLayoutSpec implements Serializable {

    /**
     * Unlike the enums below, this enum and PageSide have neither an UNDEFINED constant nor a
     * parse method.
     */
    public static enum PageSpread {
        AUTO, FULL, DOUBLE;
    }

    public static enum PageSide {
        DEFAULT, LEFT, RIGHT, CENTER;
    }

    public static enum DeviceOrientation {
        LANDSCAPE, PORTRAIT, BOTH, UNDEFINED;

        /**
         * Matching is exact and case-sensitive: "portrait" gives PORTRAIT, while "Portrait",
         * "auto" or null give UNDEFINED.
         */
        public static DeviceOrientation parse(String schemaValue) {
            if (schemaValue != null) {
                if ("portrait".contentEquals(schemaValue)) {
                    return PORTRAIT;
                } else if ("landscape".contentEquals(schemaValue)) {
                    return LANDSCAPE;
                } else if ("both".contentEquals(schemaValue)) {
                    return BOTH;
                }
            }
            return UNDEFINED;
        }
    }


    /**
     * rendition:layout プロパティ
     */
    public static enum RenditionLayout {
        UNDEFINED, REFLOWABLE, PREPAGINATED;

        /**
         * Only "pre-paginated" and "reflowable" are recognised; "auto", for example, gives
         * UNDEFINED, not REFLOWABLE.
         */
        public static RenditionLayout parse(final String schemaValue) {
            if (schemaValue != null) {
                if ("pre-paginated".contentEquals(schemaValue)) {
                    return PREPAGINATED;
                } else if ("reflowable".contentEquals(schemaValue)) {
                    return REFLOWABLE;
                }
            }
            return UNDEFINED;
        }
    }

    /**
     * rendition:spread プロパティ
     */
    public static enum RenditionSpread {
        UNDEFINED, NONE, PORTRAIT, LANDSCAPE, BOTH, AUTO;

        /**
         * The five listed strings map to their constants; any other value, including null, gives
         * UNDEFINED.
         */
        public static RenditionSpread parse(final String schemaValue) {
            if (schemaValue != null) {
                if ("none".contentEquals(schemaValue)) {
                    return NONE;
                } else if ("portrait".contentEquals(schemaValue)) {
                    return PORTRAIT;
                } else if ("landscape".contentEquals(schemaValue)) {
                    return LANDSCAPE;
                } else if ("both".contentEquals(schemaValue)) {
                    return BOTH;
                } else if ("auto".contentEquals(schemaValue)) {
                    return AUTO;
                }
            }
            return UNDEFINED;
        }
    }

    public static enum AccessScroll {

        UNDEFINED, NONE, HORIZONTAL, VERTICAL, BOTH;

        /**
         * Uses the same exact-match rule with "horizontal", "vertical", "both" and "none".
         */
        public static AccessScroll parse(final String schemaValue) {
            if (schemaValue != null) {
                if("horizontal".contentEquals(schemaValue)) {
                    return HORIZONTAL;
                } else if ("vertical".contentEquals(schemaValue)) {
                    return VERTICAL;
                } else if ("both".contentEquals(schemaValue)) {
                    return BOTH;
                } else if ("none".contentEquals(schemaValue)) {
                    return NONE;
                }
            }
            return UNDEFINED;
        }

    }

    public static enum AccessOrientation {
        UNDEFINED, BOTH, LANDSCAPE, PORTRAIT;

        public static AccessOrientation parse(final String schemaValue) {
            if (schemaValue != null) {
                if("landscape".contentEquals(schemaValue)) {
                    return LANDSCAPE;
                } else if ("portrait".contentEquals(schemaValue)) {
                    return PORTRAIT;
                } else if ("both".contentEquals(schemaValue)) {
                    return BOTH;
                }
            }
            return UNDEFINED;
        }

    }

    /**
     * The viewport is null here, a case that equals and hashCode handle explicitly.
     */
    public static final SpreadLayoutSpec DEFAULT = new SpreadLayoutSpec(
            PageSpread.AUTO, PageSide.DEFAULT, DeviceOrientation.BOTH, null,
            RenditionLayout.REFLOWABLE, RenditionSpread.AUTO, AccessScroll.NONE,
            AccessOrientation.BOTH);

    public final PageSpread pageSpread;
    //rendition:page-spread-*
    public final PageSide pageSide;

    public final DeviceOrientation deviceOrientation;

    /**
     * HTMLのviewportタグで指定される情報.
     */
    public final ViewportProperties viewport;

    /**
     * rendition:layout プロパティ
     */
    public final RenditionLayout renditionLayout;

    /**
     * rendition:spread プロパティ
     */
    public final RenditionSpread renditionSpread;

    public final AccessScroll accessScroll;

    public final AccessOrientation accessOrientation;

    /**
     * Stores every argument as given without checks, so any field, not only viewport, may be null.
     */
    public SpreadLayoutSpec(
            PageSpread pageSpread, PageSide pageSide, DeviceOrientation deviceOrientation,
            ViewportProperties viewport, RenditionLayout renditionLayout,
            RenditionSpread renditionSpread, AccessScroll accessScroll, AccessOrientation accessOrientation)
    {
        this.pageSpread = pageSpread;
        this.pageSide = pageSide;
        this.deviceOrientation = deviceOrientation;
        this.viewport = viewport;
        this.renditionLayout = renditionLayout;
        this.renditionSpread = renditionSpread;
        this.accessScroll = accessScroll;
        this.accessOrientation = accessOrientation;
    }

    @Override
    public final boolean equals(final Object obj) {
        // Enum fields are compared by identity, which is exact for enum constants. viewport, the
        // only non-enum field, is compared with equals, and two null viewports count as equal.
        return this == obj || (
                obj instanceof SpreadLayoutSpec &&
                pageSpread == ((SpreadLayoutSpec) obj).pageSpread &&
                pageSide == ((SpreadLayoutSpec) obj).pageSide &&
                deviceOrientation == ((SpreadLayoutSpec) obj).deviceOrientation &&
                renditionLayout == ((SpreadLayoutSpec) obj).renditionLayout &&
                renditionSpread == ((SpreadLayoutSpec) obj).renditionSpread &&
                accessScroll == ((SpreadLayoutSpec) obj).accessScroll &&
                accessOrientation == ((SpreadLayoutSpec) obj).accessOrientation &&
                (viewport == null ? ((SpreadLayoutSpec) obj).viewport == null :
                        viewport.equals(((SpreadLayoutSpec) obj).viewport)));
    }

    @Override
    public final int hashCode() {
        // Each step multiplies by 7 and then XORs the next field, so a null field adds nothing.
        // With only accessOrientation set, the result is exactly its hashCode. pageSpread's hash
        // is multiplied by 7 seven times, wrapping on overflow. Enum hash codes are
        // identity-based, so the value differs between JVM runs.
        int hash = 0;
        hash *= 7; if (pageSpread != null) hash ^= pageSpread.hashCode();
        hash *= 7; if (pageSide != null) hash ^= pageSide.hashCode();
        hash *= 7; if (deviceOrientation != null) hash ^= deviceOrientation.hashCode();
        hash *= 7; if (viewport != null) hash ^= viewport.hashCode();
        hash *= 7; if (renditionLayout != null) hash ^= renditionLayout.hashCode();
        hash *= 7; if (renditionSpread != null) hash ^= renditionSpread.hashCode();
        hash *= 7; if (accessScroll != null) hash ^= accessScroll.hashCode();
        hash *= 7; if (accessOrientation != null) hash ^= accessOrientation.hashCode();
        return hash;
    }

}
