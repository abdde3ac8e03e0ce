package parcelable;

import android.content.Context;

/** What the parcelable code reaches the app's Android side through: its Context. */
public interface Backend {
  Context getContext();
}
