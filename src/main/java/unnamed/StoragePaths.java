/*
 * Collects, as mutable static fields, the folders the app writes to, the drawable ids of the
 * makeup stickers and a dp-to-pixel helper. Every folder starts at the external storage root,
 * which is read once when the class loads. The capture, tmp, camera and edit folders all sit under
 * rootDir, so removing rootDir removes them too. None of the fields is final, so any code can
 * repoint them, and every later read sees the change.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import toolsappstudio.beautycameraplus.R;

/**
 * Where the app keeps its files, and the sticker art of the makeup screen.
 */
public class StoragePaths {
    /**
     * Ends in a separator, so each folder name below is simply appended to it.
     */
    private static final String root = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    /** Finished pictures; My Creation lists this folder. */
    public static String savePath = root + "Beauty Camera Plus" + File.separator;
    /** Intermediate files only: Act_Beauty deletes it on Back. */
    public static String rootDir = root + "Beauty Camera Plus Temp" + File.separator;
    /**
     * Unlike the other folders, folderPath has no trailing separator, so callers must add one
     * before a file name.
     */
    public static String folderPath = rootDir + "edit";
    public static String imageDir = rootDir + "capture" + File.separator;
    public static String tempDir = rootDir + "tmp" + File.separator;
    public static String saveDirectory = rootDir + "camera" + File.separator;
    /** Folder under Pictures for the filter screen's saves. */
    public static String appFolder = "Beauty Camera Plus";

    /**
     * Each sticker array has an icon array of the same length, three, numbered alike, so index i
     * selects the same-numbered drawable in both.
     */
    public static int[] bindiStickers = {R.drawable.sticker_bindi_1, R.drawable.sticker_bindi_2, R.drawable.sticker_bindi_3};
    public static int[] bindiIcons = {R.drawable.icon_bindi_1, R.drawable.icon_bindi_2, R.drawable.icon_bindi_3};
    public static int[] earringStickers = {R.drawable.sticker_earring_1, R.drawable.sticker_earring_2, R.drawable.sticker_earring_3};
    public static int[] earringIcons = {R.drawable.icon_earring_1, R.drawable.icon_earring_2, R.drawable.icon_earring_3};
    public static int[] eyebrowStickers = {R.drawable.sticker_eyebrow_1, R.drawable.sticker_eyebrow_2, R.drawable.sticker_eyebrow_3};
    public static int[] eyebrowIcons = {R.drawable.icon_eyebrow_1, R.drawable.icon_eyebrow_2, R.drawable.icon_eyebrow_3};
    public static int[] gogglesStickers = {R.drawable.sticker_goggles_1, R.drawable.sticker_goggles_2, R.drawable.sticker_goggles_3};
    public static int[] gogglesIcons = {R.drawable.icon_goggles_1, R.drawable.icon_goggles_2, R.drawable.icon_goggles_3};
    public static int[] hairStickers = {R.drawable.sticker_hair_1, R.drawable.sticker_hair_2, R.drawable.sticker_hair_3};
    public static int[] hairIcons = {R.drawable.icon_hair_1, R.drawable.icon_hair_2, R.drawable.icon_hair_3};
    public static int[] crownStickers = {R.drawable.sticker_crown_1, R.drawable.sticker_crown_2, R.drawable.sticker_crown_3};
    public static int[] crownIcons = {R.drawable.icon_crown_1, R.drawable.icon_crown_2, R.drawable.icon_crown_3};
    public static int[] necklaceStickers = {R.drawable.sticker_necklace_1, R.drawable.sticker_necklace_2, R.drawable.sticker_necklace_3};
    public static int[] necklaceIcons = {R.drawable.icon_necklace_1, R.drawable.icon_necklace_2, R.drawable.icon_necklace_3};
    public static int[] hairRingStickers = {R.drawable.sticker_hairring_1, R.drawable.sticker_hairring_2, R.drawable.sticker_hairring_3};
    public static int[] hairRingIcons = {R.drawable.icon_hairring_1, R.drawable.icon_hairring_2, R.drawable.icon_hairring_3};

    public static int dpToPx(Context context, int dp) {
        // Scales by the display density and rounds to the nearest pixel: 10 dp at density 2.0
        // gives 20 px, and 3 dp at density 1.5 gives 4.5, which rounds to 5.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
