/*
 * Plain stand-in for dlib's native 68-point face landmark detector, which no registry serves and
 * which needs a native library. Like the real detector it fails when the landmark model file is
 * missing; otherwise it reports one face: a standard 68-point face laid over the bitmap's central
 * face area, in dlib's point order (jaw 0-16, brows 17-26, nose 27-35, eyes 36-47, mouth 48-67).
 */
package com.tzutalin.dlib;

import android.graphics.Bitmap;
import android.graphics.Point;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Only the model file's existence and the bitmap's size are used, never its pixels, so every
 * bitmap gets the same single face; dlib-android's PeopleDet instead runs native face detection on
 * the image and returns one result per face found, or an empty list when there is none.
 */
public class PeopleDet {

    public List<VisionDetRet> detBitmapFace(Bitmap bitmap, String landmarkModelPath) {
        if (!new File(landmarkModelPath).isFile()) {
            throw new IllegalStateException("Landmark model not found: " + landmarkModelPath);
        }
        float width = bitmap.getWidth() * 0.5f;
        float height = Math.min(width * 1.25f, bitmap.getHeight() * 0.8f);
        float left = (bitmap.getWidth() - width) / 2, top = (bitmap.getHeight() - height) / 2;
        VisionDetRet face = new VisionDetRet();
        for (float[] p : template()) {
            face.getFaceLandmarks().add(new Point(Math.round(left + p[0] * width), Math.round(top + p[1] * height)));
        }
        List<VisionDetRet> faces = new ArrayList<>();
        faces.add(face);
        return faces;
    }

    /** The 68 points in a unit face box. */
    private static List<float[]> template() {
        List<float[]> points = new ArrayList<>();
        for (int i = 0; i <= 16; i++) {
            double t = Math.PI * i / 16;
            points.add(new float[]{(float) (0.5 - 0.5 * Math.cos(t)), (float) (0.25 + 0.75 * Math.sin(t))});
        }
        for (float start : new float[]{0.12f, 0.58f}) {
            for (int k = 0; k < 5; k++) {
                points.add(new float[]{start + 0.075f * k, (float) (0.22 - 0.05 * Math.sin(Math.PI * k / 4))});
            }
        }
        for (int k = 0; k < 4; k++) {
            points.add(new float[]{0.5f, 0.3f + 0.08f * k});
        }
        for (int k = 0; k < 5; k++) {
            points.add(new float[]{0.4f + 0.05f * k, 0.62f});
        }
        ellipse(points, 0.3f, 0.35f, 0.08f, 0.03f, 6);
        ellipse(points, 0.7f, 0.35f, 0.08f, 0.03f, 6);
        ellipse(points, 0.5f, 0.78f, 0.18f, 0.07f, 12);
        ellipse(points, 0.5f, 0.78f, 0.12f, 0.03f, 8);
        return points;
    }

    /** n points from the left end over the top to the right end and back along the bottom. */
    private static void ellipse(List<float[]> points, float cx, float cy, float rx, float ry, int n) {
        for (int k = 0; k < n; k++) {
            double a = Math.PI - 2 * Math.PI * k / n;
            points.add(new float[]{(float) (cx + rx * Math.cos(a)), (float) (cy - ry * Math.sin(a))});
        }
    }
}
