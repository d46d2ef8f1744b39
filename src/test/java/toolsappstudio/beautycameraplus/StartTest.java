/*
 * Robolectric test of the launcher, BeautyCameraPlus_StartActivity. It draws the content view into
 * a bitmap and writes it to target/start.png. It then taps the content's first child, which it
 * expects to be the Start button, and follows the launch into Act_Option and back. Because the
 * launcher finishes itself, Back from the menu has to start the launcher again.
 */
package toolsappstudio.beautycameraplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;

import com.beltavex.name.accessories.Act_Option;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The README's start command runs this test: it opens the launcher and saves what it shows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void startButtonOpensTheMenuAndBackFromTheMenuReturns() throws Exception {
        BeautyCameraPlus_StartActivity start = Robolectric.setupActivity(BeautyCameraPlus_StartActivity.class);
        View content = start.findViewById(android.R.id.content);
        // The bitmap takes the content's laid-out size; createBitmap throws if either side is
        // zero.
        Bitmap shot = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
        content.draw(new Canvas(shot));
        // The path is relative to the working directory, and its target folder must already exist
        // or the stream cannot be opened.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // The Start button is taken to be the content's first child.
        Button button = (Button) ((android.view.ViewGroup) content).getChildAt(0);
        assertEquals("Start", button.getText().toString());
        button.performClick();
        Intent menu = shadowOf(start).getNextStartedActivity();
        assertEquals(Act_Option.class.getName(), menu.getComponent().getClassName());
        assertTrue(start.isFinishing());

        // The menu is started from the very intent the launcher sent.
        Act_Option option = Robolectric.buildActivity(Act_Option.class, menu).setup().get();
        option.onBackPressed();
        assertTrue(option.isFinishing());
        assertEquals(BeautyCameraPlus_StartActivity.class.getName(),
                shadowOf(option).getNextStartedActivity().getComponent().getClassName());
    }
}
