/*
 * Gson-mapped ad-lead flags. Lombok generates the two getters plus equals, hashCode and toString
 * over both fields.
 */
package jp.quatenex.linemanga.android.data;

import com.google.gson.annotations.SerializedName;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class AdLeadInfo {
    /**
     * Read from the JSON key new_label_hash.
     */
    @Getter
    @SerializedName(value = "new_label_hash")
    private String newLabelHash;
    /**
     * Read from the JSON key is_display. The setter is setDisplay, not setIsDisplay.
     */
    @Getter
    @SerializedName(value = "is_display")
    private boolean isDisplay;

    public AdLeadInfo() {
    }

    public void setNewLabelHash(String newLabelHash) {
        this.newLabelHash = newLabelHash;
    }

    public void setDisplay(boolean display) {
        isDisplay = display;
    }
}
