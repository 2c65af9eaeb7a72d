/*
 * Play Services Task continuation that copies the outcome of a finished task into a stored
 * TaskCompletionSource. It uses the try-setters, so a source that is already complete is left as
 * it is.
 */
package app.tasks;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;


public final class TaskForwarder implements Continuation {

    public final int variant;
    public final TaskCompletionSource source;

    public TaskForwarder(int variant, TaskCompletionSource taskCompletionSource) {
        this.variant = variant;
        this.source = taskCompletionSource;
    }

    /**
     * Both variants act alike. Success sets the task's result, and failure with an exception sets
     * that exception. A failure whose getException() is null, such as a canceled task, sets
     * nothing. The continuation itself always returns null.
     */
    public final Object then(Task task) {
        switch (variant) {
            case 0:
                TaskCompletionSource taskCompletionSource = this.source;
                if (task.isSuccessful()) {
                    taskCompletionSource.trySetResult(task.getResult());
                    return null;
                } else if (task.getException() == null) {
                    return null;
                } else {
                    taskCompletionSource.trySetException(task.getException());
                    return null;
                }
            default:
                TaskCompletionSource taskCompletionSource2 = this.source;
                if (task.isSuccessful()) {
                    taskCompletionSource2.trySetResult(task.getResult());
                } else if (task.getException() != null) {
                    taskCompletionSource2.trySetException(task.getException());
                }
                return null;
        }
    }
}
