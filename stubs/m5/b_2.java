/* Stand-in for the SDK's object wrapper: a binder that carries an object; Z unwraps it. */
package m5;

public final class b_2<T> extends a_2.a_3 {
    public final T a;

    public b_2(T value) {
        this.a = value;
    }

    public static Object Z(a_2 wrapper) {
        return wrapper instanceof b_2 ? ((b_2<?>) wrapper).a : null;
    }
}
