/*
 * Accepts events and does all work on an executor. The worker looks up the event's backend by name
 * and lets that backend decorate the event. Then, inside the synchronization guard's critical
 * section, it persists the decorated event and asks the uploader to upload for that context. The
 * outcome goes to the callback: null on success, an IllegalArgumentException when no backend is
 * registered, or the exception caught from any step.
 */
package scheduling;

import transport.EventInternal;
import transport.Transport;
import transport.TransportContext;

import backends.BackendRegistry;
import backends.TransportBackend;

import upload.Uploader;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import persistence.EventStore;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import com.google.android.datatransport.TransportScheduleCallback;

/** Schedules events to be shipped to the backend. */
public class EventScheduler implements Scheduler {

  /**
   * Logs under the Transport class name rather than this class's name.
   */
  private static final Logger LOG = Logger.getLogger(Transport.class.getName());

  private final Executor executor;
  private final BackendRegistry registry;
  private final Uploader uploader;
  private final EventStore store;
  private final SynchronizationGuard guard;

  public EventScheduler(
      Executor executor,
      BackendRegistry registry,
      Uploader uploader,
      EventStore store,
      SynchronizationGuard guard) {
    this.executor = executor;
    this.registry = registry;
    this.uploader = uploader;
    this.store = store;
    this.guard = guard;
  }

  private Object persistAndUpload(TransportContext transportContext, EventInternal event) {
    store.persist(transportContext, event);
    // Upload is requested with argument 1 right after persisting, inside the same critical
    // section, so the stored event is in place before the upload call.
    uploader.upload(transportContext, 1);
    // The null return exists only because runCriticalSection takes a value-returning lambda.
    return null;
  }

  private void scheduleEvent(
      TransportContext transportContext, TransportScheduleCallback callback, EventInternal event) {
    try {

      // The backend is found by the name the transport context carries; an unknown name gives
      // null.
      TransportBackend backend = registry.get(transportContext.getBackendName());
      if (backend == null) {
        String message =
            String.format("Transport backend '%s' is not registered", transportContext.getBackendName());
        LOG.warning(message);
        // When no backend is found, nothing is decorated or persisted, and the caller learns of it
        // only through the callback.
        callback.onSchedule(new IllegalArgumentException(message));
        return;
      }

      // Decoration happens outside the guard, so the critical section covers only storing and
      // uploading the already-decorated event.
      EventInternal decorated = backend.decorate(event);
      guard.runCriticalSection(() -> persistAndUpload(transportContext, decorated));
      callback.onSchedule(null);
    } catch (Exception exception) {
      LOG.warning("Error scheduling event " + exception.getMessage());
      callback.onSchedule(exception);
    }
  }

  @Override
  public void send(
      TransportContext transportContext, EventInternal event, TransportScheduleCallback callback) {
    // Returns at once; the lookup, persistence, upload and callback all run later on the
    // executor's thread.
    executor.execute(() -> scheduleEvent(transportContext, callback, event));
  }
}
