package scheduling;

import di.Factory;
import di.Preconditions;

import upload.UploadPolicy;

import time.Clock;

import inject.Provider;

/**
 * Gets a Clock from its provider and turns it into an UploadPolicy.
 */
public final class StoreProviderFactory implements Factory<UploadPolicy> {
  private final Provider<Clock> storeProvider;

  public StoreProviderFactory(Provider<Clock> storeProvider) {
    this.storeProvider = storeProvider;
  }

  @Override
  public UploadPolicy get() {
    return provideStore(storeProvider.get());
  }

  public static StoreProviderFactory create(Provider<Clock> storeProvider) {
    return new StoreProviderFactory(storeProvider);
  }

  /**
   * Fails with the given message if the factory returns null, so callers never receive null.
   */
  public static UploadPolicy provideStore(Clock clock) {
    return Preconditions.checkNotNull(UploadPolicyFactory.create(clock),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
