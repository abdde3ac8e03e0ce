package upload;

import com.google.android.datatransport.runtime.time.Clock;

/** When an upload attempt may run. */
public final class UploadPolicy {
  private final Clock clock;
  private final long retryDelayMillis;
  private final long maxDelayMillis;

  public UploadPolicy(Clock clock, long retryDelayMillis, long maxDelayMillis) {
    this.clock = clock;
    this.retryDelayMillis = retryDelayMillis;
    this.maxDelayMillis = maxDelayMillis;
  }

  /**
   * The wait before attempt attemptNumber (1 for the first): none for the first, then the retry
   * delay doubling with each attempt, at most the maximum; never before nextCallTime.
   */
  public long getDelay(int attemptNumber, long nextCallTime) {
    long backoff = 0;
    if (attemptNumber > 1) {
      int doublings = Math.min(attemptNumber - 2, 30);
      backoff = Math.min(retryDelayMillis << doublings, maxDelayMillis);
    }
    return Math.max(backoff, nextCallTime - clock.getTime());
  }
}
