package app.overlay;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import app.overlay.d_2;
import app.overlay.v_2;

/**
 * Parcelable request holding seven strings, an intent and a callback.
 */
public final class ResultRequest extends h5.a_2 {

    /**
     * Creator for the ResultRequest.
     */
    public static final Parcelable.Creator<ResultRequest> CREATOR = new d_2();
    /**
     * The seven strings are written with ids 2 to 8, followed by intent 9, callback 10 and flag
     * 11.
     */
    public final boolean flag;
    public final String firstValue;
    public final String secondValue;
    public final String thirdValue;
    public final String fourthValue;
    public final String fifthValue;
    public final String sixthValue;
    public final String seventhValue;
    public final Intent intent;
    public final v_2 callback;

    /**
     * Constructor for the ResultRequest.
     *
     * @param intent   The Intent to launch
     * @param callback The callback to pass the result to
     */
    public ResultRequest(Intent intent, v_2 callback) {
        // Intent-only form: all strings are null and flag is false. The callback is wrapped as a
        // binder here and turned back into a v_2 by the full constructor.
        this(null, null, null, null, null, null, null, intent, new m5.b_2(callback), false);
    }

    /**
     * Writes the ResultRequest to a parcel.
     *
     * @param out   The parcel.
     * @param flags The flags.
     */
    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The value s returned by u must be passed to A after the last field; every field write
        // belongs between the two calls.
        int s = e5.c_2.u(out, 20293);
        e5.c_2.o(out, 2, this.firstValue);
        e5.c_2.o(out, 3, this.secondValue);
        e5.c_2.o(out, 4, this.thirdValue);
        e5.c_2.o(out, 5, this.fourthValue);
        e5.c_2.o(out, 6, this.fifthValue);
        e5.c_2.o(out, 7, this.sixthValue);
        e5.c_2.o(out, 8, this.seventhValue);
        e5.c_2.n(out, 9, this.intent, flags);
        // The stored callback is wrapped again for writing, the same way the shorter constructors
        // wrap it.
        e5.c_2.j(out, 10, new m5.b_2<>(this.callback));
        e5.c_2.e(out, 11, this.flag);
        e5.c_2.A(out, s);
    }

    /**
     * Constructor for the ResultRequest. It creates the class with the first, second, third, fourth, fifth
     * sixth and seventh values.
     *
     * @param firstValue   The first string.
     * @param secondValue  The second string.
     * @param thirdValue   The third string.
     * @param fourthValue  The fourth string.
     * @param fifthValue   The fifth string.
     * @param sixthValue   The sixth string.
     * @param seventhValue The seventh string.
     * @param callback     The callback to pass the result to.
     */
    public ResultRequest(String firstValue, String secondValue, String thirdValue, String fourthValue, String fifthValue,
                         String sixthValue, String seventhValue, v_2 callback) {
        // String-only form: intent is null and flag is false.
        this(firstValue, secondValue, thirdValue, fourthValue, fifthValue, sixthValue, seventhValue, null,
                new m5.b_2(callback), false);
    }

    /**
     * Constructor for the ResultRequest. It creates the class with the first, second, third, fourth, fifth
     * sixth and seventh values.
     *
     * @param firstValue   The first string.
     * @param secondValue  The second string.
     * @param thirdValue   The third string.
     * @param fourthValue  The fourth string.
     * @param fifthValue   The fifth string.
     * @param sixthValue   The sixth string.
     * @param seventhValue The seventh string.
     * @param intent       The intent to launch.
     * @param callback     The binder wrapping the callback.
     * @param flag         A boolean value
     */
    public ResultRequest(String firstValue, String secondValue, String thirdValue, String fourthValue, String fifthValue,
                         String sixthValue, String seventhValue, Intent intent, IBinder callback, boolean flag) {
        // Every other constructor ends here, so a new field must be set here and also written in
        // writeToParcel.
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
        this.fifthValue = fifthValue;
        this.sixthValue = sixthValue;
        this.seventhValue = seventhValue;
        this.intent = intent;
        this.callback = (v_2) m5.b_2.Z(m5.a_2.a_3.Y(callback));
        this.flag = flag;
    }
}
