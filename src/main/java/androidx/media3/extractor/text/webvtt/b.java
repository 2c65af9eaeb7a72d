/*
 * One Comparator class serving two sort orders: index 0 compares WebvttCueParser.Element values
 * and any other index compares WebvttCueInfo values, each through a static helper.
 */
package androidx.media3.extractor.text.webvtt;

import java.util.Comparator;

public final class b implements Comparator {
    public final int caseIndex;

    public b(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.caseIndex) {
            case 0:
                // The casts throw ClassCastException if the arguments are not the type the index
                // selects.
                return WebvttCueParser.Element.a((WebvttCueParser.Element) first, (WebvttCueParser.Element) second);
            default:
                return WebvttSubtitle.a((WebvttCueInfo) first, (WebvttCueInfo) second);
        }
    }
}
