package n3;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Stand-in (stubs/) for Play services' TaskCompletionSource under its obfuscated name n3.j_2, as
 * the telemetry client calls it: it hands on to the served
 * com.google.android.gms.tasks.TaskCompletionSource.
 */
public final class j_2<T> {
    private final TaskCompletionSource<T> source = new TaskCompletionSource<>();

    /** The task this source completes. */
    public i_2<T> a() {
        return new i_2<>(source.getTask());
    }

    /** Completes the task with result. */
    public void c(T result) {
        source.setResult(result);
    }

    /** Fails the task with exception. */
    public void d(Exception exception) {
        source.setException(exception);
    }
}
