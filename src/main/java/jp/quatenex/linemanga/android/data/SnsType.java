/*
 * Lists the social networks a comment can be shared to, each with an id, a code, a label resource,
 * a length limit and a way to measure comment length. Callers take the CommentLengthInspector of a
 * constant and compare its count against getMaxCommentLength; valueOf(int) turns a stored id back
 * into a constant.
 */
package jp.quatenex.linemanga.android.data;

import android.os.Build;

import com.twitter.Validator;

import jp.quatenex.linemanga.android.R;

public enum SnsType {
    /**
     * An iconResId of 0 is passed for both networks. TWITTER also has a confirmMessageResId of 0,
     * so hasConfirmMessage is false for it and true for FACEBOOK.
     */
    TWITTER(0, "twitter", R.string.settings_sns_twitter, 0, 140, true, new TwitterCommentLengthInspector(), 0),
    FACEBOOK(1, "facebook", R.string.settings_sns_facebook, 0, 250, true, new CommonCommentLengthInspector(), R.string.message_facebook_share_tip);

    /**
     * Enum constants are built before this static field is assigned, so no constructor may read
     * it. It is read only later, inside getCommentLength.
     */
    private static final boolean PRE_GINGERBREAD = Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD;

    private int id;
    private String code;
    private int labelResId;
    private int iconResId;
    private int maxCommentLength;
    private boolean isCommentLengthShown;
    /**
     * Each constant builds its own inspector instance when the class is initialized.
     */
    private CommentLengthInspector commentLengthInspector;
    private int confirmMessageResId;

    private SnsType(int id, String code, int labelResId, int iconResId, int maxCommentLength,
                    boolean isCommentLengthShown, CommentLengthInspector commentLengthInspector, int confirmMessageResId) {
        this.id = id;
        this.code = code;
        this.labelResId = labelResId;
        this.iconResId = iconResId;
        this.maxCommentLength = maxCommentLength;
        this.isCommentLengthShown = isCommentLengthShown;
        this.commentLengthInspector = commentLengthInspector;
        this.confirmMessageResId = confirmMessageResId;
    }

    public final int getId() {
        return id;
    }

    public final String getCode() {
        return code;
    }

    public final int getLabelResId() {
        return labelResId;
    }

    public final int getIconResId() {
        return iconResId;
    }

    public final int getMaxCommentLength() {
        return maxCommentLength;
    }

    public final boolean isCommentLengthShown() {
        return isCommentLengthShown;
    }

    public final CommentLengthInspector getCommentLengthInspector() {
        return commentLengthInspector;
    }

    /**
     * 0 means that no message resource is set.
     */
    public final boolean hasConfirmMessage() {
        return confirmMessageResId != 0;
    }

    public final int getConfirmMessageResId() {
        return confirmMessageResId;
    }

    /**
     * Returns how much of a network's limit a text uses, which need not equal String.length().
     */
    public static interface CommentLengthInspector {
        public int getCommentLength(String text);
    }

    private static class TwitterCommentLengthInspector implements CommentLengthInspector {

        private Validator twitterValidator;

        private TwitterCommentLengthInspector() {
            twitterValidator = new Validator();
        }

        @Override
        public int getCommentLength(String text) {
            // Below Gingerbread the raw character count is used, with null counting as 0.
            // Otherwise the twitter-text Validator counts the tweet length.
            if (PRE_GINGERBREAD) {
                return text != null ? text.length() : 0;
            } else {
                return twitterValidator.getTweetLength(text);
            }
        }
    }

    private static class CommonCommentLengthInspector implements CommentLengthInspector {

        @Override
        public int getCommentLength(String text) {
            // Counts UTF-16 chars, so null gives 0 and "abc" gives 3.
            return text != null ? text.length() : 0;
        }
    }

    /**
     * Unlike DraveRioDayType.valueOf, an unknown id throws instead of returning a default. For
     * example, 1 gives FACEBOOK and 2 throws IllegalArgumentException.
     */
    public static SnsType valueOf(int id) {
        for (SnsType t : SnsType.values()) {
            if (t.getId() == id) {
                return t;
            }
        }
        throw new IllegalArgumentException("Invalid id.");
    }
}
