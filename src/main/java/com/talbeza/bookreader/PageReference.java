/*
 * Sorts a page position URI by its text prefix and keeps what each kind needs. The char-index and
 * spine-index forms become a character index container. A CFI keeps its text, and any other URI is
 * stored normalized and percent-decoded. A form that cannot be read makes the constructor throw
 * ViewerError. toInitialReference then turns the stored type and data into the viewer's initial
 * reference.
 */
package com.talbeza.bookreader;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.welvimex.android.mars.core.MarsView;

/**
 * A page position given by URI, sorted by its form: "epubcfi(...)" (with or without a leading '#'),
 * "char-index(...)", "spine-index:N" (1-based), or else a document URI.
 */
class PageReference {
    public enum Type {
        CFI,
        ACS_POSITION,
        CHAR_INDEX,
        SPINE_INDEX,
        PAGE_RATE,
        URI
    }

    @NonNull
    public final Type type;
    @Nullable
    public final String value;
    @Nullable
    public final MarsView.CharIndexContainer charIndex;
    @Nullable
    public final MarsView.RateInItemContainer rateInItem;

    /**
     * The constructor assigns only the CHAR_INDEX, SPINE_INDEX, CFI and URI types.
     */
    public PageReference(@NonNull Uri uri) throws ViewerError {
        String s = uri.toString();
        MarsView.CharIndexContainer index = null;
        String v = null;
        if (s.startsWith("char-index(")) {
            index = UriUtils.parseCharIndex(s);
            if (index == null) {
                throw new ViewerError(ViewerError.ErrorType.INVALID_CFI, null);
            }
            type = Type.CHAR_INDEX;
        } else if (s.startsWith("spine-index:")) {
            int spineIndex = UriUtils.parseSpineIndex(s);
            // Any value below 1 is rejected as a page that does not exist.
            if (spineIndex < 1) {
                throw new ViewerError(ViewerError.ErrorType.NO_PAGE_EXISTS, null);
            }
            // The URI counts from 1 and the container from 0. For example, "spine-index:3" gives a
            // container of (2, 0).
            index = new MarsView.CharIndexContainer(spineIndex - 1, 0);
            type = Type.SPINE_INDEX;
        } else if (s.startsWith("#epubcfi(") || s.startsWith("epubcfi(")) {
            // The leading '#' is stripped, so "#epubcfi(/6/4)" is stored as "epubcfi(/6/4)".
            v = s.startsWith("#") ? s.substring(1) : s;
            type = Type.CFI;
        } else {
            // Anything that matched no prefix is treated as a document URI. If normalization
            // returns null, the constructor fails with INVALID_CFI.
            Uri normalized = UriUtils.normalizeUri(uri);
            if (normalized == null) {
                throw new ViewerError(ViewerError.ErrorType.INVALID_CFI, null);
            }
            // Uri.decode turns %XX escapes back into characters, so the stored value is the
            // readable form.
            v = Uri.decode(normalized.toString());
            type = Type.URI;
        }
        value = v;
        charIndex = index;
        // No form parsed by this constructor carries a rate, so rateInItem stays null here.
        rateInItem = null;
    }

    @NonNull
    public final MarsView.InitialReference toInitialReference() {
        switch (type) {
            case CFI:
                return new MarsView.InitialReference(MarsView.InitialReference.Type.CFI, value, null, null);
            case ACS_POSITION:
                return new MarsView.InitialReference(MarsView.InitialReference.Type.ACS_POSITION, value, null, null);
            case CHAR_INDEX:
            // A spine index was already turned into a character index by the constructor, so it
            // uses the CHAR_INDEX reference type.
            case SPINE_INDEX:
                return new MarsView.InitialReference(MarsView.InitialReference.Type.CHAR_INDEX, null, charIndex, null);
            case PAGE_RATE:
                return new MarsView.InitialReference(MarsView.InitialReference.Type.PAGE_RATE, null, null, rateInItem);
            // This branch is reached only by the URI type.
            default:
                return new MarsView.InitialReference(MarsView.InitialReference.Type.URI, value, null, null);
        }
    }
}
