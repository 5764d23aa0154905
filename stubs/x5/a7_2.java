/* Stand-in for the analytics SDK's value checks: names, types and lengths of event parameters, and error events. */
package x5;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class a7_2 {
    public final List<Integer> errorCodes = new ArrayList<>();

    /** True when the parameter name is empty, too long or uses a reserved prefix. */
    public static boolean W(String name) {
        return name == null || name.isEmpty() || name.length() > 40 || name.startsWith("_")
                || name.startsWith("firebase_") || name.startsWith("google_") || name.startsWith("ga_");
    }

    /** True for the bundle and array values that are reported as errors as well as dropped. */
    public boolean U(Object value) {
        return value instanceof Bundle || value instanceof Parcelable[] || value instanceof ArrayList;
    }

    public void z(Object listener, String event, int code, String name, String value, int length) {
        errorCodes.add(code);
    }

    /** True when a String value fits maxLength; numbers always fit. */
    public boolean P(String kind, String name, int maxLength, Object value) {
        return !(value instanceof String) || ((String) value).length() <= maxLength;
    }

    public void A(Bundle bundle, String key, Object value) {
        if (value instanceof Long) {
            bundle.putLong(key, (Long) value);
        } else if (value instanceof Double) {
            bundle.putDouble(key, (Double) value);
        } else {
            bundle.putString(key, String.valueOf(value));
        }
    }
}
