package jp.quatenex.linemanga.android.workmanager

import androidx.work.DelegatingWorkerFactory

/**
 * The DelegatingWorkerFactory is a combination of all factories
 * that know how to instantiate a variety of different concrete
 * ListenableWorker types.
 */
class AppWorkerFactory : DelegatingWorkerFactory()
