package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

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
        textures = new AssetTexture[textureCount];
        for (int i = 0; i < textureCount; i++) {
            textures[i] = new AssetTexture();
        }
    }

    @Override
    public void init() {
        super.init();
        loadTextures();
    }

    @Override
    public void bindTextures() {
        for (int i = 0; i < textureCount; i++) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i].id);
            GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uTexture" + i), 1 + i);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (textures == null) return;
        for (AssetTexture texture : textures) {
            GLES20.glDeleteTextures(1, new int[]{texture.id}, 0);
        }
        textures = null;
    }

    /** A GL texture made from a bitmap, or an empty one of the given size when it is null. */
    public static int newTexture(Bitmap bitmap, int width, int height) {
        int[] id = new int[1];
        GLES20.glGenTextures(1, id, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, id[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        if (bitmap != null) {
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        } else {
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        }
        return id[0];
    }

    public static class AssetTexture {
        public int id;

        public void load(Context context, String assetPath) {
            try (InputStream in = context.getAssets().open(assetPath)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                id = newTexture(bitmap, 0, 0);
                bitmap.recycle();
            } catch (Exception e) {
                throw new IllegalStateException("Cannot load " + assetPath, e);
            }
        }
    }
}
