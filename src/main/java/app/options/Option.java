/*
 * Describes one named option: a non-empty key, a default value and an updater that writes the
 * option's key bytes and a value into a MessageDigest. Equality and hashing use the key alone, so
 * two options with the same key act as one entry in an Options map even when their defaults or
 * updaters differ. Options fills the cached key bytes the first time it digests the option.
 */
package app.options;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;

public final class Option<T> {
  public final T value;
  public final String key;
  public final Updater<T> updater;
  /**
   * Written by Options.update on first use; volatile so a thread reading it sees the array another
   * thread stored.
   */
  public volatile byte[] cachedKeyBytes;
  public static final Updater<Object> NO_OP_UPDATER = new Updater<Object>() {
    @Override
    public final void update(@NonNull byte[] keyBytes, @NonNull Object value,
                @NonNull MessageDigest messageDigest) {
    }
  };

  public Option(@NonNull String key, @Nullable T value, @NonNull Updater<T> updater) {
    // TextUtils.isEmpty is true for null and for a zero-length string, so both are rejected before
    // any field is set.
    if (TextUtils.isEmpty(key)) {
      throw new IllegalArgumentException("Must not be null or empty");
    }
    this.key = key;
    this.value = value;
    this.updater = updater;
  }

  public static <T> Option<T> of(String key, T value) {
    // The shared no-op updater is cast unchecked to Updater<T>; it ignores every argument, so an
    // option made here adds nothing to a digest.
    return new Option<>(key, value, (Updater<T>) NO_OP_UPDATER);
  }

  public interface Updater<T> {

    void update(@NonNull byte[] keyBytes, @NonNull T value, @NonNull MessageDigest messageDigest);
  }

  @Override
  public String toString() {
    return "Option{" +
            "key='" + key + '\'' +
            '}';
  }

  /**
   * Only the key takes part, matching equals; value and updater never affect the hash.
   */
  @Override
  public int hashCode() {
    return key.hashCode();
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Option) {
      Option<?> other = (Option<?>) o;
      return key.equals(other.key);
    }

    return false;
  }
}
