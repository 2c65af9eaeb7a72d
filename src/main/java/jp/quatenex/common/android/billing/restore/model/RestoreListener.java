package jp.quatenex.common.android.billing.restore.model;

/** Told how a restore ended. */
public interface RestoreListener {
    void onRestoreResult(RestoreResult result);
}
