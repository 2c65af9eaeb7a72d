package jp.quatenex.linemanga.android.fcm;

import androidx.hilt.work.WorkerAssistedFactory;

/**
 * Provides factory for FcmTokenRegisterWorker.
 */
public interface FcmTokenRegisterWorker_AssistedFactory extends WorkerAssistedFactory<FcmTokenRegisterWorker> {
}
