/* Stand-in for the ads SDK's remote ad manager: F pauses, z resumes. */
package o5;

public class ep {
    public boolean paused;

    public void F() {
        paused = true;
    }

    public void z() {
        paused = false;
    }
}
