package scheduling;

import transport.EventInternal;
import transport.TransportContext;

import com.google.android.datatransport.TransportScheduleCallback;

/** Takes events for a transport context and reports to the callback once each is handled. */
public interface Scheduler {
  void send(TransportContext transportContext, EventInternal event, TransportScheduleCallback callback);
}
