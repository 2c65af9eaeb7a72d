/*
 * Implements the DownloadWorker factory. Its create method ignores both arguments and throws a
 * NullPointerException on every call, so it never returns a worker.
 */
package jp.quatenex.linemanga.android.workmanager.download;

import android.content.Context;

import androidx.work.WorkerParameters;

public final class DownloadWorker_AssistedFactory_Impl implements DownloadWorker_AssistedFactory {
  @Override
  public final DownloadWorker create(Context context, WorkerParameters parameters) {
    throw new NullPointerException();
  }
}
