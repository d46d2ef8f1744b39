package unnamed;

/**
 * How a loaded picture replaces the old one: here it simply appears.
 */
public class ImageTransition<T> {
}
