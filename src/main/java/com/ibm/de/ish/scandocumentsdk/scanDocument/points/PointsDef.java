package com.ibm.de.ish.scandocumentsdk.scanDocument.points;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * One draggable corner of the crop rectangle: the corner point itself (shared with the crop
 * rectangle, so moving it here moves the outline), its touch area and its index (0 to 3).
 */
public class PointsDef {

    private final Point point;
    private Rect rect;
    private final int id;

    public PointsDef(Point point, Rect rect, int id) {
        this.point = point;
        this.rect = rect;
        this.id = id;
    }

    public int getX() {
        return point.x;
    }

    public void setX(int x) {
        point.x = x;
    }

    public int getY() {
        return point.y;
    }

    public void setY(int y) {
        point.y = y;
    }

    public Rect getRect() {
        return rect;
    }

    public void setRect(Rect rect) {
        this.rect = rect;
    }

    public int getID() {
        return id;
    }
}
