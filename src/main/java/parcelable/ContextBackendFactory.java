/*
 * Static factory that wraps an Android Context in a new ContextBackend and returns it as a
 * Backend.
 */
package parcelable;

import android.content.Context;

import client.ContextBackend;

public final class ContextBackendFactory {
  public static Backend create(Context context) {
    return new ContextBackend(context);
  }
}
