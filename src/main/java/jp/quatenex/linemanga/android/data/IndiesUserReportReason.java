/*
 * Enumerates user report reasons, each with a numeric id, a label string resource and a flag
 * saying whether a comment is required. valueOf(int) maps a numeric id back to its constant.
 */
package jp.quatenex.linemanga.android.data;

import jp.quatenex.linemanga.android.R;

public enum IndiesUserReportReason {
    R0(0, R.string.indies_user_report_type0, false),
    R1(1, R.string.indies_user_report_type1, false),
    R2(2, R.string.indies_user_report_type2, false),
    R3(3, R.string.indies_user_report_type3, false),
    R4(4, R.string.indies_user_report_type4, false),
    R5(5, R.string.indies_user_report_type5, false),
    /**
     * R6 is the only reason that requires a comment.
     */
    R6(6, R.string.indies_user_report_type6, true);

    private int id;
    private int labelResId;
    private boolean isCommentRequired;

    public final int getId() {
        return id;
    }

    public final int getLabelResId() {
        return labelResId;
    }

    public final boolean isCommentRequired() {
        return isCommentRequired;
    }

    IndiesUserReportReason(int id, int labelResId, boolean isCommentRequired) {
        this.id = id;
        this.labelResId = labelResId;
        this.isCommentRequired = isCommentRequired;
    }

    /**
     * Scans all seven constants in order. An id outside 0 to 6 throws IllegalArgumentException
     * instead of returning null. Because this overload takes an int, it does not clash with the
     * generated valueOf(String).
     */
    public static IndiesUserReportReason valueOf(int id) {
        for (IndiesUserReportReason reason : IndiesUserReportReason.values()) {
            if (reason.getId() == id) {
                return reason;
            }
        }
        throw new IllegalArgumentException("Invalid id.");
    }
}
