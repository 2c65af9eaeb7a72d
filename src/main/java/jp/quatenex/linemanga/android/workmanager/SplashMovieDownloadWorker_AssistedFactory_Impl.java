/*
 * Implements the SplashMovieDownloadWorker factory. Its create method ignores both arguments and
 * throws a NullPointerException on every call, so it never returns a worker.
 */
package jp.quatenex.linemanga.android.workmanager;

import android.content.Context;

import androidx.work.WorkerParameters;

public final class SplashMovieDownloadWorker_AssistedFactory_Impl implements SplashMovieDownloadWorker_AssistedFactory {
  @Override
  public final SplashMovieDownloadWorker create(Context context, WorkerParameters parameters) {
    throw new NullPointerException();
  }
}
