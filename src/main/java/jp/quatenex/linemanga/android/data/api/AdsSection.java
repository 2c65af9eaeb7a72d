/*
 * A section type with no fields of its own. All instances are equal to one another and share hash
 * 1, because equals never calls Section's equals and so ignores any data held in Section.
 */
package jp.quatenex.linemanga.android.data.api;

public class AdsSection extends Section {
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof AdsSection)) return false;
        AdsSection other = (AdsSection) o;
        if (!other.canEqual((Object) this)) return false;
        return true;
    }

    public boolean canEqual(Object other) {
        return other instanceof AdsSection;
    }

    @Override
    public int hashCode() {
        int result = 1;
        return result;
    }

    @Override
    public String toString() {
        return "AdsSection{}";
    }
}
