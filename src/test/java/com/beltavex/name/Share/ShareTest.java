/*
 * Robolectric tests for the share screen, which shows one finished picture and hands it to other
 * apps. setUp moves a picture into the app's folder and points DefaultImagePaths.finalImagePath at
 * it. It then makes unresolvable activity starts fail, clears the FileProvider cache and starts
 * ShareNewActivity. Each test clicks buttons and reads the started intents. install registers a
 * fake app that accepts image sends, so one button can be checked both before and after its app
 * exists.
 */
package com.beltavex.name.Share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltavex.name.Filter.FilterActivity;
import com.beltavex.name.Filter.HubTest;
import com.beltavex.name.My_Creation.MyCreationActivity;
import com.beltavex.name.accessories.Act_Option;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import toolsappstudio.beautycameraplus.R;
import unnamed.DefaultImagePaths;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {
    ShareNewActivity share;

    @Before
    public void setUp() throws Exception {
        File saved = new File(android.os.Environment.getExternalStorageDirectory(), "Beauty Camera Plus/shared.jpg");
        saved.getParentFile().mkdirs();
        // The picture is moved, not copied, and the move must succeed. The static path is set
        // before the screen starts because the first test expects it shown right after setup.
        assertTrue(HubTest.picture("p.png").renameTo(saved));
        DefaultImagePaths.finalImagePath = saved.getPath();
        // With activity checks on, starting an intent that no registered activity resolves throws.
        // That is the path that leads to the not-installed toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The provider keeps the storage roots of the first test that used it; each test has its own.
        org.robolectric.util.ReflectionHelpers.setStaticField(androidx.core.content.FileProvider.class, "sCache", new java.util.HashMap<>());
        share = Robolectric.setupActivity(ShareNewActivity.class);
    }

    static void install(String app) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(new ComponentName(app, app + ".Share"));
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            send.addDataType("image/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            // The MIME type is a literal, so this branch only turns the checked exception into a
            // test failure.
            throw new AssertionError(e);
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(new ComponentName(app, app + ".Share"), send);
    }

    @Test
    public void showsThePictureAndItsPathAndAFullView() {
        assertNotNull(((ImageView) share.findViewById(R.id.finalimg)).getDrawable());
        assertEquals(DefaultImagePaths.finalImagePath, ((TextView) share.findViewById(R.id.tvFinalImagePath)).getText().toString());
        share.findViewById(R.id.finalimg).performClick();
        Dialog full = ShadowDialog.getLatestDialog();
        assertNotNull(((ImageView) full.findViewById(R.id.iv_image)).getDrawable());
    }

    @Test
    public void eachAppGetsThePictureThroughTheProviderOrANotInstalledToast() {
        // Package names, display names and button ids are paired by index, so the two arrays must
        // keep the same order. Each display name must match the toast text exactly.
        String[][] apps = {{"com.whatsapp", "WhatsApp"}, {"com.facebook.katana", "Facebook"}, {"com.instagram.android", "Instragram"},
                {"com.twitter.android", "Twitter"}, {"com.bsb.hike", "Hike"}};
        int[] buttons = {R.id.iv_whatsapp, R.id.iv_facebook, R.id.iv_instragram, R.id.iv_tiwetter, R.id.iv_Hike};
        for (int i = 0; i < apps.length; i++) {
            // Before install, the click must show the toast and start nothing.
            share.findViewById(buttons[i]).performClick();
            assertEquals(apps[i][1] + " doesn't installed", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(share).getNextStartedActivity());

            // After install, the same button must send to exactly that package, carrying the
            // picture as a content Uri under the app's provider authority rather than a file Uri.
            install(apps[i][0]);
            share.findViewById(buttons[i]).performClick();
            Intent sent = shadowOf(share).getNextStartedActivity();
            assertEquals(apps[i][0], sent.getPackage());
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("content", stream.getScheme());
            assertEquals("toolsappstudio.beautycameraplus.provider", stream.getAuthority());
        }
    }

    @Test
    public void moreHomeMenuAndBackGoWhereTheySay() {
        // The system's chooser is not installed here.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        share.findViewById(R.id.iv_more).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("content", ((Uri) ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        // The home icon opens the creations list as a new, cleared task, while R.id.home opens the
        // option menu.
        share.findViewById(R.id.Iv_home).performClick();
        Intent creations = shadowOf(share).getNextStartedActivity();
        assertEquals(MyCreationActivity.class.getName(), creations.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, creations.getFlags());

        share.findViewById(R.id.home).performClick();
        assertEquals(Act_Option.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());

        // Back is checked on a second, freshly set-up screen. It must reopen FilterActivity
        // without an imagePath extra and finish itself.
        ShareNewActivity back = Robolectric.setupActivity(ShareNewActivity.class);
        back.findViewById(R.id.Iv_back_save).performClick();
        Intent hub = shadowOf(back).getNextStartedActivity();
        assertEquals(FilterActivity.class.getName(), hub.getComponent().getClassName());
        assertNull(hub.getStringExtra("imagePath"));
        assertTrue(back.isFinishing());
    }
}
