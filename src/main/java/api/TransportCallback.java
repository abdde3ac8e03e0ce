package api;

/** Told once the scheduler has handled an event. */
public interface TransportCallback {
  /** exception is null on success. */
  void onComplete(Exception exception);
}
