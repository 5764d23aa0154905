/*
 * Declares a Key that turns a Glide Resource into another of the same type, given a context and
 * the target output width and height.
 */
package app.options;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

public interface Transformation<T> extends Key {

  @NonNull
  Resource<T> transform(
          @NonNull Context context,
          @NonNull Resource<T> resource,
          int outWidth,
          int outHeight
  );
}
