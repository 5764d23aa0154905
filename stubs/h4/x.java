/*
 * Stand-in for the event library's SQLite event store: u its encoding, q its clock, c records a
 * dropped event with its reason; a_2 is the function it runs over a cursor or a database.
 */
package h4;

import java.util.ArrayList;
import java.util.List;

public class x {
    public static final w3.a_2 u = new w3.a_2("proto");
    public final b_2 q;
    public final List<String> dropped = new ArrayList<>();

    public x(b_2 clock) {
        this.q = clock;
    }

    public void c(int id, d4.c_2.a_2 reason, String message) {
        dropped.add(id + " " + reason + " " + message);
    }

    public interface a_2 {
        Object a(Object input);
    }

    public interface b_2 {
        long a();
    }
}
