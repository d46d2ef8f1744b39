/*
 * Holds a list of picked images, which starts out empty.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Several picked images at once.
 */
public class PickedImages {
    public ArrayList<PickedImage> images = new ArrayList<>();
}
