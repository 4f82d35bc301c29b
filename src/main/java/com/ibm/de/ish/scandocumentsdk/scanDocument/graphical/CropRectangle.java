package com.ibm.de.ish.scandocumentsdk.scanDocument.graphical;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.ibm.de.ish.scandocumentsdk.R;
import com.ibm.de.ish.scandocumentsdk.scanDocument.helpers.ResolutionCalculation;
import com.ibm.de.ish.scandocumentsdk.scanDocument.points.PointsMapping;

import java.util.ArrayList;

/**
 * Holds the four adjustable corners of the crop quadrilateral in view coordinates, together with
 * the paths and paints used to draw it. It converts corners between the stored bitmap and the view
 * in both directions.
 */
public class CropRectangle {

    Path mPath = new Path();
    Path backgroundPath = new Path();
    Paint mPaint, backgroundPaint, gridsPaint, mPaintText, messagesBackgroundPaint;
    Bitmap mBitmap;
    Context mContext;
    Rect mBoundingRect;
    // Corners in order: top left, top right, bottom right, bottom left
    public Point a, b, c, d;
    ArrayList<Point> pointsList = new ArrayList<>();
    ArrayList<Point> mDetectedCorners;
    /**
     * Static, so every instance shares it. Only its x is ever written.
     */
    static Point intersection;
    boolean isDefault;
    int mImageViewHeight, mImageViewWidth;
    int mOffset;
    /**
     * Sample size of this instance, used by getModifiedPoints.
     */
    int mSampleSize;
    int mRotation;

    /**
     * Constructor of CropRectangle Class.
     *
     * @param context           context - Context
     * @param bitmap            scannedBitmap - Bitmap
     * @param detectedCorners   detectedCorners - ArrayList<Point>
     * @param imageviewWidht    imageViewWidth - int
     * @param imageviewHeight   imageViewHeight - int
     * @param sampleSize        sampleSize - int
     * @param rotation          rotation - int
     */
    public CropRectangle(Context context, Bitmap bitmap, ArrayList<Point> detectedCorners,
                         int imageviewWidht, int imageviewHeight, int sampleSize, int rotation) {
        initializeObjects(context, bitmap, detectedCorners, imageviewWidht, imageviewHeight,
                sampleSize, rotation);
        initializePoints();
        // Eight percent of the view width in whole pixels, e.g. 1080 * 8 / 100 = 86.
        mOffset = mImageViewWidth * 8 / 100;

        // The corners must be allocated first. Drawing points are prepared only after the final
        // corners are known.
        mapCropRectangleToScreen();
        setRectanglePaint();
        setBackgroundPathPaint();
        preparePointsForDrawing();
    }

    /**
     *  Constructor helper method for initialize objects
     */
    private void initializeObjects(Context context, Bitmap bitmap, ArrayList<Point> detectedCorners,
                                   int imageviewWidht, int imageviewHeight, int sampleSize,
                                   int rotation) {
        mContext = context;
        mImageViewHeight = imageviewHeight;
        mImageViewWidth = imageviewWidht;
        mSampleSize = sampleSize;
        mRotation = rotation;
        mBitmap = bitmap;
        mDetectedCorners = detectedCorners;
    }

    /**
     *  Constructor helper method for instantiating points which are adjustable on the rectangle
     */
    private void initializePoints() {
        a = new Point();
        b = new Point();
        c = new Point();
        d = new Point();
        intersection = new Point(0, 0);
    }

    /**
     * Constructor helper method for
     * adjusting the Crop Rectangle on the resized bitmap displayed on the screen
     */
    private void mapCropRectangleToScreen() {
        // The margin and factor getters read from this singleton, so they give valid values only
        // between init and destroy.
        ResolutionCalculation.getInstance().init(mImageViewWidth, mImageViewHeight,
                mBitmap.getWidth(), mBitmap.getHeight());

        calculateBoundingRect(mImageViewHeight, mImageViewWidth, getMarginType(), getMarginSize());

        if (mDetectedCorners != null) {

            // detected corners - resized on screen
            mDetectedCorners = PointsMapping.getInstance().mapPointsResizedToDisplay(mDetectedCorners, getFactorSize());
            mDetectedCorners = PointsMapping.getInstance().addMargin(mDetectedCorners, getMarginType(), getMarginSize());

            Log.e("//", "detected corners CropRectangle: "+ mDetectedCorners);

            setCropRectanglePosition(mDetectedCorners);
        } else {
            setCropRectangleDefaultPosition();
        }
        ResolutionCalculation.getInstance().destroy();
    }

