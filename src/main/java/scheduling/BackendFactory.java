package scheduling;

import android.content.Context;

import di.Factory;
import di.Preconditions;

import upload.Uploader;
import upload.UploadPolicy;

import persistence.EventStore;

import time.Clock;

import inject.Provider;

/**
 * Each get() pulls the context, store, policy and clock from their providers and builds an
 * Uploader.
 */
public final class BackendFactory implements Factory<Uploader> {
  private final Provider<Context> contextProvider;

  private final Provider<EventStore> storeProvider;

  private final Provider<UploadPolicy> uploaderProvider;

  private final Provider<Clock> guardProvider;

  public BackendFactory(Provider<Context> contextProvider,
      Provider<EventStore> storeProvider,
      Provider<UploadPolicy> uploaderProvider, Provider<Clock> guardProvider) {
    this.contextProvider = contextProvider;
    this.storeProvider = storeProvider;
    this.uploaderProvider = uploaderProvider;
    this.guardProvider = guardProvider;
  }

  @Override
  public Uploader get() {
    return newInstance(contextProvider.get(), storeProvider.get(), uploaderProvider.get(), guardProvider.get());
  }

  public static BackendFactory create(Provider<Context> contextProvider,
      Provider<EventStore> storeProvider, Provider<UploadPolicy> uploaderProvider,
      Provider<Clock> guardProvider) {
    return new BackendFactory(contextProvider, storeProvider, uploaderProvider, guardProvider);
  }

  /**
   * The arguments go to UploaderModule in this order. A null result fails with the message instead
   * of being returned.
   */
  public static Uploader newInstance(Context context, EventStore store, UploadPolicy uploader, Clock guard) {
    return Preconditions.checkNotNull(UploaderModule.provideUploader(context, store, uploader, guard), "Cannot return null from a non-@Nullable @Provides method");
  }
}
