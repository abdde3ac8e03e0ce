package scheduling;

import com.google.android.datatransport.runtime.time.Clock;

import upload.UploadPolicy;

/** Builds the UploadPolicy that StoreProviderFactory provides. */
public final class UploadPolicyFactory {
  /** The wait before the second attempt; it doubles with each attempt after that. */
  static final long RETRY_DELAY_MILLIS = 30_000L;

  /** No attempt waits longer than a day. */
  static final long MAX_DELAY_MILLIS = 24 * 60 * 60 * 1000L;

  private UploadPolicyFactory() {}

  public static UploadPolicy create(Clock clock) {
    return new UploadPolicy(clock, RETRY_DELAY_MILLIS, MAX_DELAY_MILLIS);
  }
}
