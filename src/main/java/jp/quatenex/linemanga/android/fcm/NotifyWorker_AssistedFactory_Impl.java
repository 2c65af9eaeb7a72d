package jp.quatenex.linemanga.android.fcm;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

/**
 * Lets this class stand wherever a NotifyWorker_AssistedFactory is required, though create never
 * returns a worker.
 */
public final class NotifyWorker_AssistedFactory_Impl implements NotifyWorker_AssistedFactory {
  @Override
  public final NotifyWorker create(Context context, WorkerParameters workerParams) {
    // Always throws; this factory does not create workers.
    throw null;
  }
}
