package app.camera;

import android.database.Cursor;

import h4.x;

import java.util.Objects;

/**
 * Like the cursor path of BlackAndWhiteObserver, but rows get MAX_RETRIES_REACHED.
 */
public final class RetryLogHandler implements m8.p_2.i_2, x.a_2 {

    public final Object target;

    public RetryLogHandler(Object obj) {
        this.target = obj;
    }

    @Override
    public final Object a(Object obj) {

        x logEventStore = (x) this.target;

        Cursor cursor = (Cursor) obj;

        w3.a_2 lock = x.u;

        Objects.requireNonNull(logEventStore);

        // Every remaining row is marked, and an empty cursor does nothing.
        while (cursor.moveToNext()) {

            int id = cursor.getInt(0);

            String message = cursor.getString(1);

            logEventStore.c(id, d4.c_2.a_2.MAX_RETRIES_REACHED, message);

        }

        return null;

    }

}
