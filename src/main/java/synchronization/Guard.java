package synchronization;

/** Runs a critical section under the caller's lock or transaction. */
public interface Guard {
  <T> T execute(CriticalSection<T> criticalSection);

  interface CriticalSection<T> {
    T execute();
  }
}
