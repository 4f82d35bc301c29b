/*
 * Converts the four corner points of a quadrilateral between display, resized and stored
 * coordinate spaces, and shifts them by a margin. Every list-based method first runs OrderPoints,
 * which rewrites the caller's list into top-left, top-right, bottom-right, bottom-left order. The
 * method then scales or shifts the Point objects now held in that list and returns a new list
 * containing those same objects, so the input list and the result share points. Float factors are
 * applied per coordinate with truncation toward zero. All list-based methods read indices 0 to 3
 * and so need at least four points.
 */
package com.ibm.de.ish.scandocumentsdk.scanDocument.points;

import android.graphics.Point;

import java.util.ArrayList;

public class PointsMapping {

    /**
     * Lazily created single instance; the class keeps no other state.
     */
    private static PointsMapping pointsMapping;

    private PointsMapping() {
    }

    public static PointsMapping getInstance() {
        if (pointsMapping == null) {
            pointsMapping = new PointsMapping();
        }
        return pointsMapping;
    }

    /**
     * Tries all 24 assignments of the four indices to corner roles and takes the first one that
     * passes four checks. Top-left must be above bottom-left, top-right above bottom-right,
     * bottom-left left of bottom-right, and top-left left of top-right. For the square
     * (0,0),(10,0),(10,10),(0,10) given in any order, the match yields exactly that order. If no
     * assignment passes the strict comparisons, e.g. when all four points coincide, the list is
     * returned unchanged.
     */
    public ArrayList<Point> OrderPoints(ArrayList<Point> pointsList) {
        for (int topLeft = 0; topLeft < 4; topLeft++) {
            for (int topRight = 0; topRight < 4; topRight++) {
                if (topLeft == topRight) {
                    continue;
                }
                for (int bottomRight = 0; bottomRight < 4; bottomRight++) {
                    if (bottomRight == topLeft || bottomRight == topRight) {
                        continue;
                    }
                    for (int bottomLeft = 0; bottomLeft < 4; bottomLeft++) {
                        if (bottomLeft == topLeft || bottomLeft == topRight || bottomLeft == bottomRight) {
                            continue;
                        }
                        if (pointsList.get(topLeft).y < pointsList.get(bottomLeft).y && pointsList.get(topRight).y < pointsList.get(bottomRight).y && pointsList.get(bottomLeft).x < pointsList.get(bottomRight).x && pointsList.get(topLeft).x < pointsList.get(topRight).x) {
                            // A match can still be a shifted labelling for a strongly tilted
                            // shape. If the chosen top-left lies lower than the chosen
                            // bottom-right, or top-right lower than bottom-left, the roles move by
                            // one corner, in opposite directions for the two cases.
                            if (pointsList.get(topLeft).y > pointsList.get(bottomRight).y) {
                                return addOrderedPointsToArray(pointsList, topRight, bottomRight, bottomLeft, topLeft);
                            } else if (pointsList.get(topRight).y > pointsList.get(bottomLeft).y) {
                                return addOrderedPointsToArray(pointsList, bottomLeft, topLeft, topRight, bottomRight);
                            } else {
                                return addOrderedPointsToArray(pointsList, topLeft, topRight, bottomRight, bottomLeft);
                            }
                        }
                    }
                }
            }
        }
        return pointsList;
    }

    /**
     * Integer scaling, so no rounding occurs: with factST 4, (25,10) becomes (100,40). Large
     * coordinates or factors can overflow int.
     */
    public ArrayList<Point> mapPointsResizedToStored(ArrayList<Point> pointsList, int factST, int factLS) {
        Point p1, p2, p3, p4;
        ArrayList<Point> ordered_pointsList;

        //Order points
        ordered_pointsList = OrderPoints(pointsList);

        //Get points:
        p1 = ordered_pointsList.get(0);
        p2 = ordered_pointsList.get(1);
        p3 = ordered_pointsList.get(2);
        p4 = ordered_pointsList.get(3);

        //map points:
        p1.set(p1.x * factST, p1.y * factST);
        p2.set(p2.x * factST, p2.y * factST);
        p3.set(p3.x * factST, p3.y * factST);
        p4.set(p4.x * factST, p4.y * factST);

        return addPointsToArray(new ArrayList<Point>(), p1, p2, p3, p4);
    }

