/*
 * WorkManager factory type that builds DownloadWorker from a context and worker parameters.
 */
package jp.quatenex.linemanga.android.workmanager.download;

import androidx.hilt.work.WorkerAssistedFactory;

public interface DownloadWorker_AssistedFactory extends WorkerAssistedFactory<DownloadWorker> {
}
