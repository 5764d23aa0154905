/*
 * Holds option values keyed by Option and feeds each entry to a MessageDigest through that
 * option's own updater. Lookups fall back to the option's default when no entry exists, and
 * equality and hashing follow the map's contents.
 */
package app.options;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.SimpleArrayMap;

import java.security.MessageDigest;

public final class Options implements Key {
  public final SimpleArrayMap<Option<?>, Object> values = new SimpleArrayMap<>();

  @Override
  public final void update(@NonNull MessageDigest messageDigest) {
    // Each entry calls its option's updater with the key bytes, the stored value and the digest;
    // an updater that does nothing, such as NO_OP_UPDATER, leaves the digest unchanged for that
    // entry.
    for (int i = 0; i < values.size(); i++) {
      Option option = values.keyAt(i);
      Object value = values.valueAt(i);
      Option.Updater updater = option.updater;
      // The key bytes are computed once and cached on the option.
      if (option.cachedKeyBytes == null) {
        // If two threads reach this at once, each computes the bytes and stores an equal array.
        option.cachedKeyBytes = option.key.getBytes(Key.CHARSET);
      }
      updater.update(option.cachedKeyBytes, value, messageDigest);
    }
  }

  @Nullable
  public <T> T get(Option<T> option) {
    // A present entry whose value is null returns null, not the default: after putting null for
    // option A, get(A) gives null even if A.value is 5.
    return values.containsKey(option)
            ? (T) values.getOrDefault(option, null) : option.value;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Options) {
      Options other = (Options) o;
      return values.equals(other.values);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return values.hashCode();
  }

  @Override
  public String toString() {
    return "Options{" +
            "values=" + values +
            '}';
  }

  public void putAll(Options other) {
    // Entries of other replace existing entries whose keys are equal, since Option equality
    // compares key strings only.
    values.putAll(other.values);
  }
}