    /**
     * Receives an arraylist containing 4 points (x, y) and adapts them to fit the crop Rectangle.
     *
     * @param corners - ArrayList containing (x, y) values of the 4 corners touch points.
     */
    public void setCropRectanglePosition(ArrayList<Point> corners){
        // Needs at least four entries in the order top left, top right, bottom right, bottom left.
        // Coordinates are copied, so the list's points stay separate from the corners.
        a.x = corners.get(0).x;
        a.y = corners.get(0).y;
        b.x = corners.get(1).x;
        b.y = corners.get(1).y;
        c.x = corners.get(2).x;
        c.y = corners.get(2).y;
        d.x = corners.get(3).x;
        d.y = corners.get(3).y;
        isDefault = false;

    }

    /**
     * Set a custom point to the crop Rectangle.
     *
     * @param pointIndex - point type index that needs to be modified.
     * @param x - x point of the new point.
     * @param y - y point of the new point.
     */
    public void setCropRectanglePoint(int pointIndex, int x, int y) {
        // Indices outside 0 to 3 are ignored. isDefault is left unchanged.
        switch (pointIndex) {
            case 0:
                a.x = x;
                a.y = y;
                break;
            case 1:
                b.x = x;
                b.y = y;
                break;
            case 2:
                c.x = x;
                c.y = y;
                break;
            case 3:
                d.x = x;
                d.y = y;
                break;
        }
    }

    /**
     * Set crop Rectangle in default position if corner detection fail.
     */
    public void setCropRectangleDefaultPosition(){

        // Crop default margin dependant on resolution
        Point screenSize = screenMetricsCalculation();

        // Removes 60dp from the screen height. For example, at 1080x1920 with density 3, the
        // height becomes 1740, giving a = (216, 261) and c = (864, 1218). The view size plays no
        // part here.
        screenSize.y -= (int) dipToPixels(mContext);

        a.x = (int) (screenSize.x * 0.2);
        a.y = (int) (screenSize.y * 0.15);
        b.x = (int) (screenSize.x * 0.80);
        b.y = (int) (screenSize.y * 0.15);
        c.x = (int) (screenSize.x * 0.80);
        c.y = (int) (screenSize.y * 0.70);
        d.x = (int) (screenSize.x * 0.2);
        d.y = (int) (screenSize.y * 0.70);
        isDefault = true;
    }

    /**
     * Retrieve the screen dimensions
     *
     * @return screen width & height
     */
    public Point screenMetricsCalculation() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        return new Point(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }

    public boolean intersection(Point o1, Point o2, Point p1, Point p2) {
        // Intersects line o1-p1 with line o2-p2 (x coordinate only) and checks
        // whether it lies strictly inside both segments along the x axis
        double x = (o1.x * p1.y - o1.y * p1.x) * 1.0 * (o2.x - p2.x) -
                (o1.x - p1.x) * 1.0 * (o2.x * p2.y - o2.y * p2.x);

        // When the lines are parallel, d is 0. The double division then yields infinity or NaN,
        // which the int cast turns into Integer.MAX_VALUE, Integer.MIN_VALUE or 0.
        double d = (o1.x - p1.x) * (o2.y - p2.y) - (o1.y - p1.y) * (o2.x - p2.x);

        intersection.x = (int) (x / d);

        // The comparisons are strict, so a crossing exactly at an endpoint, or a segment with
        // equal x at both ends, gives false.
        return (((o1.x < intersection.x) && (intersection.x < p1.x)) ||
                ((o1.x > intersection.x) && (intersection.x > p1.x))) &&
                (((o2.x < intersection.x) && (intersection.x < p2.x)) ||
                        ((o2.x > intersection.x) && (intersection.x > p2.x)));
    }


    /**
     * Create an ArrayList of Points using current setCropRectanglePosition points
     * and according to margin and current zoom used, correct the points to match the bitmap
     * Return final points so we can use them to warp the image.
     *
     * @return final points.
     */
    public ArrayList<Point> getModifiedPoints() {
        ArrayList<Point> finalPoints = new ArrayList<>();

        finalPoints = setPointsIntoArrayList(finalPoints);

        //Calculate the factorSize
        ResolutionCalculation.getInstance().init(mImageViewWidth, mImageViewHeight,
                mBitmap.getWidth(), mBitmap.getHeight());

        // This is the reverse of mapCropRectangleToScreen: the margin is removed first, then the
        // points are scaled to stored-bitmap size using mSampleSize.
        finalPoints = PointsMapping.getInstance().subtractMargin(finalPoints, getMarginType(),
                getMarginSize());

        finalPoints = PointsMapping.getInstance().mapPointDisplayedToStored(finalPoints,
                ResolutionCalculation.getInstance().getFactorSize(), mSampleSize);

        ResolutionCalculation.getInstance().destroy();

        return finalPoints;
    }

