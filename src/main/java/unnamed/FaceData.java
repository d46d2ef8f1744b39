/*
 * One static mutable list, so every reader sees the same list, with no copying.
 */
package unnamed;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * The landmarks of the face found last.
 */
public class FaceData {
    public static List<Point> landmarks = new ArrayList<>();
}
