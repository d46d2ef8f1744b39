package unnamed;

/**
 * One stage of the effect renderer's filter chain.
 */
public abstract class GlFilter {
    /** Draws from the given input texture at the given size. */
    public abstract void draw(int texture, int width, int height);
}
