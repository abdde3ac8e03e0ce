package backends;

import transport.EventInternal;

/** A backend that events are sent to. */
public interface TransportBackend {
  /** Returns the event with what this backend adds to each event before it is stored. */
  EventInternal decorate(EventInternal event);
}
