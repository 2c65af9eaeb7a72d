/*
 * Reasons a user can pick when reporting a comment. Each reason has a numeric id, a string
 * resource for its label and a flag for whether the report needs free text. The constructor
 * derives a deprecated flag from a fixed id list. valueOf(int) maps an id back to its constant.
 */
package jp.quatenex.linemanga.android.data;

import jp.quatenex.linemanga.android.R;

/**
 * values() returns constants in declaration order, so R9 precedes R8 there. Ids, not positions,
 * identify a reason.
 */
public enum CommentUserReportReason {
    R0(0, R.string.report_reason_0, false),
    R1(1, R.string.report_reason_1, false),
    R2(2, R.string.report_reason_2, false),
    R3(3, R.string.report_reason_3, false),
    R4(4, R.string.report_reason_4, false),
    R5(5, R.string.report_reason_5, false),
    R6(6, R.string.report_reason_6, false),
    R7(7, R.string.report_reason_7, false),
    R9(9, R.string.report_reason_9, false),
    /**
     * Comment required. The only other reason needing a comment is R12.
     */
    R8(8, R.string.report_reason_8, true),
    R10(10, R.string.report_reason_10, false),
    R11(11, R.string.report_reason_11, false),
    R12(12, R.string.report_reason_12, true);
    
    
    /**
     * An instance field, so it is initialized before each constructor body runs and can be read
     * there.
     */
    private final int[] DEPRECATED_REASON_IDS = { 6, 8, 9 };

    private int id;
    private int labelResId;
    private boolean isCommentRequired;
    private boolean isDeprecated;

    private CommentUserReportReason(int id, int labelResId, boolean isCommentRequired) {
        this.id = id;
        this.labelResId = labelResId;
        this.isCommentRequired = isCommentRequired;

        // The loop breaks on the first match. A match leaves true, and no match leaves the last
        // comparison's false. Ids 6, 8 and 9 end up deprecated.
        for (int deprecatedId : DEPRECATED_REASON_IDS) {
            isDeprecated = (deprecatedId == this.id);
            if (isDeprecated) {
                break;
            }
        }
    }

    public final int getId() {
        return id;
    }

    public final int getLabelResId() {
        return labelResId;
    }

    public final boolean isCommentRequired() {
        return isCommentRequired;
    }

    public final boolean isDeprecated() {
        return isDeprecated;
    }

    /**
     * Linear search by id, separate from the enum's generated valueOf(String). An unknown id such
     * as 13 throws IllegalArgumentException.
     */
    public static CommentUserReportReason valueOf(int id) {
        CommentUserReportReason[] commentUserReportReasons = CommentUserReportReason.values();
        for (CommentUserReportReason commentUserReportReason : commentUserReportReasons) {
            if (commentUserReportReason.getId() == id) {
                return commentUserReportReason;
            }
        }
        throw new IllegalArgumentException("Invalid id.");
    }
}
