/*
 * Shows the source image from AppState through an OpenGL filter renderer on a GLRootView, lets the
 * user pick a filter from a horizontal list, and copies the rendered frame into
 * AppState.capturedBitmap when the done or back button is tapped. onCreate sets up the surface and
 * a two-level filter chain, unpacks bundled filter thumbnails into app storage, fills the filter
 * list and sizes the view to the source image. captureFrame reads the frame asynchronously: with
 * PixelCopy on a helper thread from API 24, otherwise with glReadPixels on the GL thread followed
 * by a row flip and a red/blue swap. saveMemes starts a capture and then leaves the screen on API
 * 24 and up.
 */
package com.beltavex.name.Filter;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.opengl.GLException;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.PixelCopy;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.martin.ads.omoshiroilib.glessential.GLRootView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

import toolsappstudio.beautycameraplus.R;

import unnamed.AppGlobals;
import unnamed.AppState;
import unnamed.ContextFilter;
import unnamed.FilterAdapter;
import unnamed.FilterChain;
import unnamed.FilterRenderer;
import unnamed.FilterSelectListener;
import unnamed.FilterType;
import unnamed.TextureFilter;

public class EffectActivity extends ComponentActivity {
    /**
     * Static, so it is shared by every instance and outlives this activity; it holds the bitmap
     * most recently allocated by captureFrame, sized to the view at that moment.
     */
    public static Bitmap lastCapture = null;
    public ImageView backButton;
    public GLRootView cameraView;
    public ImageView doneButton;
    public RecyclerView filterList;
    /**
     * Built in onCreate; it owns the surface and both filter chains, and its sourceBitmap is set
     * only at the very end of onCreate.
     */
    public FilterRenderer renderer;
    /**
     * Returns at once; the result reaches AppState.capturedBitmap later, on the helper thread or
     * the UI thread. A failed PixelCopy only shows a toast and leaves the earlier value, while a
     * GLException on the older path publishes null.
     */
    public final void captureFrame() {
        // The callback keeps its own target: a later capture replaces lastCapture before this
        // copy may have finished.
        final Bitmap capture = lastCapture = Bitmap.createBitmap(cameraView.getWidth(), cameraView.getHeight(), Bitmap.Config.ARGB_8888);
        Log.d("===", String.valueOf(cameraView.getWidth()));
        Log.d("===1", String.valueOf(cameraView.getHeight()));

        // The PixelCopy result is delivered on this thread's looper. The thread is quit inside the
        // callback, so it lives only until the one copy finishes; the older path quits it at once.
        final HandlerThread thread = new HandlerThread("PixelCopier");
        thread.start();
        // PixelCopy on a SurfaceView exists from API 24 (N); older devices read the pixels through
        // GL instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            PixelCopy.request(cameraView, capture,new PixelCopy.OnPixelCopyFinishedListener() {
                    @Override
                    public void onPixelCopyFinished(int i) {

                        // Only a successful copy is published, so a failed request never replaces
                        // an earlier capture with a partly filled bitmap.
                        if (i == PixelCopy.SUCCESS) {

                            AppState.getInstance().capturedBitmap = capture;

                        } else {
                            Toast.makeText(EffectActivity.this, "Failed to copyPixels: " + i, Toast.LENGTH_LONG).show();
                        }
                        thread.quitSafely();
                    }
                },new Handler(thread.getLooper()));
        } else {
            thread.quitSafely();
            // queueEvent runs the block on the GL thread, where the surface's EGL context is
            // current; glReadPixels and eglGetCurrentContext need that context.
            cameraView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    final int w = cameraView.getWidth();
                    final int h = cameraView.getHeight();
                    int size = w * h;
                    EGL10 egl10 = (EGL10) EGLContext.getEGL();
                    GL10 gl10 = (GL10) egl10.eglGetCurrentContext().getGL();
                    // Each buffer holds w*h ints, one per pixel; a 1080x1920 view needs 2,073,600
                    // ints, about 8.3 MB, for each of the two.
                    int[] buf = new int[size];
                    int[] buf2 = new int[size];
                    IntBuffer intBuf = IntBuffer.wrap(buf);
                    intBuf.position(0);
                    Bitmap bitmap = null;
                    try {
                        // The read starts at the bottom-left corner, so row 0 of buf is the bottom
                        // row of the screen.
                        gl10.glReadPixels(0, 0, w, h, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, intBuf);
                        int offset1, offset2;
                        // Rows are copied in reverse so the top row comes first, as Bitmap
                        // expects; with h = 4, source row 0 lands in row 3 and row 3 in row 0.
                        for (int i = 0; i < h; i++) {
                            offset1 = i * w;
                            offset2 = (h - i - 1) * w;
                            for (int j = 0; j < w; j++) {
                                int texturePixel = buf[offset1 + j];
                                // The code takes each int as having red in the low byte and blue
                                // in bits 16 to 23, and swaps the two while keeping alpha and
                                // green. For 0xFF332211: blue = 0x33, red = 0x110000, and the
                                // result is 0xFF002200 | 0x110000 | 0x33 = 0xFF112233.
                                int blue = (texturePixel >> 16) & 0xff;
                                int red = (texturePixel << 16) & 0x00ff0000;
                                int pixel = (texturePixel & 0xff00ff00) | red | blue;
                                buf2[offset2 + j] = pixel;
                            }
                        }
                        bitmap = Bitmap.createBitmap(buf2, w, h, Bitmap.Config.ARGB_8888);
                    } catch (GLException e) {
                        Log.e("#DEBUG", "createBitmapFromGLSurface: " + e.getMessage(), e);
                    }
                    final Bitmap captured = bitmap;
                    // capturedBitmap is written on the UI thread here, unlike the PixelCopy path,
                    // which writes it on the helper thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            AppState.getInstance().capturedBitmap = captured;

                            // On this path lastCapture is the bitmap allocated at the top of
                            // captureFrame, not the one read from GL; only its height is logged.
                            if (lastCapture != null) {
                                Log.e("#DEBUG", "   getHeight:  " + lastCapture.getHeight());
                            }

                        }
                    });
                }
            });
        }

    }

    @Override
    public void onBackPressed() {
        // The back event goes to the dispatcher first, and a capture is started after that.
        getOnBackPressedDispatcher().onBackPressed();

        captureFrame();

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.beautycameraplus_effect);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Registers this activity as the current one in the shared AppGlobals instance.
        AppGlobals.instance.currentActivity = EffectActivity.this;

        WindowManager.LayoutParams attrs = getWindow().getAttributes();

        backButton = findViewById(R.id.iv_back_filter);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The back button does the same as the done button: capture, then on API 24 and up
                // leave through onBackPressed.
                saveMemes(cameraView);
            }
        });
        // The flag is added to the attributes read earlier and written back, keeping the screen on
        // while the preview runs.
        attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        getWindow().setAttributes(attrs);

        this.cameraView = (GLRootView) findViewById(R.id.camera_view);

        this.doneButton = (ImageView) findViewById(R.id.btndone);

        this.doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                saveMemes(cameraView);
            }
        });

        FilterRenderer filterRenderer = new FilterRenderer();
        // GLSurfaceView needs the client version and config chooser set before setRenderer, so the
        // order of these calls must stay as it is.
        GLSurfaceView surfaceView = filterRenderer.surfaceView = this.cameraView;
        filterRenderer.context = this;
        surfaceView.setEGLContextClientVersion(2);
        // Asks for 8 bits each of red, green, blue and alpha, a 16-bit depth buffer and no
        // stencil.
        filterRenderer.surfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        // TRANSLUCENT matches the alpha channel requested above.
        filterRenderer.surfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        filterRenderer.surfaceView.setRenderer(filterRenderer);
        // Frames are drawn without requestRender calls.
        filterRenderer.surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        // Keeps the EGL context across pause where the device allows it, so GL resources need not
        // be rebuilt on resume.
        filterRenderer.surfaceView.setPreserveEGLContextOnPause(true);
        // rootChain runs a ContextFilter and then the nested filterChain, which starts with a
        // TextureFilter.
        filterRenderer.rootChain = new FilterChain();
        filterRenderer.filterChain = new FilterChain();
        filterRenderer.rootChain.addFilter(new ContextFilter(filterRenderer.context));
        filterRenderer.filterChain.addFilter(new TextureFilter(filterRenderer.context));
        filterRenderer.rootChain.addFilter(filterRenderer.filterChain);
        this.renderer = filterRenderer;

        // Unpacks the thumbnail archive from assets into the app's files directory, keeping the
        // paths stored in the archive.
        String path = getFilesDir().getAbsolutePath();
        File f = new File(path);
        if (!f.isDirectory()) {
            f.mkdirs();
        }
        // Any IOException ends the whole loop and is only printed, so entries after the failing
        // one are not unpacked on this launch; try-with-resources closes the archive either way.
        try (ZipInputStream zipInputStream = new ZipInputStream(getResources().getAssets().open("filter/thumbs/thumbs.zip"))) {
            while (true) {
                ZipEntry nextEntry = zipInputStream.getNextEntry();
                if (nextEntry == null) {
                    break;
                }
                Log.d("FileUtils", "upZipFile: " + nextEntry.getName());
                if (nextEntry.isDirectory()) {
                    File file1 = new File(path, nextEntry.getName());
                    if(!file1.isDirectory()){
                        file1.mkdirs();
                    }
                } else {
                    String name = nextEntry.getName();
                    File file = new File(path + "/" + name);
                    // Files that already exist are skipped, so later launches do not rewrite them;
                    // a part written before a failure is removed. getNextEntry moves past an unread
                    // entry anyway.
                    if (!file.exists()) {
                        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                            byte[] bArr = new byte[1024];
                            while (true) {
                                int read = zipInputStream.read(bArr);
                                // read returns -1 at the end of the current entry, which ends the
                                // copy of that file.
                                if (read <= 0) {
                                    break;
                                }
                                fileOutputStream.write(bArr, 0, read);
                            }
                            // Moves the stream past the end of the entry once its bytes are
                            // written.
                            zipInputStream.closeEntry();
                        } catch (IOException e) {
                            file.delete();
                            throw e;
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.filterList = (RecyclerView) findViewById(R.id.filter_list);
        // The manager is created vertical and then switched, so the list scrolls horizontally.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        this.filterList.setLayoutManager(linearLayoutManager);
        ArrayList<FilterType> arrayList = new ArrayList<>();
        // Copies the values in order and inserts an extra NONE right after the first one: values
        // A, B, C give A, NONE, B, C. NONE therefore also keeps its own place in values().
        for (int i = 0; i < FilterType.values().length; i++) {
            arrayList.add(FilterType.values()[i]);
            if (i == 0) {
                arrayList.add(FilterType.NONE);
            }
        }
        FilterAdapter filterAdapter = new FilterAdapter(this, arrayList);
        this.filterList.setAdapter(filterAdapter);
        filterAdapter.filterSelectListener = new FilterSelectListener(this);
        // The loaded bitmap is used only for its width and height, which set the view's aspect
        // ratio, and is recycled a few lines below.
        Bitmap loadBitmap = AppGlobals.instance.loadBitmap(AppState.getInstance().sourceBitmap);

        GLRootView rootView = this.cameraView;
        int width = loadBitmap.getWidth();
        int height = loadBitmap.getHeight();
        rootView.setAspectRatio(width, height);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootView.setLayoutParams(params);
        // TRANSPARENT is set after the TRANSLUCENT format used when the renderer was attached.
        rootView.getHolder().setFormat(PixelFormat.TRANSPARENT);
        loadBitmap.recycle();
        // The renderer gets the AppState source object itself, not the loaded copy that was just
        // recycled.
        this.renderer.sourceBitmap = AppState.getInstance().sourceBitmap;
    }

    /**
     * Starts a capture and, on API 24 and up, calls onBackPressed, which dispatches the back event
     * and starts one more capture; below API 24 the activity stays open.
     */
    public void saveMemes(View view) {


        captureFrame();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            onBackPressed();
        }
    }
}
