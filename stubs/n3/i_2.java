package n3;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in (stubs/) for Play services' Task under its obfuscated name n3.i_2, as the telemetry
 * client returns it: it hands on to the served com.google.android.gms.tasks.Task.
 */
public final class i_2<T> {
    private final Task<T> task;

    i_2(Task<T> task) {
        this.task = task;
    }

    public boolean isComplete() {
        return task.isComplete();
    }

    public boolean isSuccessful() {
        return task.isSuccessful();
    }

    public Exception getException() {
        return task.getException();
    }
}
