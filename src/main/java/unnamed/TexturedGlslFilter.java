/*
 * A shader filter with extra texture inputs. init runs the base setup and then loadTextures,
 * bindTextures attaches each texture to its own unit and sampler uniform, and destroy frees them.
 * Subclasses set textureCount before init and override loadTextures, loading each slot from an
 * asset through AssetTexture.load.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import java.io.InputStream;

/**
 * A shader filter that also samples textureCount pictures from the assets, as uTexture0,
 * uTexture1 and so on; subclasses load them in loadTextures.
 */
public class TexturedGlslFilter extends GlslFilter {
    public int textureCount;
    public AssetTexture[] textures;

    public TexturedGlslFilter(Context context, String shaderPath) {
        super(context, shaderPath);
    }

    /** Makes textureCount empty slots for the subclass to load. */
    public void loadTextures() {
        // The slots start with id 0, so a slot left unloaded is bound as texture name 0.
        textures = new AssetTexture[textureCount];
        for (int i = 0; i < textureCount; i++) {
            textures[i] = new AssetTexture();
        }
    }

    @Override
    public void init() {
        super.init();
        // Runs after the base init, so the slots exist before bindTextures reads them.
        loadTextures();
    }

    @Override
    public void bindTextures() {
        for (int i = 0; i < textureCount; i++) {
            // Unit 0 is skipped: slot i goes to unit 1 + i and its sampler uTexture i gets the
            // same number, so with two textures uTexture0 reads unit 1 and uTexture1 reads unit 2.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i].id);
            GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uTexture" + i), 1 + i);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Covers destroy before init, when no slots were ever made.
        if (textures == null) {
            return;
        }
        for (AssetTexture texture : textures) {
            // GL ignores name 0, so deleting slots that were never loaded does no harm.
            GLES20.glDeleteTextures(1, new int[]{texture.id}, 0);
        }
        // Cleared so that a second destroy returns early.
        textures = null;
    }

    public static class AssetTexture {
        public int id;

        public void load(Context context, String assetPath) {
            // The stream is closed even on failure, and the bitmap is recycled once it has been
            // uploaded.
            try (InputStream in = context.getAssets().open(assetPath)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                id = newTexture(bitmap, 0, 0);
                bitmap.recycle();
            } catch (Exception e) {
                // Any failure in opening, decoding or uploading surfaces as one unchecked
                // exception that names the asset.
                throw new IllegalStateException("Cannot load " + assetPath, e);
            }
        }
    }
}
