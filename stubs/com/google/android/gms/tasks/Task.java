// Stand-in for the Play services' task: a task that is already finished, with its result or its failure.
package com.google.android.gms.tasks;

public class Task<T> {

    /** The listener of a task's end. */
    public interface OnCompleteListener<T> {
        void onComplete(Task<T> task);
    }

    private final T result;
    private final Exception exception;

    public Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public T getResult() {
        if (exception != null) {
            throw new IllegalStateException(exception);
        }
        return result;
    }

    public <X extends Throwable> T getResult(Class<X> failureType) throws X {
        if (failureType.isInstance(exception)) {
            throw failureType.cast(exception);
        }
        return getResult();
    }

    public Exception getException() {
        return exception;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        // Runs the listener at once, inside this call, while the real task posts it to the main
        // thread even when the task has already finished.
        listener.onComplete(this);
        return this;
    }
}
