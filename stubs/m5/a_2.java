/* Stand-in for the SDK's object-wrapper interface; a_3 is its binder base, Y finds the wrapper behind a binder. */
package m5;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface a_2 extends IInterface {

    abstract class a_3 extends Binder implements a_2 {
        public static a_2 Y(IBinder binder) {
            return binder instanceof a_2 ? (a_2) binder : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
