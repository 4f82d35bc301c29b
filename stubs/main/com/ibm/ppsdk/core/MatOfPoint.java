// Stand-in for the image library's MatOfPoint (Java side of the native image library behind
// com.ibm.ppsdk.ish, which no registry serves): a point list held as an n x 1 CV_32SC2 Mat of
// int coordinates.
package com.ibm.ppsdk.core;

public class MatOfPoint extends Mat {

    protected MatOfPoint(long addr) {
        super(addr);
    }

    public MatOfPoint(Point... points) {
        super();
        if (points != null && points.length > 0) {
            int[] coords = new int[points.length * 2];
            for (int i = 0; i < points.length; i++) {
                coords[2 * i] = (int) points[i].x;
                coords[2 * i + 1] = (int) points[i].y;
            }
            create(points.length, 1, CvType.CV_32SC2);
            put(0, 0, coords);
        }
    }

    public static MatOfPoint fromNativeAddr(long addr) {
        return new MatOfPoint(addr);
    }

    public Point[] toArray() {
        int count = (int) total() * channels() / 2;
        int[] coords = new int[count * 2];
        if (count > 0) {
            get(0, 0, coords);
        }
        Point[] points = new Point[count];
        for (int i = 0; i < count; i++) {
            points[i] = new Point(coords[2 * i], coords[2 * i + 1]);
        }
        return points;
    }
}
