package transport;

/**
 * An event as the caller's transport hands it in. The scheduler only passes it on: the backend
 * decorates it and the caller's store persists it.
 */
public interface EventInternal {}
