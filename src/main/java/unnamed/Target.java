package unnamed;

/**
 * Something a TargetHolder keeps.
 */
public class Target {
}
