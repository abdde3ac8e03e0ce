/*
 * Injection factory for an Uploader. It holds providers for a Context, an EventStore, an
 * UploadPolicy and a Clock. Each get() call pulls a value from all four providers and passes them
 * through newInstance to UploaderModule.provideUploader. The static create method builds the
 * factory, and newInstance lets callers build an Uploader without providers.
 */
package scheduling;

import android.content.Context;

import di.Factory;
import com.google.android.datatransport.runtime.dagger.internal.Preconditions;

import upload.Uploader;
import upload.UploadPolicy;

import persistence.EventStore;

import com.google.android.datatransport.runtime.time.Clock;

import inject.Provider;

public final class BackendFactory implements Factory<Uploader> {
  private final Provider<Context> contextProvider;

  private final Provider<EventStore> storeProvider;

  private final Provider<UploadPolicy> policyProvider;

  private final Provider<Clock> clockProvider;

  public BackendFactory(Provider<Context> contextProvider,
      Provider<EventStore> storeProvider,
      Provider<UploadPolicy> policyProvider, Provider<Clock> clockProvider) {
    this.contextProvider = contextProvider;
    this.storeProvider = storeProvider;
    this.policyProvider = policyProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public Uploader get() {
    // Every call resolves all four providers again, so the result follows whatever scoping those
    // providers have.
    return newInstance(contextProvider.get(), storeProvider.get(), policyProvider.get(), clockProvider.get());
  }

  public static BackendFactory create(Provider<Context> contextProvider,
      Provider<EventStore> storeProvider, Provider<UploadPolicy> policyProvider,
      Provider<Clock> clockProvider) {
    return new BackendFactory(contextProvider, storeProvider, policyProvider, clockProvider);
  }

  public static Uploader newInstance(Context context, EventStore store, UploadPolicy policy, Clock clock) {
    // A null from the module fails here with the given message instead of reaching the code that
    // depends on the Uploader.
    return Preconditions.checkNotNull(UploaderModule.provideUploader(context, store, policy, clock), "Cannot return null from a non-@Nullable @Provides method");
  }
}
