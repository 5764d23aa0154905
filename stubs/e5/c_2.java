/*
 * Stand-in for the SDK's safe-parcel writer: each field is written as a header (id, with its size
 * after it) and its value; u opens an object and A closes it with its size. Null values are left out.
 */
package e5;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class c_2 {

    public static int u(Parcel out, int id) {
        out.writeInt(0xFFFF0000 | id);
        out.writeInt(0);
        return out.dataPosition();
    }

    public static void A(Parcel out, int start) {
        int end = out.dataPosition();
        out.setDataPosition(start - 4);
        out.writeInt(end - start);
        out.setDataPosition(end);
    }

    public static void o(Parcel out, int id, String value) {
        if (value != null) {
            int start = u(out, id);
            out.writeString(value);
            A(out, start);
        }
    }

    public static void n(Parcel out, int id, Parcelable value, int flags) {
        if (value != null) {
            int start = u(out, id);
            value.writeToParcel(out, flags);
            A(out, start);
        }
    }

    public static void j(Parcel out, int id, IBinder value) {
        if (value != null) {
            int start = u(out, id);
            out.writeStrongBinder(value);
            A(out, start);
        }
    }

    public static void e(Parcel out, int id, boolean value) {
        out.writeInt(4 << 16 | id);
        out.writeInt(value ? 1 : 0);
    }
}
