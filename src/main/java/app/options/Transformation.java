package app.options;

import android.content.Context;

import androidx.annotation.NonNull;

import resource.LogEventStore;

/**
 * Produces a resource sized outWidth by outHeight, and is also hashed as a Key.
 */
public interface Transformation<T> extends Key {

  @NonNull
  LogEventStore<T> transform(
          @NonNull Context context,
          @NonNull LogEventStore<T> resource,
          int outWidth,
          int outHeight
  );
}
