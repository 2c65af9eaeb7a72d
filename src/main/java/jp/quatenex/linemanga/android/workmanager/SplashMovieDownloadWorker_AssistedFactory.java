/*
 * WorkManager factory type that builds SplashMovieDownloadWorker from a context and worker
 * parameters.
 */
package jp.quatenex.linemanga.android.workmanager;

import androidx.hilt.work.WorkerAssistedFactory;

public interface SplashMovieDownloadWorker_AssistedFactory extends WorkerAssistedFactory<SplashMovieDownloadWorker> {
}
