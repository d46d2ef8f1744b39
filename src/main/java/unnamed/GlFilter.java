package unnamed;

/**
 * One stage of the effect renderer's filter chain. Its methods run on the GL thread.
 */
public abstract class GlFilter {
    /** Draws from the input texture and returns the texture the next stage reads. */
    public abstract int draw(int texture, int width, int height);

    /** Frees what the stage holds on the GPU. */
    public void destroy() {
    }
}
