/*
 * Shows the captured image with an editable four-corner crop outline on a SurfaceView, and lets
 * the user drag the corners. The constructor builds a CropRectangle and a MagnifyingGlass and
 * keeps the four corner Points, which are the same objects as cropRectangle.a to d. It registers
 * this view as the surface callback and as the activity's animation callback. Every repaint goes
 * through drawUIElements on a canvas locked from mHolder, so the view can only paint after
 * surfaceCreated has stored the holder. A touch picks a corner, a move relocates it only while the
 * outline stays valid and inside boundingRect, and lifting the finger hides the magnifier and
 * redraws.
 */
package com.ibm.de.ish.scandocumentsdk.scanDocument.graphical;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.ibm.de.ish.scandocumentsdk.R;
import com.ibm.de.ish.scandocumentsdk.scanDocument.MainActivityPhoto;
import com.ibm.de.ish.scandocumentsdk.scanDocument.helpers.ResolutionCalculation;
import com.ibm.de.ish.scandocumentsdk.scanDocument.points.PointsDef;
import com.ibm.de.ish.scandocumentsdk.utils.AppUtils;

import java.util.ArrayList;

public class DrawingManager extends SurfaceView implements SurfaceHolder.Callback, MainActivityPhoto.CallAnimation {
    
    /**
     * Added to a diagonal's angle to get the arrow bitmap rotation. For a diagonal at 45 degrees
     * the rotation is 360 + 45 + 135 = 540, which rotates the same as 180.
     */
    private static final int ARROW_ROTATION_OFFSET = 135;
    
    public CropRectangle cropRectangle;
    public MagnifyingGlass magnifyingGlass;
    
    private SurfaceHolder mHolder;
    private Canvas mCanvas;
    private Path magnifyingGlassPath;
    
    /**
     * Set when a touch lands on a corner and cleared on ACTION_UP; drawMagnifyingGlass paints
     * nothing while it is false.
     */
    public boolean zooming = false;
    
    //Coordinates
    private Point cornerA, cornerB, cornerC, cornerD;
    
    /**
     * Holds the touch square last assigned in onTouchEvent; drawCircleIndicatorsOverCorners
     * enlarges whichever corner lies inside it while actionDown is set.
     */
    private Rect rectAux;
    
    /**
     * True from ACTION_DOWN to ACTION_UP; the corner circles are dimmed during that time.
     */
    private boolean actionDown = false;
    /**
     * Cleared on the first touch, so surfaceCreated starts the arrow hints only before the user
     * has touched.
     */
    private boolean notTouchedYet = true;
    /**
     * Index into mList of the corner being dragged, or -1 when the touch missed every corner;
     * ACTION_MOVE does nothing at -1.
     */
    private int cornerID = -1;
    private boolean isDefaultRectangle;
    
    /**
     * Holds the four corners in the order top-left, top-right, bottom-right, bottom-left, with IDs
     * 0 to 3 equal to their list index, so mList.get(cornerID) finds the dragged corner.
     */
    private ArrayList<PointsDef> mList;
    private RelativeLayout mArrowLayout;
    private Context mContext;
    /**
     * Fetched once at construction; a dragged corner is only accepted while it stays inside this
     * rectangle.
     */
    private Rect boundingRect;

    /**
     * Leaves all drawing state unset; only the seven-argument constructor prepares the crop
     * rectangle, magnifier and corner list.
     */
    public DrawingManager(Context context) {
        super(context);
    }
    
    /**
     * The order matters: initializeObjects must run first, because the later steps use mContext,
     * cropRectangle and the corners. The context must be a MainActivityPhoto for the cast in
     * setCallbacks to succeed.
     */
    public DrawingManager(Context context, Bitmap bitmap, ArrayList<Point> sortedPoints, ImageView preViewLayoutImage, int sampleSize, int rotation, RelativeLayout mArrowLayout_) {
        super(context);

        initializeObjects(context, preViewLayoutImage, mArrowLayout_, bitmap, sortedPoints, sampleSize, rotation);
        setCallbacks();
        checkIfInvoiceWasDetected(sortedPoints);
        defineRectanglePath();
        defineTouchAreasForRectangleCorners(cornerA, cornerB, cornerC, cornerD);
    }
    
