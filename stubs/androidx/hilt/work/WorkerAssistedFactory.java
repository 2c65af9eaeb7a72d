// Stand-in for androidx.hilt.work's assisted worker factory (hilt-work is not served here): builds one Worker type T
// (typed ListenableWorker, as the app's factories declare it).
package androidx.hilt.work;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

public interface WorkerAssistedFactory<T extends ListenableWorker> {
    ListenableWorker create(Context context, WorkerParameters parameters);
}
