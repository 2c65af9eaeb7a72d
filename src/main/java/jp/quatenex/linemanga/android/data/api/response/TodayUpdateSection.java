/*
 * A section whose components are PeriodicTopResponse.Updates entries read from the JSON field
 * "components", with a setter for replacing them. Equality needs the same exact class, equal
 * Section state and equal component lists.
 */
package jp.quatenex.linemanga.android.data.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

import jp.quatenex.linemanga.android.data.api.Section;

public class TodayUpdateSection extends Section {

    @SerializedName("components")
    public List<PeriodicTopResponse.Updates> components;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Section's equality must hold before the components are compared.
        if (!super.equals(o)) return false;
        TodayUpdateSection that = (TodayUpdateSection) o;
        return Objects.equals(getComponents(), that.getComponents());
    }

    @Override
    public String toString() {
        // Prints only the components, not the Section fields that equals also checks.
        return "TodayUpdateSection{" +
                "components=" + components +
                '}';
    }

    public List<PeriodicTopResponse.Updates> getComponents() {
        return components;
    }

    @Override
    public int hashCode() {
        // Hashes only the components and leaves out super.hashCode; this stays consistent, because
        // objects that are equal already have equal components.
        return Objects.hash(getComponents());
    }

    public void setComponents(List<PeriodicTopResponse.Updates> components) {
        this.components = components;
    }
}
