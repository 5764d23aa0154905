/* Stand-in for the ads SDK's client singleton (d); c answers flag values, overridden values first. */
package o5;

import java.util.HashMap;
import java.util.Map;

public final class ko {
    public static final ko d = new ko();
    public final a_2 c = new a_2();

    public static final class a_2 {
        public final Map<nr, Boolean> overrides = new HashMap<>();

        public Boolean a(nr flag) {
            Boolean value = overrides.get(flag);
            return value != null ? value : flag.defaultValue;
        }
    }
}
