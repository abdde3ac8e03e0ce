package upload;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import persistence.EventStore;

import com.google.android.datatransport.runtime.time.Clock;

import transport.TransportContext;

/**
 * Starts the upload of a backend's stored events at the time the policy allows: an alarm then
 * broadcasts ACTION_UPLOAD inside the app, with the backend's name and the attempt number, to the
 * receiver that owns the backends. That receiver sends the stored batch and, when it fails, calls
 * upload again with the next attempt number. One alarm is kept per backend; a new upload replaces
 * it.
 */
public final class Uploader {
  public static final String ACTION_UPLOAD = "upload.action.UPLOAD";
  public static final String EXTRA_BACKEND_NAME = "backend_name";
  public static final String EXTRA_ATTEMPT_NUMBER = "attempt_number";

  private final Context context;
  private final EventStore store;
  private final UploadPolicy policy;
  private final Clock clock;

  public Uploader(Context context, EventStore store, UploadPolicy policy, Clock clock) {
    this.context = context;
    this.store = store;
    this.policy = policy;
    this.clock = clock;
  }

  public void upload(TransportContext transportContext, int attemptNumber) {
    String backendName = transportContext.getBackendName();
    long delay = policy.getDelay(attemptNumber, store.getNextCallTime(transportContext));
    Intent intent = new Intent(ACTION_UPLOAD)
        .setPackage(context.getPackageName())
        .putExtra(EXTRA_BACKEND_NAME, backendName)
        .putExtra(EXTRA_ATTEMPT_NUMBER, attemptNumber);
    PendingIntent operation = PendingIntent.getBroadcast(context, backendName.hashCode(), intent,
        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    alarmManager.set(AlarmManager.RTC, clock.getTime() + delay, operation);
  }
}
