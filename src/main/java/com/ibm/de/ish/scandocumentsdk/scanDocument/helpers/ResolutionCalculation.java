/*
 * Works out how a bitmap sits inside an image view when scaled to fit with its aspect ratio kept:
 * the scale factor, the shown size and the blank margin on one axis. init stores the view and
 * bitmap sizes and then runs the factor, size and margin steps in order, since each reads fields
 * set by the step before; the getters report the results of the last init.
 * calculateScreenContainer stands apart and computes a centered crop rectangle for a camera
 * preview. A shared instance comes from getInstance.
 */
package com.ibm.de.ish.scandocumentsdk.scanDocument.helpers;

import android.graphics.Rect;

public class ResolutionCalculation {

    float imageWidth,
            imageHeight,
            factorSize,
            marginSize;
    int marginType; // Vertical margin (0) or horizontal (1)
    int mImageViewHeight;
    int mImageViewWidth;
    int mBitmapHeight;
    int mBitmapWidth;

    private static ResolutionCalculation resolutionCalculation = null;

    /**
     * Only clears the shared reference; this object keeps its values and the next getInstance
     * builds a fresh one.
     */
    public void destroy(){
        resolutionCalculation = null;
    }

    public void init(int mImageViewWidth, int mImageViewHeight, int mBitmapWidth, int mBitmapHeight){
        this.mImageViewHeight = mImageViewHeight;
        this.mImageViewWidth = mImageViewWidth;
        this.mBitmapHeight = mBitmapHeight;
        this.mBitmapWidth = mBitmapWidth;
        // Order matters: getShownImageDimensions sets factorSize and marginType, which
        // marginCalculation then reads.
        getShownImageDimensions();
        marginCalculation();
    }

    private void getShownImageDimensions(){
        this.factorSize = calculateFactorSize();
        // Example: a 3000 by 4000 bitmap in a 1080 by 1920 view gives width ratio 2.78 above
        // height ratio 2.08, so marginType 0, a shown size of 1080 by 1440 and margins of 240
        // above and below.
        if(marginType == 0){
            this.imageWidth = mImageViewWidth;
            this.imageHeight = mBitmapHeight / factorSize;
        }
        else{
            this.imageHeight = mImageViewHeight;
            this.imageWidth = mBitmapWidth / factorSize;
        }
    }


    private void marginCalculation(){
        if(marginType == 0){
            this.marginSize = (mImageViewHeight - imageHeight) / 2f;
        }
        else{
            this.marginSize = (mImageViewWidth - imageWidth) / 2f;
        }
    }

    /**
     * Picks the larger of the two bitmap-to-view ratios so the whole bitmap fits; on a tie the
     * width ratio wins and marginType becomes 0.
     */
    private float calculateFactorSize(){
        float factor = 0f;
        float heightRatio = (float) mBitmapHeight / (float) mImageViewHeight;
        factor = heightRatio;
        float widthRatio = (float) mBitmapWidth / (float) mImageViewWidth;
        if(heightRatio > widthRatio){
            this.marginType = 1;
        }
        else{
            this.marginType = 0;
            factor = widthRatio;
        }
        return factor;
    }



    /**
     * Scales by the larger of height/previewWidth and width/previewHeight, then trims the axis
     * with more excess equally on both sides. Example: a 1920 by 1080 preview with width 1080 and
     * height 2400 gives factor 1.25, height excess 216 and width excess 0, so the rect is 0, 108,
     * 1920, 972.
     */
    public  Rect calculateScreenContainer(int previewHeight,int previewWidth,int width,int height) {

        float setHeight = height;
        float previewAsKoef = setHeight / previewWidth;
        float setWidth = width;
        float scaleWidth = setWidth / previewHeight;
        if (!(previewAsKoef >= scaleWidth)) {
            previewAsKoef = scaleWidth;
        }
        int heightDifference = previewHeight - (int) (setWidth / previewAsKoef);
        int widthDifference = previewWidth - (int) (setHeight / previewAsKoef);
        boolean isWidthGreater = heightDifference > widthDifference;
        Rect rect = new Rect();
        if (isWidthGreater) {
            int margin = heightDifference / 2;
            rect.set(0, margin, previewWidth, previewHeight - margin);
        } else {
            int margin = widthDifference / 2;
            rect.set(margin, 0, previewWidth - margin, previewHeight);
        }
        return rect;
    }


    public static ResolutionCalculation getInstance() {
        if(resolutionCalculation != null){
            return  resolutionCalculation;
        }else{
            resolutionCalculation = new ResolutionCalculation();
            return resolutionCalculation;
        }
    }


    private ResolutionCalculation(){}


    public float getImageWidth() {
        return imageWidth;
    }

    public float getImageHeight() {
        return imageHeight;
    }

    public float getFactorSize() {
        return factorSize;
    }

    public float getMarginSize() {
        return marginSize;
    }

    public int getMarginType() {
        return marginType;
    }
}
