/*
 * Abstract base for sections parsed from JSON, carrying only the "section_id" key in the public
 * sectionId field.
 */
package jp.quatenex.linemanga.android.data.api;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public abstract class Section {
    @SerializedName("section_id")
    public String sectionId;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // An exact class match means a subclass compares only with its own kind; subclasses call
        // this first and then compare their own fields.
        if (o == null || getClass() != o.getClass()) return false;
        Section section = (Section) o;
        return Objects.equals(sectionId, section.sectionId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(sectionId);
    }

    @Override
    public String toString() {
        return "Section{" +
                "sectionId='" + sectionId + '\'' +
                '}';
    }
}
