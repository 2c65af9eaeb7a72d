package jp.quatenex.common.android.notice.model;

/** How the user closed a banner notification. */
public enum NotificationReadResult {
    READ,
    LATER,
    DONT_SHOW_AGAIN
}
