/* Stand-in for the ads SDK's ResultRequest creator: reads back the fields that e5.c_2 wrote. */
package app.overlay;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class d_2 implements Parcelable.Creator<ResultRequest> {

    @Override
    public ResultRequest createFromParcel(Parcel in) {
        String[] values = new String[7];
        Intent intent = null;
        IBinder callback = null;
        boolean flag = false;
        // The object header is read and dropped without checking it; the SDK's safe-parcel reader
        // validates this header and throws when it does not match.
        in.readInt();
        int end = in.readInt() + in.dataPosition();
        while (in.dataPosition() < end) {
            int header = in.readInt();
            int size = header >>> 16 == 0xFFFF ? in.readInt() : header >>> 16;
            int start = in.dataPosition();
            int id = header & 0xFFFF;
            if (id >= 2 && id <= 8) {
                values[id - 2] = in.readString();
            } else if (id == 9) {
                intent = Intent.CREATOR.createFromParcel(in);
            } else if (id == 10) {
                callback = in.readStrongBinder();
            } else if (id == 11) {
                flag = in.readInt() != 0;
            }
            in.setDataPosition(start + size);
        }
        return new ResultRequest(values[0], values[1], values[2], values[3], values[4], values[5], values[6],
                intent, callback, flag);
    }

    @Override
    public ResultRequest[] newArray(int size) {
        return new ResultRequest[size];
    }
}
