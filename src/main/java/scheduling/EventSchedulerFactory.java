/*
 * Injection factory for EventScheduler. It holds providers for the executor, the backend registry,
 * the uploader, the event store and the synchronization guard. Each get() call resolves all five
 * providers and passes them through newInstance to the EventScheduler constructor. The static
 * create method builds the factory from providers, and newInstance lets callers pass ready values
 * directly.
 */
package scheduling;

import backends.BackendRegistry;

import di.Factory;

import upload.Uploader;

import java.util.concurrent.Executor;

import persistence.EventStore;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import inject.Provider;

public final class EventSchedulerFactory implements Factory<EventScheduler> {
  private final Provider<Executor> executorProvider;

  private final Provider<BackendRegistry> registryProvider;

  private final Provider<Uploader> uploaderProvider;

  private final Provider<EventStore> storeProvider;

  private final Provider<SynchronizationGuard> guardProvider;

  public EventSchedulerFactory(
      Provider<Executor> executorProvider,
      Provider<BackendRegistry> registryProvider,
      Provider<Uploader> uploaderProvider,
      Provider<EventStore> storeProvider,
      Provider<SynchronizationGuard> guardProvider) {
    this.executorProvider = executorProvider;
    this.registryProvider = registryProvider;
    this.uploaderProvider = uploaderProvider;
    this.storeProvider = storeProvider;
    this.guardProvider = guardProvider;
  }

  @Override
  public EventScheduler get() {
    // Providers are resolved on every call, so two get() calls may share or differ in dependencies
    // depending on how each provider is scoped.
    return newInstance(
        executorProvider.get(),
        registryProvider.get(),
        uploaderProvider.get(),
        storeProvider.get(),
        guardProvider.get());
  }

  public static EventSchedulerFactory create(
      Provider<Executor> executorProvider,
      Provider<BackendRegistry> registryProvider,
      Provider<Uploader> uploaderProvider,
      Provider<EventStore> storeProvider,
      Provider<SynchronizationGuard> guardProvider) {
    return new EventSchedulerFactory(
        executorProvider, registryProvider, uploaderProvider, storeProvider, guardProvider);
  }

  public static EventScheduler newInstance(
      Executor executor,
      BackendRegistry registry,
      Uploader uploader,
      EventStore store,
      SynchronizationGuard guard) {
    // Unlike the Uploader factory, this performs no null check, because a constructor call cannot
    // yield null.
    return new EventScheduler(executor, registry, uploader, store, guard);
  }
}
