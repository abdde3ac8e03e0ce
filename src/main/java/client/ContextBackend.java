package client;

import android.content.Context;

import parcelable.Backend;

/** A Backend over the Context it was made with. */
public final class ContextBackend implements Backend {
  private final Context context;

  public ContextBackend(Context context) {
    this.context = context;
  }

  @Override
  public Context getContext() {
    return context;
  }
}
