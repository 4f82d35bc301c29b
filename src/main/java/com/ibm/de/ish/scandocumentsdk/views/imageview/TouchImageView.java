/*
 * Shows an image through an explicit matrix built from two parts. baseMatrix fits and centres the
 * drawable, and zoomMatrix adds the user's pinch, double-tap zoom and drag on top. The gesture
 * callbacks change zoomMatrix and scale, then call applyMatrix, which combines both matrices,
 * corrects the position and sets the result. A new drawable or view size refits the image and
 * drops the zoom.
 */
package com.ibm.de.ish.scandocumentsdk.views.imageview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that fits its image to the view, zooms it by pinching (up to MAX_SCALE times) or by a
 * double tap, and pans a zoomed image by dragging.
 */
public class TouchImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    /**
     * Zoom relative to the fitted image. zoomBy keeps it between 1 and MAX_SCALE and resetZoom
     * sets it back to 1; above 1 enables panning.
     */
    private float scale = 1f;

    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Without MATRIX, ImageView ignores setImageMatrix and applies its own scaling.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // GestureDetector delivers the later scroll and double-tap events only if the down
                // event is accepted.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scale > 1f) {
                    // distanceX/Y are the previous position minus the current one, so they are
                    // negated to move the image with the finger.
                    zoomMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (scale > 1f) {
                    resetZoom();
                } else {
                    zoomBy(DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed, the parent (e.g. a view pager) must not take the drag.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(scale > 1f);
        }
        return true;
    }

    /**
     * Scales the image to fit the view and centres it, dropping any zoom.
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        // Nothing can be fitted before layout gives a size, or when the drawable reports no
        // intrinsic size.
        if (drawable == null || getWidth() == 0 || getHeight() == 0 || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        // Example: a 2000x1000 image in a 1000x1000 view is scaled by 0.5 to 1000x500 and shifted
        // down 250 to centre it.
        baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        resetZoom();
    }

    private void resetZoom() {
        zoomMatrix.reset();
        scale = 1f;
        applyMatrix();
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // The target is clamped to [1, MAX_SCALE], and only its ratio to the current scale is
        // applied. Example: at scale 3, a pinch factor of 2 gives min(4, 6) = 4, so the matrix
        // scales by 4/3 around the focus.
        float newScale = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        zoomMatrix.postScale(newScale / scale, newScale / scale, focusX, focusY);
        scale = newScale;
        applyMatrix();
    }

    /**
     * Keeps the image from leaving gaps at the edges: an image smaller than the view stays centred,
     * a larger one cannot be dragged past its borders.
     */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.mapRect(bounds);
        float dx = fixTranslation(bounds.left, bounds.right, getWidth());
        float dy = fixTranslation(bounds.top, bounds.bottom, getHeight());
        // The correction also goes into zoomMatrix, so the next gesture starts from the corrected
        // position.
        zoomMatrix.postTranslate(dx, dy);
        drawMatrix.postTranslate(dx, dy);
        setImageMatrix(drawMatrix);
    }

    private static float fixTranslation(float start, float end, int viewSize) {
        float size = end - start;
        // Example: an image 600 wide with its left edge at 100 in a 1000-wide view gives
        // (1000-600)/2-100 = 100, so both side gaps become 200.
        if (size <= viewSize) {
            return (viewSize - size) / 2f - start;
        }
        // Larger than the view: a gap at the leading edge is closed by shifting back, e.g. start
        // 50 gives -50.
        if (start > 0) {
            return -start;
        }
        if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }
}
