/*
 * Upload callback that runs the base ApiCallback success handling, then moves the stored bookshelf
 * backup timestamp forward to the time of the backup in the response. A response without a backup,
 * or with a time not greater than the stored one, leaves the stored value unchanged, so the
 * timestamp never decreases here.
 */
package jp.quatenex.linemanga.android.utils;

import android.content.Context;

import jp.quatenex.linemanga.android.api.response.BackupResponse;
import jp.quatenex.linemanga.android.data.api.BookshelfBackup;
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils;
import jp.quatenex.linemanga.android.network.ApiCallback;

class BookshelfBackupUtil$1 extends ApiCallback<BackupResponse> {
    public final Context context;

    public BookshelfBackupUtil$1(Context context) {
        this.context = context;
    }

    @Override
    public final void success(BackupResponse backupResponse) {
        super.success(backupResponse);
        BookshelfBackup result = backupResponse.getResult().getBackup();
        if (result != null) {
            long latestTimestamp = PrefUtils.getInstance(this.context).getBookshelfBackupTimestamp();
            if (result.getTime() > latestTimestamp) {
                PrefUtils.getInstance(this.context).setBookshelfBackupTimestamp(result.getTime());
            }
        }
    }
}
