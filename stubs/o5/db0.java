/* Stand-in for the ads SDK's ad web view: keeps every event sent to it, in order. */
package o5;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class db0 implements ez {
    public final List<Object[]> events = new ArrayList<>();

    @Override
    public void g(String event, Map<String, ?> params) {
        events.add(new Object[]{event, params});
    }
}
