/*
 * Builds the three linear gradient shaders used to paint text, sized from the Point given.
 */
package unnamed;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Point;
import android.graphics.Shader;

/**
 * The three text gradients, each spanning the text box.
 */
public class GradientShaderFactory {
    /**
     * Width and height of the text area; each gradient's end point is read from it when its create
     * method is called.
     */
    public final Point size;

    public GradientShaderFactory(Context context, Point size) {
        this.size = size;
    }

    /** Left to right, red through yellow to green. */
    public Shader createPrimaryShader() {
        // With null positions the three colors are spaced evenly, yellow falling at the middle.
        return new LinearGradient(0, 0, size.x, 0, new int[]{0xFFFF0000, 0xFFFFFF00, 0xFF00C853}, null, Shader.TileMode.CLAMP);
    }

    /** Top to bottom, blue to pink. */
    public Shader createSecondaryShader() {
        return new LinearGradient(0, 0, 0, size.y, 0xFF2962FF, 0xFFE91E63, Shader.TileMode.CLAMP);
    }

    /** Corner to corner, purple to orange, repeated. */
    public Shader createTertiaryShader() {
        // Ends at the half diagonal and MIRROR reflects beyond it, so for 400 x 200 it runs purple
        // at (0, 0), orange at (200, 100) and purple again at (400, 200).
        return new LinearGradient(0, 0, size.x / 2f, size.y / 2f, 0xFF7B1FA2, 0xFFFF9800, Shader.TileMode.MIRROR);
    }
}
