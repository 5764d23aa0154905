/* Stand-in for the SDK's optional provider: b its current delegate, c the handlers kept while it is missing. */
package k7;

import java.util.ArrayList;
import java.util.List;

import n7.a_2;
import n7.c_2;

public class b_2 {
    public n7.b_2 b = new c_2();
    public final List<a_2> c = new ArrayList<>();
}
