/*
 * Injection factory for an UploadPolicy that depends only on a Clock. Each get() call pulls a
 * Clock from its provider and hands it to UploadPolicyFactory.create through providePolicy.
 * providePolicy refuses a null policy through Preconditions.checkNotNull, with a message stating
 * that the provides method is not nullable.
 */
package scheduling;

import di.Factory;
import com.google.android.datatransport.runtime.dagger.internal.Preconditions;

import upload.UploadPolicy;

import com.google.android.datatransport.runtime.time.Clock;

import inject.Provider;

public final class StoreProviderFactory implements Factory<UploadPolicy> {
  private final Provider<Clock> clockProvider;

  public StoreProviderFactory(Provider<Clock> clockProvider) {
    this.clockProvider = clockProvider;
  }

  @Override
  public UploadPolicy get() {
    // The clock provider is resolved on every call, so each policy gets whatever clock the
    // provider yields at that moment.
    return providePolicy(clockProvider.get());
  }

  public static StoreProviderFactory create(Provider<Clock> clockProvider) {
    return new StoreProviderFactory(clockProvider);
  }

  public static UploadPolicy providePolicy(Clock clock) {
    // A null from UploadPolicyFactory.create fails here instead of being injected into the code
    // that uses the policy.
    return Preconditions.checkNotNull(UploadPolicyFactory.create(clock),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