    private void initializeObjects(Context context, ImageView preViewLayoutImage, RelativeLayout mArrowLayout_, Bitmap bitmap, ArrayList<Point> sortedPoints, int sampleSize, int rotation) {
        mArrowLayout = mArrowLayout_;
        mContext = context;
        magnifyingGlassPath = new Path();
        
        mCanvas = new Canvas();
        
        // The preview's width and height are read only once here, so the ImageView should already
        // be laid out when this runs.
        cropRectangle = new CropRectangle(context, bitmap, sortedPoints, preViewLayoutImage.getWidth(), preViewLayoutImage.getHeight(), sampleSize, rotation);
        magnifyingGlass = new MagnifyingGlass(context, bitmap);
        boundingRect = cropRectangle.getBoundingRect();
        
        mList = new ArrayList<>();
        
        // These are the crop rectangle's own Point objects rather than copies, so corner positions
        // kept by cropRectangle are seen directly here.
        this.cornerA = cropRectangle.a;
        this.cornerB = cropRectangle.b;
        this.cornerC = cropRectangle.c;
        this.cornerD = cropRectangle.d;
    }
    
    private void setCallbacks() {
        // Makes surfaceCreated run on this view, which is where the holder used by every later
        // repaint gets stored.
        getHolder().addCallback(this);
        ((MainActivityPhoto) mContext).setmCallback(this);
    }
    
    /**
     * A null point list means no document outline was found, so the rectangle is marked as the
     * default one.
     */
    private void checkIfInvoiceWasDetected(ArrayList<Point> sortedPoints) {
        if (sortedPoints == null) {
            setIsDefaultRectangle(true);
        } else {
            setIsDefaultRectangle(false);
        }
    }
    
    /**
     * Gives the reference point for laying out the default message: the point from
     * screenMetricsCalculation, moved up by cropRectangle.dipToPixels.
     */
    private Point calculateScreenMiddlePoint() {
        Point point = cropRectangle.screenMetricsCalculation();
        point.y -= (int) cropRectangle.dipToPixels(mContext);
        return point;
    }
    
    /**
     * A null source rectangle draws the whole bitmap, scaled into rect.
     */
    private void drawImageOnScreen(Rect rect) {
        //Draw image
        mCanvas.drawBitmap(magnifyingGlass.bitmap, null, rect, null);
    }
    
    /**
     * The drawing order sets the layering. The image goes first, then the dimmed area outside the
     * outline, then the outline, circles, grid lines and optional message. The magnifier comes
     * last because it clips and translates the canvas and never restores it.
     */
    private void drawUIElements() {
        mCanvas.save();
        mCanvas.restore();
        
        // Gives the screen area the bitmap is fitted into, computed from the canvas and bitmap
        // sizes. The magnifier reuses the same rect, so it shows the image at the same scale.
        Rect rect = ResolutionCalculation.getInstance().calculateScreenContainer(mCanvas.getHeight(),
                mCanvas.getWidth(), magnifyingGlass.bitmap.getHeight(), magnifyingGlass.bitmap.getWidth());
        
        drawImageOnScreen(rect);
        defineOutsideRectangleRegionPath();
        drawOutsideRectangleRegion();
        defineRectanglePath();
        drawRectangle();
        drawCircleIndicators();
        prepareOrientationGrids();
        drawOrientationGrids();
        shouldDisplayDefaultMessage(calculateScreenMiddlePoint());
        // Clears the circle from the previous repaint so that circles do not pile up in the
        // magnifier path.
        resetMagnifyingGlassPath();
        drawMagnifyingGlass(rect);
    }
    
    //Define the rectangle path
    private void defineRectanglePath() {
        cropRectangle.defineRectanglePath(cornerA, cornerB, cornerC, cornerD);
    }
    
    //Define the touch areas for the rectangle corners
    private void defineTouchAreasForRectangleCorners(Point topLeft, Point topRight, Point bottomRight, Point bottomLeft) {
        // Each touch area is a square of side 2 * mOffset centred on its corner. For example, a
        // corner at (100,200) with mOffset 40 gives Rect(60,160,140,240).
        Rect rectC = new Rect(bottomRight.x - cropRectangle.mOffset, bottomRight.y - cropRectangle.mOffset, bottomRight.x + cropRectangle.mOffset, bottomRight.y + cropRectangle.mOffset);
        Rect rectA = new Rect(topLeft.x - cropRectangle.mOffset, topLeft.y - cropRectangle.mOffset, topLeft.x + cropRectangle.mOffset, topLeft.y + cropRectangle.mOffset);
        Rect rectB = new Rect(topRight.x - cropRectangle.mOffset, topRight.y - cropRectangle.mOffset, topRight.x + cropRectangle.mOffset, topRight.y + cropRectangle.mOffset);
        Rect rectD = new Rect(bottomLeft.x - cropRectangle.mOffset, bottomLeft.y - cropRectangle.mOffset, bottomLeft.x + cropRectangle.mOffset, bottomLeft.y + cropRectangle.mOffset);
        
        rectAux = new Rect();
        
        // These IDs are also the indices passed to cropRectangle.setCropRectanglePoint when a
        // corner moves.
        mList.add(new PointsDef(topLeft, rectA, 0));
        mList.add(new PointsDef(topRight, rectB, 1));
        mList.add(new PointsDef(bottomRight, rectC, 2));
        mList.add(new PointsDef(bottomLeft, rectD, 3));
    }
    
