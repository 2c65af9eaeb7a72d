package jp.quatenex.linemanga.android.fcm;

import androidx.hilt.work.WorkerAssistedFactory;

/**
 * Provides factory for NotifyWorker.
 */
public interface NotifyWorker_AssistedFactory extends WorkerAssistedFactory<NotifyWorker> {
}
