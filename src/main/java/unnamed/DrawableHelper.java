/*
 * Holds only a callback interface and keeps no state of its own.
 */
package unnamed;

public class DrawableHelper {
    /** Told of a change in the drawable state of the view it serves. */
    public interface StateListener {
        boolean onStateChange(int[] state);
    }
}
