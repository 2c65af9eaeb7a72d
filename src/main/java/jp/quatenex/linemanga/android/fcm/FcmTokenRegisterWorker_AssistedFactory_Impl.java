/*
 * Implements the Hilt WorkerAssistedFactory type for FcmTokenRegisterWorker, whose create method
 * receives the Context and WorkerParameters a worker factory supplies.
 */
package jp.quatenex.linemanga.android.fcm;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

public final class FcmTokenRegisterWorker_AssistedFactory_Impl implements FcmTokenRegisterWorker_AssistedFactory {
  @Override
  public final FcmTokenRegisterWorker create(Context context, WorkerParameters workerParams) {
    // Always throws; this factory does not create workers.
    throw null;
  }
}
