/*
 * Has no members of its own besides the nested marker interface.
 */
package unnamed;

/**
 * Keeps entries of any kind; an Entry needs no methods of its own.
 */
public class TargetRegistry {
    public interface Entry {
    }
}