    //Draw the rectangle
    private void drawRectangle() {
        mCanvas.drawPath(cropRectangle.mPath, cropRectangle.mPaint);
    }
    
    //Define the region outside the rectangle
    private void defineOutsideRectangleRegionPath() {
        cropRectangle.setBackgroundPath();
    }
    
    private void drawOutsideRectangleRegion() {
        mCanvas.drawPath(cropRectangle.backgroundPath, cropRectangle.backgroundPaint);
    }
    
    public boolean isDefaultRectangle() {
        return isDefaultRectangle;
    }
    
    public void setIsDefaultRectangle(boolean isDefaultRectangle) {
        this.isDefaultRectangle = isDefaultRectangle;
    }

    private void drawCircleIndicators() {
        drawCircleIndicatorsOverCorners(cornerA);
        drawCircleIndicatorsOverCorners(cornerB);
        drawCircleIndicatorsOverCorners(cornerC);
        drawCircleIndicatorsOverCorners(cornerD);
    }

    //The corner being dragged gets a larger gradient circle, the others are dimmed while touching
    private void drawCircleIndicatorsOverCorners(Point point) {
        // The idle circle has a 10dp radius, rounded to pixels. At density 2.75 that is (int)(27.5
        // + 0.5) = 28 px; the 30dp dragged circle is (int)(82.5 + 0.5) = 83 px.
        @DrawableRes int drawable = R.drawable.scan_document_corners_circle;
        Drawable circle = ResourcesCompat.getDrawable(getResources(), drawable, null);
        
        float density = AppUtils.getInstance().getDisplayDensity(mContext);
        int radius = (int) (10 * density + 0.5f);
        
        // While touching, every circle is drawn at alpha 60 of 255. The corner inside rectAux
        // instead gets a freshly loaded gradient drawable, whose alpha is left unchanged.
        if (actionDown) {
            
            setCircleAlpha(circle, 60);
            if (rectAux.contains(point.x, point.y)) {
                drawable = R.drawable.scan_document_corners_circle_gradient;
                circle = ResourcesCompat.getDrawable(getResources(), drawable, null);
                radius = (int) (30 * density + 0.5f);
            }
        } else {
            // When no finger is down, the circles are drawn at alpha 150.
            setCircleAlpha(circle, 150);
        }
        if (circle != null) {
            circle.setBounds(point.x - radius, point.y - radius, point.x + radius, point.y + radius);
            circle.draw(mCanvas);
        }
    }
    
    private void setCircleAlpha(Drawable drawable, int a) {
        if (drawable != null) {
            drawable.setAlpha(a);
        }
    }
    
    private void prepareOrientationGrids() {
        cropRectangle.prepareOrientationGrids();
    }
    
    private void drawOrientationGrids () {
        // The grid points are read in consecutive pairs as line endpoints (0 with 1, 2 with 3, and
        // so on); an odd last point draws nothing.
        for (int i = 0; i < cropRectangle.pointsList.size(); i = i + 2) {
            int j = i + 1;
            if (j < cropRectangle.pointsList.size()) {
                mCanvas.drawLine(cropRectangle.pointsList.get(i).x, cropRectangle.pointsList.get(i).y,
                        cropRectangle.pointsList.get(j).x, cropRectangle.pointsList.get(j).y,
                        cropRectangle.gridsPaint);
            }
        }
    }
    
    private void drawMagnifyingGlass(Rect rect) {
        if (zooming) {
            // The magnifier moves to the right when the finger is near the top-left, which is
            // where the left circle sits. On a display 1080 wide, that zone is x ≤ 345 and y ≤
            // (int)356.4 = 356.
            if (magnifyingGlass.mCurrentX <= (int) (magnifyingGlass.displaySize.x * 0.32) &&
                    magnifyingGlass.mCurrentY <= (int) ((magnifyingGlass.displaySize.x * 2) * 0.165)) {
                displayMagnifyGlassOnRightSide(rect);
            } else {
                displayMagnifyGlassOnLeftSide(rect);
            }
        }
    }
    