    /**
     * The (int) cast truncates toward zero: with factDR 0.5, x 101 becomes 50, so odd coordinates
     * lose half a pixel.
     */
    public ArrayList<Point> mapPointsDisplayedToResized(ArrayList<Point> pointsList, float factDR) {
        Point p1, p2, p3, p4;
        ArrayList<Point> ordered_pointsList;

        //Order points
        ordered_pointsList = OrderPoints(pointsList);

        //Get points:
        p1 = ordered_pointsList.get(0);
        p2 = ordered_pointsList.get(1);
        p3 = ordered_pointsList.get(2);
        p4 = ordered_pointsList.get(3);

        //map points:
        p1.set((int) (p1.x * factDR), (int) (p1.y * factDR));
        p2.set((int) (p2.x * factDR), (int) (p2.y * factDR));
        p3.set((int) (p3.x * factDR), (int) (p3.y * factDR));
        p4.set((int) (p4.x * factDR), (int) (p4.y * factDR));

        return addPointsToArray(new ArrayList<Point>(), p1, p2, p3, p4);
    }

    /**
     * Reverses mapPointsDisplayedToResized by dividing: 50 with factDR 0.5 gives 100. A round trip
     * of 101 therefore comes back as 100, not 101.
     */
    public ArrayList<Point> mapPointsResizedToDisplay(ArrayList<Point> pointsList, float factDR) {
        Point p1, p2, p3, p4;
        ArrayList<Point> ordered_pointsList;

        //Order points
        ordered_pointsList = OrderPoints(pointsList);

        //Get points:
        p1 = ordered_pointsList.get(0);
        p2 = ordered_pointsList.get(1);
        p3 = ordered_pointsList.get(2);
        p4 = ordered_pointsList.get(3);

        //map points:
        p1.set((int) (p1.x / factDR), (int) (p1.y / factDR));
        p2.set((int) (p2.x / factDR), (int) (p2.y / factDR));
        p3.set((int) (p3.x / factDR), (int) (p3.y / factDR));
        p4.set((int) (p4.x / factDR), (int) (p4.y / factDR));

        return addPointsToArray(new ArrayList<Point>(), p1, p2, p3, p4);
    }

    /**
     * Multiplies the two factors first and truncates once, so the result can differ from chaining
     * the other two mappings. With factDR 0.5 and factST 4, x 101 gives 202 here but 200 via
     * mapPointsDisplayedToResized then mapPointsResizedToStored.
     */
    public ArrayList<Point> mapPointDisplayedToStored(ArrayList<Point> pointsList, float factDR, int factST) {
        Point p1, p2, p3, p4;
        ArrayList<Point> ordered_pointsList;

        //Order points
        ordered_pointsList = OrderPoints(pointsList);

        //Get points:
        p1 = ordered_pointsList.get(0);
        p2 = ordered_pointsList.get(1);
        p3 = ordered_pointsList.get(2);
        p4 = ordered_pointsList.get(3);

        //map points:
        float factDL = ((float) factST * factDR);
        p1.set((int) (p1.x * factDL), (int) (p1.y * factDL));
        p2.set((int) (p2.x * factDL), (int) (p2.y * factDL));
        p3.set((int) (p3.x * factDL), (int) (p3.y * factDL));
        p4.set((int) (p4.x * factDL), (int) (p4.y * factDL));

        return addPointsToArray(new ArrayList<Point>(), p1, p2, p3, p4);
    }

    /**
     * Unlike the list methods, this neither reorders nor changes the given point; it returns a
     * new, truncated point.
     */
    public Point mapPointDisplayedToResized(Point point, float factDR) {
        Point mappedPoint = new Point();
        mappedPoint.set((int) (point.x * factDR), (int) (point.y * factDR));

        return mappedPoint;
    }

    /**
     * Keeps only the first four points and skips the rest. With fewer than four, the shorter list
     * makes the methods that call OrderPoints throw IndexOutOfBoundsException.
     */
    public ArrayList<Point> convertOCVPointsToPoints(com.ibm.ppsdk.core.Point[] cvPoints) {
        ArrayList<Point> points = new ArrayList<>();
        int count = 0;
        for (com.ibm.ppsdk.core.Point pnt : cvPoints) {
            if (count < 4) {
                points.add(convertOCVPointToPoint(pnt));
                count++;
            }
        }
        return points;
    }

