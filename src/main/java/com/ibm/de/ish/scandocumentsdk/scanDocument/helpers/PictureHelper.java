/*
 * Decodes encoded image bytes into a Bitmap and rotates it, optionally downsampling first so the
 * result is not far larger than the screen. One shared instance comes from getInstance, and
 * getTransformedBitmap stores the bytes and context in fields that the bounds and display helpers
 * read, so those fields are set before the sample size is computed. getSampleSize reports the
 * factor chosen by the last getTransformedBitmap call.
 */
package com.ibm.de.ish.scandocumentsdk.scanDocument.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import java.util.HashMap;

public class PictureHelper {
    private String picturePath;
    private byte[] imageAsByte;
    private Context mContext;
    private Integer mSampleSize;
    private Integer mRotation;

    /**
     * Creates the shared instance on the first call; every caller gets the same object and so
     * shares its fields.
     */
    public static PictureHelper getInstance(){
        if (pictureHelper == null) {
            pictureHelper = new PictureHelper();
            return pictureHelper;
        }
        return pictureHelper;
    }

    private static PictureHelper pictureHelper = null;
    private PictureHelper(){

    }

    public Bitmap getTransformedBitmap(final Context context, final byte[] imageAsByte, Integer mRotation){
        this.picturePath = picturePath;
        this.imageAsByte = imageAsByte;
        mContext = context;
        this.mRotation = mRotation;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // calculateSampleSize reads imageAsByte and mContext from the fields itself, so the
        // assignments above must run before this line.
        mSampleSize = this.calculateSampleSize(getPictureParameters(), getDisplayParameters());
        // A sample size of 4 decodes a quarter of the width and height, about one sixteenth of the
        // pixels.
        options.inSampleSize = this.mSampleSize;
        options.inJustDecodeBounds = false;
        final Bitmap bitmap = BitmapFactory.decodeByteArray(imageAsByte, 0, imageAsByte.length, options);
        return imageRotate(this.mRotation, bitmap);
    }


    /**
     * Decodes at full size and rotates without touching the stored bytes or mSampleSize, so
     * getSampleSize still reflects the last getTransformedBitmap call.
     */
    public Bitmap getRotatedBitmap(final Context context, final byte[] imageAsByte, Integer mRotation){
        mContext = context;
        return imageRotate(mRotation, BitmapFactory.decodeByteArray(imageAsByte, 0, imageAsByte.length));
    }

    /**
     * mSampleSize stays null until getTransformedBitmap has run, and unboxing it before then
     * throws a NullPointerException.
     */
    public int getSampleSize(){
        return mSampleSize;
    }

    /**
     * Decodes only the header, so no pixel memory is allocated; height and width come back as
     * strings next to the MIME type.
     */
    private HashMap<String, String> getPictureParameters(){
        int pictureHeight = 0;
        int pictureWidth = 0;
        String pictureType = null;

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(imageAsByte, 0, imageAsByte.length, options);

        pictureHeight = options.outHeight;
        pictureWidth = options.outWidth;
        pictureType = options.outMimeType;

        HashMap<String, String> resMap = new HashMap<String, String>();
        resMap.put("pictureHeight", "" + pictureHeight);
        resMap.put("pictureWidth", "" + pictureWidth);
        resMap.put("pictureType", pictureType);

        return resMap;
    }

    /**
     * Reads the default display's size in pixels, which follows the current screen orientation.
     */
    private HashMap<String ,Integer> getDisplayParameters(){

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int displayHeight = size.y;
        int displayWidth = size.x;

        HashMap<String, Integer> resMap = new HashMap<String, Integer>();
        resMap.put("displayHeight", displayHeight);
        resMap.put("displayWidth", displayWidth);

        return resMap;
    }

    private int calculateSampleSize(HashMap<String, String> _pictureInfo, HashMap<String ,Integer> _displayInfo){
        int pictureHeight;
        int pictureWidth;
        String pictureType = null;

        HashMap<String, String> pictureParameters = getPictureParameters();

        pictureHeight = Integer.parseInt(pictureParameters.get("pictureHeight"));
        pictureWidth = Integer.parseInt(pictureParameters.get("pictureWidth"));
        pictureType = pictureParameters.get("pictureType");


        int displayHeight;
        int displayWidth;

        HashMap<String, Integer> displayParameters = getDisplayParameters();

        displayHeight = displayParameters.get("displayHeight");
        displayWidth = displayParameters.get("displayWidth");


        int sampleSize = 1;

        // A portrait picture is checked against the display as it is; a landscape or square
        // picture is checked against the display with width and height swapped.
        if(pictureHeight > pictureWidth){
            if((pictureHeight <= displayHeight) && (pictureWidth <= displayWidth)){
                return sampleSize;
            }
            int halfHeight = pictureHeight / 2;
            int halfWidth = pictureWidth / 2;

            // Doubles until both halved dimensions divided by the factor fit, so the result is a
            // power of two and the decoded bitmap stays within about twice the display in each
            // dimension.
            while (( halfHeight/sampleSize > displayHeight ) || ( halfWidth/sampleSize > displayWidth ) ){
                sampleSize *= 2;
            }
        } else{
            if((pictureHeight <= displayWidth) && (pictureWidth <= displayHeight)){
                return sampleSize;
            }
            int halfHeight = pictureHeight / 2;
            int halfWidth = pictureWidth / 2;

            // Example: a picture 4000 wide and 3000 high on a 1080 by 1920 display lands here;
            // 1500 exceeds 1080, so the factor becomes 2, then 750 and 1000 both fit and 2 is
            // returned.
            while (( halfHeight/sampleSize > displayWidth ) || ( halfWidth/sampleSize > displayHeight ) ){
                sampleSize *= 2;
            }
        }
        return sampleSize;
    }

    /**
     * Returns the input unchanged for 0 degrees or a null bitmap; otherwise builds a new filtered
     * bitmap rotated by the given degrees, which swaps width and height for 90 or 270.
     */
    private Bitmap imageRotate(final int degrees, final Bitmap bitmap) {
        if (degrees != 0 && bitmap != null) {
            Matrix m = new Matrix();
            m.postRotate(degrees);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        }
        return bitmap;
    }


}