    /**
     * The canvas is clipped to the circle and then translated so that the touch point lands on the
     * circle centre. With centre (194,241) and finger (500,800), the shift is (-306,-559), so
     * image pixel (500,800) shows at (194,241). The image, dimming and outline are then redrawn
     * inside the circle.
     */
    private void displayMagnifyGlassOnLeftSide(Rect rect) {
        magnifyingGlassPath.addCircle(magnifyingGlass.mLeftCenter.x, magnifyingGlass.mLeftCenter.y, magnifyingGlass.RADIUS,
                Path.Direction.CW);
        mCanvas.clipPath(magnifyingGlassPath);
        mCanvas.translate(magnifyingGlass.mLeftCenter.x - magnifyingGlass.mCurrentX,
                magnifyingGlass.mLeftCenter.y - magnifyingGlass.mCurrentY);
        mCanvas.drawBitmap(magnifyingGlass.bitmap, null, rect, null);
        mCanvas.clipPath(cropRectangle.mPath, Region.Op.DIFFERENCE);
        mCanvas.drawColor(ContextCompat.getColor(mContext, R.color.scan_doc_outside_rectangle_background));
        mCanvas.drawPath(cropRectangle.mPath, cropRectangle.mPaint);
    }
    
    /**
     * Same steps as the left-side version, using mRightCenter as the circle centre.
     */
    private void displayMagnifyGlassOnRightSide(Rect rect) {
        magnifyingGlassPath.addCircle(magnifyingGlass.mRightCenter.x, magnifyingGlass.mRightCenter.y, magnifyingGlass.RADIUS,
                Path.Direction.CW);
        mCanvas.clipPath(magnifyingGlassPath);
        mCanvas.translate(magnifyingGlass.mRightCenter.x - magnifyingGlass.mCurrentX,
                magnifyingGlass.mRightCenter.y - magnifyingGlass.mCurrentY);
        mCanvas.drawBitmap(magnifyingGlass.bitmap, null, rect, null);
        mCanvas.clipPath(cropRectangle.mPath, Region.Op.DIFFERENCE);
        mCanvas.drawColor(ContextCompat.getColor(mContext, R.color.scan_doc_outside_rectangle_background));
        mCanvas.drawPath(cropRectangle.mPath, cropRectangle.mPaint);
    }
    
    private void resetMagnifyingGlassPath() {
        magnifyingGlassPath.reset();
    }
    
    /**
     * The flag on cropRectangle is cleared before the repaint so that the message is left out.
     * This needs mHolder, so it only works after surfaceCreated has run. The activity is then told
     * the rectangle is no longer the default.
     */
    private void dismissDefaultMessage() {
        cropRectangle.setDefaultBoolean(false);
        mCanvas = mHolder.lockCanvas();
        drawUIElements();
        mHolder.unlockCanvasAndPost(mCanvas);

        setIsDefaultRectangle(false);

        ((MainActivityPhoto) mContext).getOnNoLongerDefault().noLongerDefault(isDefaultRectangle());
    }
    
    private void displayDefaultMessage(Point middlePoint) {
        mCanvas.save();
        // The box spans 20% to 80% of middlePoint.x across. For middlePoint (540,900) it is 108 to
        // 432 across and (int)264.6 = 264 to (int)500.4 = 500 down; the four text lines sit
        // between those bounds.
        mCanvas.clipRect((int) (middlePoint.x * 0.2), (int) ((middlePoint.y * 0.15) + (middlePoint.x * 0.24)), (int) (middlePoint.x * 0.8), (int) ((middlePoint.y * 0.7) - (middlePoint.x * 0.24)));
        mCanvas.restore();
        mCanvas.drawRect((int) (middlePoint.x * 0.2), (int) ((middlePoint.y * 0.15) + (middlePoint.x * 0.24)), (int) (middlePoint.x * 0.8), (int) ((middlePoint.y * 0.7) - (middlePoint.x * 0.24)),
                cropRectangle.messagesBackgroundPaint);
        mCanvas.drawText(getResources().getString(R.string.drawing_manager_default_message_part1),
                (int) (middlePoint.x * 0.5), (int) ((middlePoint.y * 0.3) + (middlePoint.x * 0.15)),
                cropRectangle.mPaintText);
        mCanvas.drawText(getResources().getString(R.string.drawing_manager_default_message_part2),
                (int) (middlePoint.x * 0.5), (int) ((middlePoint.y * 0.3) + (middlePoint.x * 0.2)),
                cropRectangle.mPaintText);
        mCanvas.drawText(getResources().getString(R.string.drawing_manager_default_message_part3),
                (int) (middlePoint.x * 0.5), (int) ((middlePoint.y * 0.3) + (middlePoint.x * 0.25)),
                cropRectangle.mPaintText);
        mCanvas.drawText(getResources().getString(R.string.drawing_manager_default_message_part4),
                (int) (middlePoint.x * 0.5), (int) ((middlePoint.y * 0.3) + (middlePoint.x * 0.3)),
                cropRectangle.mPaintText);
    }
    
