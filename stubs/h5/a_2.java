/* Stand-in for the SDK's safe-parcelable base class. */
package h5;

import android.os.Parcelable;

public abstract class a_2 implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
