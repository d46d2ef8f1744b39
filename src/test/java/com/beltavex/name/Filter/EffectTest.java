/*
 * Robolectric tests of the effect screen. They check that the horizontal list holds every filter
 * type with a thumbnail, and that tapping an item puts that single effect after the base texture
 * stage of the renderer's filter chain. They also check that the GL view keeps the source
 * picture's aspect ratio and that Done closes the screen.
 */
package com.beltavex.name.Filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import toolsappstudio.beautycameraplus.R;
import unnamed.AppState;
import unnamed.ContrastFilter;
import unnamed.EarlyBirdFilter;
import unnamed.FilterType;
import unnamed.PinkFilter;
import unnamed.TextureFilter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectTest {

    static EffectActivity open() {
        Bitmap source = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        // Set before launch because the activity takes its source picture from AppState as it
        // starts; the renderer holds this very instance.
        AppState.getInstance().sourceBitmap = source;
        EffectActivity effects = Robolectric.setupActivity(EffectActivity.class);
        // Runs work posted to the main looper, such as thumbnail creation and list layout, before
        // anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();
        return effects;
    }

    @Test
    public void listsEveryEffectWithItsThumbnailAndATapSetsTheEffect() {
        EffectActivity effects = open();
        // Thumbnails are written as PNG files under the app's files directory, one per effect.
        assertTrue(new File(effects.getFilesDir(), "thumbs/pink.png").isFile());
        RecyclerView list = effects.findViewById(R.id.filter_list);
        assertEquals(RecyclerView.HORIZONTAL, ((LinearLayoutManager) list.getLayoutManager()).getOrientation());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((unnamed.FilterAdapter) list.getAdapter()).types.get(i).name());
        }
        // NONE is inserted after the first value, which is NONE itself.
        assertEquals("[NONE, NONE, CONTRAST, EARLY_BIRD, TOASTER, PINK]", names.toString());
        assertTrue(effects.renderer.sourceBitmap == AppState.getInstance().sourceBitmap);
        // The chain always starts with the texture stage, even before an effect is chosen.
        assertTrue(effects.renderer.filterChain.filters.get(0) instanceof TextureFilter);

        // Position 2 is CONTRAST, because NONE appears twice at the start of the list.
        LinearLayout item = (LinearLayout) list.getChildAt(2);
        TextView name = (TextView) item.getChildAt(1);
        assertEquals("CONTRAST", name.getText().toString());
        // The name is shown whole, on one line.
        assertTrue(name.getWidth() >= name.getPaint().measureText("CONTRAST"));
        assertEquals(1, name.getLineCount());
        assertNotNull(((android.widget.ImageView) item.getChildAt(0)).getDrawable());
        item.performClick();
        // A tap adds one filter after the texture stage.
        assertEquals(2, effects.renderer.filterChain.filters.size());
        assertTrue(effects.renderer.filterChain.filters.get(1) instanceof ContrastFilter);
        list.scrollToPosition(5);
        // Scrolling and idling make sure a holder exists for the position, because
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(5).itemView.performClick();
        // Still two stages: choosing PINK replaced CONTRAST rather than adding to it.
        assertEquals(2, effects.renderer.filterChain.filters.size());
        assertTrue(effects.renderer.filterChain.filters.get(1) instanceof PinkFilter);
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // NONE leaves only the texture stage.
        assertEquals(1, effects.renderer.filterChain.filters.size());
        // Builds the filter straight from the enum, with no list item involved.
        assertTrue(FilterType.EARLY_BIRD.create(effects) instanceof EarlyBirdFilter);
    }

    @Test
    public void theViewKeepsThePicturesAspectAndDoneCloses() {
        EffectActivity effects = open();
        View view = effects.findViewById(R.id.camera_view);
        // Height follows width × 80 / 120, within 1 px of rounding: a 320 px wide view is 213 px
        // high.
        assertEquals(view.getWidth() * 80 / 120, view.getHeight(), 1);
        effects.findViewById(R.id.btndone).performClick();
        assertTrue(effects.isFinishing());
    }
}
