package unnamed;

import android.content.Context;

/**
 * A shader filter that also samples textureCount extra textures, loaded by loadTextures.
 */
public class TexturedGlslFilter extends GlslFilter {
    public int textureCount;
    public AssetTexture[] textures;

    public TexturedGlslFilter(Context context, String shaderPath) {
        super(context, shaderPath);
    }

    /** Makes textureCount empty slots; subclasses then load each one. */
    public void loadTextures() {
        textures = new AssetTexture[textureCount];
        for (int i = 0; i < textureCount; i++) {
            textures[i] = new AssetTexture();
        }
    }

    public static class AssetTexture {
        public String path;

        public void load(Context context, String assetPath) {
            path = assetPath;
        }
    }
}
