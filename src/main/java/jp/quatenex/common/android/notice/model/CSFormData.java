/*
 * Immutable holder of five identifying values for the support form, all set once in the
 * constructor.
 */
package jp.quatenex.common.android.notice.model;

/** Values filled into the customer-support form of the board. */
public class CSFormData {
    public final String mid;
    public final String phoneNumber;
    public final String email;
    public final String userHash;
    public final String udid;

    public CSFormData(String mid, String phoneNumber, String email, String userHash, String udid) {
        this.mid = mid;
        this.phoneNumber = phoneNumber;
        this.email = email;
        this.userHash = userHash;
        this.udid = udid;
    }

    /**
     * Prints every value in full, phone number and email included, so anything that logs the
     * object records them.
     */
    @Override
    public String toString() {
        return "CSFormData{mid=" + mid + ", phoneNumber=" + phoneNumber + ", email=" + email
                + ", userHash=" + userHash + ", udid=" + udid + "}";
    }
}
