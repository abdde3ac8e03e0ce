/*
 * Builds the Uploader by handing the given context, event store, upload policy and clock straight
 * to its constructor, so each call returns a new Uploader; the class keeps no state and can't be
 * instantiated.
 */
package scheduling;

import android.content.Context;

import persistence.EventStore;

import com.google.android.datatransport.runtime.time.Clock;

import upload.UploadPolicy;
import upload.Uploader;

/** Builds the Uploader that BackendFactory provides. */
public final class UploaderModule {
  private UploaderModule() {}

  public static Uploader provideUploader(
      Context context, EventStore store, UploadPolicy policy, Clock clock) {
    return new Uploader(context, store, policy, clock);
  }
}