    /**
     * setPointsIntoArrayList SCAN/CROP . Create an Arraylist with final adjusted points
     * which is used for perspective transform
     *
     * @param finalPoints - ArrayList<Point>
     * @return finalPoints - ArrayList<Point>
     */
    private ArrayList<Point> setPointsIntoArrayList(ArrayList<Point> finalPoints) {
        // The order matches the indices of setCropRectanglePosition and setCropRectanglePoint.
        finalPoints.add(a);
        finalPoints.add(b);
        finalPoints.add(c);
        finalPoints.add(d);
        return finalPoints;
    }

    /**
     * getMarginType SCAN/CROP . Calculates the margin type.
     *
     * @return margin type
     */
    private int getMarginType() {
        return ResolutionCalculation.getInstance().getMarginType();
    }

    /**
     * getMarginSize SCAN/CROP . Calculates the margin size.
     *
     * @return margin size
     */
    private int getMarginSize() {
        // Fractions of the margin are truncated.
        return (int) ResolutionCalculation.getInstance().getMarginSize();
    }

    /**
     * gets the factorSize SCAN/CROP . Calculates the factorSize size.
     *
     * @return factor size
     */
    private float getFactorSize() {
        return ResolutionCalculation.getInstance().getFactorSize();
    }

    /**
     * Define the selection Rect path using the four points received.
     *
     * @param topLeft - Point
     * @param topRight - Point
     * @param bottomRight - Point
     * @param bottomLeft - Point
     */
    public void defineRectanglePath(Point topLeft, Point topRight,
                                    Point bottomRight, Point bottomLeft) {
        // The path is closed so the border joins from bottom left back to top left.
        mPath.reset();
        mPath.moveTo(topLeft.x, topLeft.y);
        mPath.lineTo(topLeft.x, topLeft.y);
        mPath.lineTo(topRight.x, topRight.y);
        mPath.lineTo(bottomRight.x, bottomRight.y);
        mPath.lineTo(bottomLeft.x, bottomLeft.y);
        mPath.close();
    }

    /**
     * Prepare orientation grid points and paint.
     */
    public void prepareOrientationGrids() {
        preparePointsForDrawing();
        setOrientationGridPaint();
    }

    /**
     * Prepare points for orientation grids.
     */
    private void preparePointsForDrawing() {
        // Cleared first so repeated calls do not append. The list ends with eight points, where
        // each consecutive pair is the start and end of one grid line.
        pointsList.clear();

        // Vertical line at one third from the left
        addPointsToList(this.a, this.b, this.d, this.c);

        // Vertical line at one third from the right
        addPointsToList(this.b, this.a, this.c, this.d);

        // Horizontal line at one third from the top
        addPointsToList(this.a, this.d, this.b, this.c);

        // Horizontal line at one third from the bottom
        addPointsToList(this.d, this.a, this.c, this.b);
    }

    /**
     * Add orientation grid lines to list.
     *
     * @param firstPoint - first lines first interest point.
     * @param secondPoint - first lines second interest point.
     * @param thirdPoint - second lines first interest point.
     * @param fourthPoint - second lines second interest point.
     */
    private void addPointsToList(Point firstPoint, Point secondPoint, Point thirdPoint, Point fourthPoint) {
        // Each point lies a third of the way from the first corner toward the second, e.g. (0,0)
        // to (300,0) gives (99,0).
        this.pointsList.add(calculateInterestPoint(firstPoint, secondPoint, 33.33));
        this.pointsList.add(calculateInterestPoint(thirdPoint, fourthPoint, 33.33));
    }

