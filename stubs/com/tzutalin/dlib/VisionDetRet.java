/*
 * Stand-in for dlib-android's detection result, which no registry serves: one detected face, with
 * its landmarks in bitmap pixels, numbered as the 68-point model numbers them. Written from the
 * callers in Act_Beauty and Act_MakeUp.
 */
package com.tzutalin.dlib;

import android.graphics.Point;

import java.util.ArrayList;

/**
 * Holds only landmarks, unlike dlib-android's VisionDetRet, which also carries a label, a
 * confidence and the face's bounding box.
 */
public class VisionDetRet {
    private final ArrayList<Point> landmarks = new ArrayList<>();

    public ArrayList<Point> getFaceLandmarks() {
        return landmarks;
    }
}