    private Point convertOCVPointToPoint(com.ibm.ppsdk.core.Point cvPoint) {
        Point point = new Point();
        // Casting truncates toward zero, so (3.9, -2.7) becomes (3, -2).
        point.set((int) cvPoint.x, (int) cvPoint.y);
        return point;
    }

    /**
     * borderStatus 0 adds margin to every y, and any other value adds it to every x. With margin
     * 20 and borderStatus 0, (30,40) becomes (30,60).
     */
    public ArrayList<Point> addMargin(ArrayList<Point> pointsList, int borderStatus, int margin) {
        Point p1, p2, p3, p4;
        ArrayList<Point> ordered_pointsList;

        //Order points
        ordered_pointsList = OrderPoints(pointsList);

        //Get points:
        p1 = ordered_pointsList.get(0);
        p2 = ordered_pointsList.get(1);
        p3 = ordered_pointsList.get(2);
        p4 = ordered_pointsList.get(3);

        ArrayList<Point> mappedPoints = new ArrayList<>();

        //map points:
        if (borderStatus == 0) {
            p1.y += margin;
            p2.y += margin;
            p3.y += margin;
            p4.y += margin;
            return addPointsToArray(mappedPoints, p1, p2, p3, p4);
        } else {
            p1.x += margin;
            p2.x += margin;
            p3.x += margin;
            p4.x += margin;
            return addPointsToArray(mappedPoints, p1, p2, p3, p4);
        }

    }

    /**
     * Undoes addMargin for the same borderStatus and margin, since only integer addition and
     * subtraction are involved, barring int overflow.
     */
    public ArrayList<Point> subtractMargin(ArrayList<Point> pointsList, int borderStatus, int margin) {
        Point p1, p2, p3, p4;
        ArrayList<Point> ordered_pointsList;

        //Order points
        ordered_pointsList = OrderPoints(pointsList);

        //Get points:
        p1 = ordered_pointsList.get(0);
        p2 = ordered_pointsList.get(1);
        p3 = ordered_pointsList.get(2);
        p4 = ordered_pointsList.get(3);

        ArrayList<Point> mappedPoints = new ArrayList<>();

        //map points:
        if (borderStatus == 0) {
            p1.y -= margin;
            p2.y -= margin;
            p3.y -= margin;
            p4.y -= margin;
            return addPointsToArray(mappedPoints, p1, p2, p3, p4);
        } else {
            p1.x -= margin;
            p2.x -= margin;
            p3.x -= margin;
            p4.x -= margin;
            return addPointsToArray(mappedPoints, p1, p2, p3, p4);
        }
    }

    /**
     * Appends in argument order. Every caller here passes a new empty list, so the result holds
     * exactly the four points.
     */
    private ArrayList<Point> addPointsToArray(ArrayList<Point> points, Point p1, Point p2, Point p3, Point p4) {
        points.add(p1);
        points.add(p2);
        points.add(p3);
        points.add(p4);

        return points;
    }

    /**
     * Reads all four chosen points into new Point copies before writing slots 0 to 3, so no slot
     * is read after being overwritten. The caller's list then holds fresh objects, and later
     * in-place scaling leaves the Points the caller originally passed unchanged.
     */
    private ArrayList<Point> addOrderedPointsToArray(ArrayList<Point> pointsList, int topLeft, int topRight, int bottomRight, int bottomLeft) {
        Point p1 = new Point(pointsList.get(topLeft).x, pointsList.get(topLeft).y);
        Point p2 = new Point(pointsList.get(topRight).x, pointsList.get(topRight).y);
        Point p3 = new Point(pointsList.get(bottomRight).x, pointsList.get(bottomRight).y);
        Point p4 = new Point(pointsList.get(bottomLeft).x, pointsList.get(bottomLeft).y);

        pointsList.set(0, p1);
        pointsList.set(1, p2);
        pointsList.set(2, p3);
        pointsList.set(3, p4);

        return pointsList;
    }
}
