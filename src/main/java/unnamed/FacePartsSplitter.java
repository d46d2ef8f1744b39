/*
 * Indexes the points by landmark number once in the constructor and computes faceBox from them.
 * Each getter then picks a fixed sequence of numbers, skipping any the list lacks.
 */
package unnamed;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits 68-point landmarks into the groups the makeup and beauty screens place things by. The
 * left group is the brow (17-21) and then the eye (36-41) on the image's left side, the right
 * group the brow (22-26) and eye (42-47) on its right side. The jaw and ear groups are the two
 * sides of the face contour, each starting below the ear lobe and running up past it: 3, 2, 1, 0
 * on the left and 13, 14, 15, 16 on the right. faceBox bounds the points used: where several
 * faces share the list, the first face's.
 */
public class FacePartsSplitter {
    public final Rect faceBox = new Rect();
    private final FacePoint[] byIndex = new FacePoint[68];

    /** Where several faces share the list, the first face's points are used. */
    public FacePartsSplitter(List<FacePoint> points, int[] faceBounds) {
        for (FacePoint p : points) {
            // Out-of-range indices are ignored, and an index seen before keeps its first point.
            if (p.index >= 0 && p.index < byIndex.length && byIndex[p.index] == null) {
                byIndex[p.index] = p;
            }
        }
        boolean first = true;
        for (FacePoint p : byIndex) {
            if (p == null) {
                continue;
            }
            // Coordinates are rounded. Points (10.4, 20.6) then (30, 5) set the box to (10, 21,
            // 10, 21) and extend it to left 10, top 5, right 30, bottom 21. With no points the box
            // stays at 0.
            int x = Math.round(p.point.x), y = Math.round(p.point.y);
            if (first) {
                faceBox.set(x, y, x, y);
            } else {
                faceBox.union(x, y);
            }
            first = false;
        }
    }

    public List<FacePoint> getLeftPoints() {
        return pick(17, 18, 19, 20, 21, 36, 37, 38, 39, 40, 41);
    }

    public List<FacePoint> getRightPoints() {
        return pick(22, 23, 24, 25, 26, 42, 43, 44, 45, 46, 47);
    }

    public List<FacePoint> getJawPoints() {
        return pick(3, 2, 1, 0);
    }

    public List<FacePoint> getEarPoints() {
        return pick(13, 14, 15, 16);
    }

    /**
     * Returns a new list on each call, in the order of the given numbers. Missing points are left
     * out, so a list may be shorter than the numbers asked for.
     */
    private List<FacePoint> pick(int... indices) {
        List<FacePoint> list = new ArrayList<>();
        for (int i : indices) {
            if (byIndex[i] != null) {
                list.add(byIndex[i]);
            }
        }
        return list;
    }
}
