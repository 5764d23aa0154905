/* Stand-in for the event library's encoding name. */
package w3;

public final class a_2 {
    public final String a;

    public a_2(String name) {
        this.a = name;
    }
}