    /**
     * Set orientation grids paint.
     */
    private void setOrientationGridPaint(){
        gridsPaint = new Paint();
        gridsPaint.setColor(ContextCompat.getColor(mContext, R.color.scan_grid_color));
        gridsPaint.setStyle(Paint.Style.STROKE);
        gridsPaint.setAntiAlias(true);

        setPaintStrokeWidth(gridsPaint, 1.0f);
        // Dashes are 5 px on and 5 px off.
        gridsPaint.setPathEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 0));
    }

    /**
     * Draw a path around the selection Rectangle, so the Background can be displayed as darkened.
     */
    public void setBackgroundPath() {
        backgroundPath.reset();
        backgroundPath.moveTo(a.x, a.y);
        backgroundPath.lineTo(a.x, a.y);
        backgroundPath.lineTo(b.x, b.y);
        backgroundPath.lineTo(c.x, c.y);
        backgroundPath.lineTo(d.x, d.y);
        // The path is left open because filling closes it. The inverse fill covers everything
        // outside the quadrilateral, which darkens the area around the selection.
        backgroundPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
    }

    /**
     * Set darkened background paint.
     */
    public void setBackgroundPathPaint() {
        backgroundPaint = new Paint();
        // Black with alpha 0x85, roughly half transparent.
        backgroundPaint.setColor(Color.parseColor("#85000000"));
    }

    /**
     * Calculate the interest points (points which need to trace the grids of orientation).
     *
     * @param cornerPoint1 - corner point 1
     * @param cornerPoint2 - corner point 2
     * @param factor - add a custom factor in order to move the point on the rectangle
     * @return interest point
     */
    private Point calculateInterestPoint(Point cornerPoint1, Point cornerPoint2, double factor) {
        double distance = Math.sqrt(
                Math.pow(cornerPoint2.x - cornerPoint1.x, 2.0) + Math.pow(cornerPoint2.y - cornerPoint1.y, 2.0));

        // ratio / distance reduces to factor / 100. If the two corners coincide, distance is 0 and
        // the NaN result casts to 0, so the point becomes (0, 0).
        double ratio = factor * distance / 100;

        return new Point(
                (int) (cornerPoint2.x * (ratio / distance) + cornerPoint1.x * (1 - (ratio / distance))),
                (int) (cornerPoint2.y * (ratio / distance) + cornerPoint1.y * (1 - (ratio / distance))));
    }

    /**
     * SCAN/CROP SELECTION RECTANGLE. This method sets the paint properties used to draw.
     */
    private void setRectanglePaint() {
        setBorderPaint();
        setDisplayedMessagePaint(getTextSize());
        setDisplayedMessageBackgroundPaint(getCustomerColor());
    }

    /**
     * Set border paint.
     */
    private void setBorderPaint() {
        mPaint = new Paint();
        mPaint.setColor(ContextCompat.getColor(mContext, R.color.scan_grid_color));

        setPaintStrokeWidth(mPaint, 2.0f);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setFilterBitmap(true);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setPathEffect(new CornerPathEffect(5));
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Set paint stroke width.
     *
     * @param paint - paint object
     * @param size - size value
     */
    private void setPaintStrokeWidth(Paint paint, float size) {
        float density = mContext.getResources().getDisplayMetrics().density;
        // Rounds to the nearest whole pixel, e.g. 2dp at density 2.625 gives 5.75, which becomes
        // 5.
        paint.setStrokeWidth((int) ((size * density) + 0.5f));
    }

    /**
     * Set displayed message paint.
     *
     * @param textSize - text size
     */
    private void setDisplayedMessagePaint(int textSize) {
        mPaintText = new Paint();
        mPaintText.setTextSize(textSize);
        mPaintText.setAntiAlias(true);
        mPaintText.setTextAlign(Paint.Align.CENTER);
        mPaintText.setColor(ContextCompat.getColor(mContext, R.color.scan_doc_message_text_color));
    }

    /**
     * Set displayed message background paint.
     *
     * @param color color of paint
     */
    private void setDisplayedMessageBackgroundPaint(int color) {
        messagesBackgroundPaint = new Paint();
        messagesBackgroundPaint.setColor(color);
        messagesBackgroundPaint.setFilterBitmap(true);
    }

    /**
     * Text size.
     * @return text size.
     */
    private int getTextSize(){
        //double value represent the percentage of the screen
        return (int)(screenMetricsCalculation().x * 0.05);
    }

    /**
     * Customer color.
     * @return customer color.
     */
    private int getCustomerColor() {
        return mContext.getResources().getColor(R.color.scan_doc_message_background);
    }

    /**
     * Convert 60 density independent pixels to pixels.
     * @param context context
     * @return pixels
     */
    public float dipToPixels(Context context){
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                context.getResources().getDisplayMetrics());
    }

    /**
     * calculateBoundingRect SCAN/CROP SELECTION RECTANGLE. Calculates the bounding rect based on
     * the displayed size and the margin.
     *
     * @param displayedHeight displayed height
     * @param displayedWidth displayed width
     * @param marginType 0 for top/bottom margins, otherwise left/right margins
     * @param marginSize margin size
     */
    private void calculateBoundingRect(int displayedHeight, int displayedWidth, int marginType, int marginSize) {
        mBoundingRect = new Rect();
        // A margin type of 0 means the image leaves bars above and below; any other value means
        // bars on the left and right.
        if (marginType == 0) {
            mBoundingRect.set(0, marginSize, displayedWidth, displayedHeight - marginSize);
        } else {
            mBoundingRect.set(marginSize, 0, displayedWidth - marginSize, displayedHeight);
        }
    }

    /**
     * Get bounding rect.
     * @return bounding rect
     */
    public Rect getBoundingRect() {
        return mBoundingRect;
    }

    /**
     * Set default boolean value for crop rectangle.
     * @param value default boolean value
     */
    public void setDefaultBoolean(Boolean value){
        isDefault=value;
    }
}
