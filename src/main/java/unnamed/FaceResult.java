package unnamed;

import android.graphics.Point;

import java.util.ArrayList;

/**
 * One detected face: its landmarks in bitmap pixels, numbered as the 68-point model numbers them.
 */
public class FaceResult {
    public ArrayList<Point> points = new ArrayList<>();
}
