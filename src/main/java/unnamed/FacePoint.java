package unnamed;

import android.graphics.PointF;

/**
 * A landmark and its number in the 68-point model.
 */
public class FacePoint {
    public final PointF point;
    public final int index;

    public FacePoint(PointF point, int index) {
        this.point = point;
        this.index = index;
    }
}
