package transport;

/** The transport of events to backends; the scheduler logs under its name. */
public interface Transport {}
