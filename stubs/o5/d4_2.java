/* Stand-in for the network library's request: f adds a marker, t is its lock, x marks a delivered response. */
package o5;

import java.util.ArrayList;
import java.util.List;

public class d4_2 {
    public final Object t = new Object();
    public boolean x;
    public final List<String> markers = new ArrayList<>();
    public Object result;
    public l4_2 error;

    public void f(String marker) {
        markers.add(marker);
    }
}