    private void shouldDisplayDefaultMessage(Point middlePoint) {
        // The message is only drawn while cropRectangle.isDefault is set, and any touch clears
        // that flag.
        if (cropRectangle.isDefault) {
            displayDefaultMessage(middlePoint);
        }
    }
    
    //Places a blinking arrow on each corner, pointing along the diagonals
    private void startArrowAnimation() {
        mArrowLayout.clearAnimation();
        mArrowLayout.removeAllViews();
        ImageView arrowA = new ImageView(mContext);
        ImageView arrowB = new ImageView(mContext);

        ImageView arrowC = new ImageView(mContext);
        ImageView arrowD = new ImageView(mContext);

        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.fade);
        anim.setRepeatCount(Animation.INFINITE);
        
        double angleAC = computeAngle(cornerA, cornerC);
        double angleBD = computeAngle(cornerB, cornerD);
        // atan2 gives -180 to 180, so adding 360 keeps the value in 180 to 540. For example,
        // A(0,0) and C(100,100) give 45, so A's arrow is rotated 540 and C's arrow 720.
        double shiftedAngleAC = 360 + angleAC;
        float imageRotationAC = (float) (shiftedAngleAC + ARROW_ROTATION_OFFSET);

        double shiftedAngleBD = 360 + angleBD;
        float imageRotationBD = (float) (shiftedAngleBD + ARROW_ROTATION_OFFSET);
        
        setImageOnLayout(arrowA, imageRotationAC, cornerA);
        setImageOnLayout(arrowB, imageRotationBD, cornerB);

        setImageOnLayout(arrowC, imageRotationAC + 180, cornerC);
        setImageOnLayout(arrowD, imageRotationBD + 180, cornerD);
        
        mArrowLayout.startAnimation(anim);
        mArrowLayout.bringToFront();
        
