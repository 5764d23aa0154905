/* Stand-in for the ads SDK's event sink of an ad web view. */
package o5;

import java.util.Map;

public interface ez {
    void g(String event, Map<String, ?> params);
}
