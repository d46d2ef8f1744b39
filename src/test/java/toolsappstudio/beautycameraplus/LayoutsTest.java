/*
 * Inflates every layout resource the app declares, found by reflection over the public fields of
 * R.layout, so any layout that fails to inflate fails this test under its own name.
 */
package toolsappstudio.beautycameraplus;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ConfigurationInfo gles2 = new ConfigurationInfo();
        gles2.reqGlEsVersion = 0x20000;
        // The device reports OpenGL ES 2 first, as FiltersTest does for the screens that hold
        // GPUImage views.
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles2);
        for (Field layout : R.layout.class.getFields()) {
            // The FrameLayout parent lets the root's layout params resolve, while attachToRoot
            // false keeps the view out of it; the field name is the failure message.
            assertNotNull(layout.getName(), LayoutInflater.from(activity).inflate(layout.getInt(null), new FrameLayout(activity), false));
        }
    }
}