        invalidate();
        
    }

    //Angle in degrees of the line from the first to the second point
    private double computeAngle(Point firstPoint, Point secondPoint) {
        // y is passed before x, as atan2 expects. Because screen y grows downward, the angles
        // increase clockwise.
        double val = Math.atan2(secondPoint.y - firstPoint.y, secondPoint.x - firstPoint.x);
        
        val = val * 180 / Math.PI;
        return val;
    }

    /**
     * The arrow bitmap is decoded again on every call. Any rotation that is not a multiple of 90
     * gives a larger bitmap, sized to the bounds of the rotated image.
     */
    private ImageView rotateImage(ImageView imageView, float rotationAngle) {
        Bitmap bMap = BitmapFactory.decodeResource(getResources(), R.drawable.grid_hint_arrow);
        Matrix mat = new Matrix();
        mat.postRotate(rotationAngle);
        imageView.setImageBitmap(Bitmap.createBitmap(bMap, 0, 0, bMap.getWidth(), bMap.getHeight(), mat, true));
        return imageView;
    }
    
    private void setImageOnLayout(ImageView view, float rotation, Point corner) {
        @DrawableRes int drawable = R.drawable.grid_hint_arrow;
        Drawable mask = ResourcesCompat.getDrawable(getResources(), drawable, null);
        
        view = rotateImage(view, rotation);
        if (mask != null) {
            // The view is sized from the unrotated drawable's intrinsic size, so a larger rotated
            // bitmap is scaled down by the ImageView to fit. If the drawable is null, no arrow is
            // added.
            RelativeLayout.LayoutParams mRelativeParams = new RelativeLayout.LayoutParams(mask.getIntrinsicWidth(), mask.getIntrinsicHeight());
            // These margins centre the view on the corner. A 48x48 arrow at corner (300,400) gets
            // margins 276 and 376.
            mRelativeParams.leftMargin = corner.x - (mask.getIntrinsicWidth() / 2);
            mRelativeParams.topMargin = corner.y - (mask.getIntrinsicHeight() / 2);
            mArrowLayout.addView(view, mRelativeParams);
        }
    }
    
    @Override
    public void callAnim() {
        // Runs when MainActivityPhoto invokes the callback registered in setCallbacks.
        startArrowAnimation();
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The action is not masked, so secondary-pointer events fall through to the default
        // branch.
        int action = event.getAction();
        int currentX = (int) event.getX();
        int currentY = (int) event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Clearing the flag stops a later surfaceCreated from restarting the arrow hints once
                // the user has touched.
                notTouchedYet = false;
                actionDown = true;

                magnifyingGlass.setCoordinates(currentX, currentY);

                mArrowLayout.clearAnimation();
                mArrowLayout.removeAllViews();
                
                // A first touch removes the default message at once, with its own repaint, before
                // the corner search runs.
                if (cropRectangle.isDefault) {
                    dismissDefaultMessage();
                }
                cornerID = -1;
                // The first touch square containing the point wins, so where squares overlap, the
                // lower ID is chosen.
                for (PointsDef corner : mList) {
                    rectAux = corner.getRect();
                    
                    if (rectAux.contains(currentX, currentY)) {
                        
                        cornerID = corner.getID();
                        zooming = true;
                        postInvalidate();
                        break;
                    }
                }
                postInvalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                
                // Each move is tentative. The old coordinates are saved, the new ones are set, and
                // the shape is checked with cropRectangle.intersection and boundingRect. If either
                // check fails, the corner goes back to its old position and nothing is redrawn.
                if (cornerID > -1) {

                    magnifyingGlass.setCoordinates(currentX, currentY);

                    cropRectangle.setDefaultBoolean(false);
                    rectAux = mList.get(cornerID).getRect();
                    int oldX = mList.get(cornerID).getX();
                    int oldY = mList.get(cornerID).getY();
                    mList.get(cornerID).setX(currentX);
                    mList.get(cornerID).setY(currentY);
                    if (cropRectangle.intersection(cornerA, cornerB, cornerC, cornerD)) {
                        if (boundingRect.contains(mList.get(cornerID).getX(), mList.get(cornerID).getY())) {
                            // The touch square is re-centred on the corner's new position, so the
                            // next touch finds the corner where it now is.
                            rectAux.set(mList.get(cornerID).getX() - cropRectangle.mOffset, mList.get(cornerID).getY() - cropRectangle.mOffset, mList.get(cornerID).getX() + cropRectangle.mOffset, mList.get(cornerID).getY() + cropRectangle.mOffset);
                            mList.get(cornerID).setRect(rectAux);

                            cropRectangle.setCropRectanglePoint(cornerID, mList.get(cornerID).getX(), mList
                                    .get(cornerID).getY());
                            mCanvas = mHolder.lockCanvas();
                            drawUIElements();
                            mHolder.unlockCanvasAndPost(mCanvas);

                            postInvalidate();
                        } else {
                            mList.get(cornerID).setX(oldX);
                            mList.get(cornerID).setY(oldY);
                        }
                    } else {
                        mList.get(cornerID).setX(oldX);
                        mList.get(cornerID).setY(oldY);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                zooming = false;
                actionDown = false;
                mCanvas = mHolder.lockCanvas();
                // The surface is cleared to transparent first, so nothing of the magnifier remains
                // from the drag.
                mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                drawUIElements();
                mHolder.unlockCanvasAndPost(mCanvas);
                postInvalidate();
                break;
            default:
                postInvalidate();
                break;
        }
        
        postInvalidate();
        // Returning true consumes every event, which is what lets the MOVE and UP events of a
        // gesture reach this view.
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Every later lockCanvas uses this stored holder. A transparent format lets views behind
        // the surface show through the areas left undrawn.
        mHolder = holder;
        mHolder.setFormat(PixelFormat.TRANSPARENT);
        mCanvas = mHolder.lockCanvas();

        drawUIElements();
        mHolder.unlockCanvasAndPost(mCanvas);

        // The surface can be created again; the arrows reappear only until the first touch has
        // happened.
        if (notTouchedYet) {
            startArrowAnimation();
        }
        
        postInvalidate();
    }
    
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    
    }
    
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    
    }
}
