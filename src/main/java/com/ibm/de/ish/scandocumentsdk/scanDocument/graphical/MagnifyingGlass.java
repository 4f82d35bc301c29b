/*
 * Holds the magnifier's bitmap, the latest touch point and the circle geometry taken from the
 * default display size. The constructor reads the display size, then places two candidate centres
 * 18% in from the left and right edges and 11.2% down, with a radius of one sixth of the width.
 */
package com.ibm.de.ish.scandocumentsdk.scanDocument.graphical;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.WindowManager;

public class MagnifyingGlass {

    public Context context;
    
    public Bitmap bitmap;
    
    public Rect mRect;
    public Point displaySize;
    public int mCurrentX;
    public int mCurrentY;
    public int RADIUS;
    public Point mLeftCenter;
    public Point mRightCenter;
    private Path mPath = new Path();

    /**
     * The steps must run in this order, because the later calls read displaySize.
     */
    public MagnifyingGlass(Context mContext, Bitmap mBitmap) {
        context = mContext;
        // Must run first: getDisplaySize fills displaySize, and determineCenterOfCircles and
        // addCircleToPath read it.
        setRectangle();
        determineCenterOfCircles();
        addCircleToPath();
        bitmap = mBitmap;
    }

    /**
     * DrawingManager calls this on touch down and on each move of a dragged corner, including
     * moves it then rejects.
     */
    public void setCoordinates(int x, int y) {
        mCurrentX = x;
        mCurrentY = y;
    }

    private void determineCenterOfCircles() {
        // On a 1080x2160 display this gives a left centre of (194,241), a right centre of
        // (886,241) and, in addClircleToPath, a RADIUS of 180.
        mLeftCenter = new Point((int) (displaySize.x * 0.18), (int) (displaySize.y * 0.112));
        mRightCenter = new Point(displaySize.x - (int) (displaySize.x * 0.18), (int) (displaySize.y * 0.112));
    }

    private void addCircleToPath() {
        RADIUS = displaySize.x / 6;
        mPath.addCircle(mLeftCenter.x, mLeftCenter.y, RADIUS, Path.Direction.CW);
    }

    private void setRectangle() {
        mRect = new Rect();
        mRect.set(0, 0, getDisplaySize().x, getDisplaySize().y);
    }
    
    private Point getDisplaySize() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        displaySize = new Point(0, 0);
        display.getSize(displaySize);
        return displaySize;
    }
}
