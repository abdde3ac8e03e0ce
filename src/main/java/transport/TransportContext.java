package transport;

/** Where an event goes: the name the backend is registered under. */
public interface TransportContext {
  String getBackendName();
}
