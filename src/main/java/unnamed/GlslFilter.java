/*
 * Runs one shader pass over a full-screen quad. The program is compiled on the first draw, so it
 * is built on the GL thread. An off-screen stage keeps its own texture and framebuffer and
 * rebuilds them whenever the size changes, and the texture it returns is the next stage's input. A
 * stage with toScreen set draws into the default framebuffer and returns its input. Subclasses
 * load extra resources in init and bind them in bindTextures, which runs while the program is in
 * use.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Scanner;

/**
 * A stage that draws its input texture through a fragment shader read from the assets (inputs:
 * varying vTextureCoord, sampler sTexture), into a texture of its own, or onto the screen when
 * toScreen is set.
 */
public class GlslFilter extends GlFilter {
    public static final String VERTEX_SHADER = "filter/vsh/simple.glsl";
    /** x, y, u, v of a quad over the whole target; the flipped one reads bitmaps upright. */
    private static final FloatBuffer QUAD = quad(0, 1), FLIPPED_QUAD = quad(1, 0);
    public final Context context;
    /**
     * The asset path of the fragment shader, read on the first draw.
     */
    public final String shaderPath;
    public boolean toScreen;
    public boolean flipY;
    public int program;
    /**
     * Wraps output as its color attachment; valid only while outputWidth is not 0.
     */
    private final int[] frameBuffer = new int[1];
    private final int[] output = new int[1];
    /**
     * Size of output; 0 means nothing is allocated.
     */
    private int outputWidth, outputHeight;

    public GlslFilter(Context context, String shaderPath) {
        this.context = context;
        this.shaderPath = shaderPath;
    }

    private static FloatBuffer quad(float bottom, float top) {
        // Four vertices in strip order, bottom-left, bottom-right, top-left, top-right, each given
        // as x, y, u, v; bottom and top are the v at the lower and upper edge.
        float[] values = {-1, -1, 0, bottom, 1, -1, 1, bottom, -1, 1, 0, top, 1, 1, 1, top};
        // Direct and native-ordered because glVertexAttribPointer reads it in place; 16 floats
        // take 64 bytes.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    /** A GL texture made from a bitmap, or an empty one of the given size when it is null. */
    public static int newTexture(Bitmap bitmap, int width, int height) {
        int[] id = new int[1];
        GLES20.glGenTextures(1, id, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, id[0]);
        // Linear filtering without mipmaps and edge clamping are what OpenGL ES 2.0 needs to
        // sample textures whose sides are not powers of two, such as photos or screen-sized
        // outputs.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        if (bitmap != null) {
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        } else {
            // Allocates RGBA storage with no data; the texture's contents stay undefined until
            // drawn into.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        }
        return id[0];
    }

    public static String readAsset(Context context, String path) {
        try (InputStream in = context.getAssets().open(path); Scanner scanner = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes the whole stream one token; an empty asset makes next()
            // throw, reported as IllegalStateException like a missing file.
            return scanner.useDelimiter("\\A").next();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read " + path, e);
        }
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        // A compile failure stops the draw with the driver's info log as the message.
        if (status[0] == 0) {
            throw new IllegalStateException(GLES20.glGetShaderInfoLog(shader));
        }
        return shader;
    }

    /** Compiles and links the program; subclasses load what else they need here. */
    public void init() {
        // Must run with a GL context current; draw calls it on first use.
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, readAsset(context, VERTEX_SHADER)));
        GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, readAsset(context, shaderPath)));
        GLES20.glLinkProgram(program);
    }

    /** Binds extra textures from unit 1 on; there are none here. */
    public void bindTextures() {
    }

    @Override
    public int draw(int texture, int width, int height) {
        // 0 means not built yet, or destroyed, so a destroyed stage builds itself again on its
        // next draw.
        if (program == 0) {
            init();
        }
        // Only a size change rebuilds; going from 1080 x 1920 to 1080 x 1720 frees the old pair
        // and allocates a new one.
        if (!toScreen && (outputWidth != width || outputHeight != height)) {
            destroyOutput();
            output[0] = newTexture(null, width, height);
            GLES20.glGenFramebuffers(1, frameBuffer, 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, output[0], 0);
            outputWidth = width;
            outputHeight = height;
        }
        // Bound again on every draw, since other stages bind their own framebuffers between
        // frames.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, toScreen ? 0 : frameBuffer[0]);
        GLES20.glViewport(0, 0, width, height);
        GLES20.glUseProgram(program);
        // The input always uses unit 0, which is why extra textures start at unit 1.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "sTexture"), 0);
        // Runs after the program is in use, so subclasses can set their uniforms here.
        bindTextures();
        FloatBuffer quad = flipY ? FLIPPED_QUAD : QUAD;
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int coordinate = GLES20.glGetAttribLocation(program, "aTextureCoord");
        // Offsets 0 and 2 with a 16-byte stride pick x, y and u, v out of the same interleaved
        // buffer.
        quad.position(0);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(position);
        quad.position(2);
        GLES20.glVertexAttribPointer(coordinate, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(coordinate);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(coordinate);
        // Unbinding leaves the default framebuffer bound for whoever draws next.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        // An on-screen stage produces no texture, so its input is returned as it came in.
        return toScreen ? texture : output[0];
    }

    private void destroyOutput() {
        if (outputWidth == 0) {
            return;
        }
        GLES20.glDeleteFramebuffers(1, frameBuffer, 0);
        GLES20.glDeleteTextures(1, output, 0);
        // Zeroed so the next draw allocates fresh objects.
        outputWidth = outputHeight = 0;
    }

    @Override
    public void destroy() {
        destroyOutput();
        if (program != 0) {
            GLES20.glDeleteProgram(program);
        }
        // Reset after deletion so a later draw compiles a new program.
        program = 0;
    }
}
