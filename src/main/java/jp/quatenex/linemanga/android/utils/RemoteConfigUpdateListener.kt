/*
 * Handles real-time remote config updates. On each update it waits for two tasks from the config
 * instance, then activates the fetched values and passes the activation task to initListener.
 * Update errors are only logged.
 */
package jp.quatenex.linemanga.android.utils

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.android.gms.tasks.Continuation
import timber.log.Timber

class RemoteConfigUpdateListener(
    val remoteConfig: FirebaseRemoteConfig,
    val initListener: (Task<Boolean>) -> Unit,
) : ConfigUpdateListener {
    override fun a(configUpdate: ConfigUpdate) {
        val fetchedTask = remoteConfig.d.b()
        val activatedTask = remoteConfig.e.b()
        val tasks = listOf(fetchedTask, activatedTask)
        // whenAllComplete finishes once both tasks end, failed or not, so activate is attempted
        // either way and initListener always gets the activation task.
        Tasks.whenAllComplete(tasks)
            .continueWithTask(remoteConfig.c, Continuation<List<Task<*>>, Task<Boolean>> {
                // Once both are done, the fetched values are made active.
                remoteConfig.activate()
            })
            .addOnCompleteListener(initListener)
            .addOnFailureListener { throwable ->
            }

        Timber.d("#Firebase Remote Config real-time updated: ${configUpdate.b()}")
    }

    override fun b(error: FirebaseRemoteConfigException) {
        Timber.d("#Firebase Remote Config real-time ConfigUpdateListener failed." +
                "$error ${error.N} ${error.message} ${error.cause}")
    }
}
