package persistence;

import transport.EventInternal;
import transport.TransportContext;

/** The caller's store of events waiting for upload. */
public interface EventStore {
  void persist(TransportContext transportContext, EventInternal event);

  /**
   * The time (Clock milliseconds) before which the backend takes no upload, as its last answer
   * said; 0 when it set none.
   */
  long getNextCallTime(TransportContext transportContext);
}
