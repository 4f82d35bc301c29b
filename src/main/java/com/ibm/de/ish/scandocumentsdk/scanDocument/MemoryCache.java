/*
 * Process-wide static holder for the current photo in several forms: a binarized bitmap, two
 * indexed bitmaps and the original bytes. Any class can set or read them, so every user shares one
 * photo until clear resets the binarized and original entries.
 */
package com.ibm.de.ish.scandocumentsdk.scanDocument;

import android.graphics.Bitmap;

import com.ibm.de.ish.scandocumentsdk.utils.LoggingUtil;

import java.io.ByteArrayOutputStream;

/** handles cache for current photo */
public class MemoryCache {

    private static Bitmap binarizedPhoto;
    private static Bitmap indexedPhoto;
    private static Bitmap indexedImageColors;
    private static byte[] originalPhoto;

    public static void setBinarizedPhoto(Bitmap binarizedPhoto) {
        MemoryCache.binarizedPhoto = binarizedPhoto;
    }

    public static Bitmap getBinarizedPhoto() {
        return binarizedPhoto;
    }

    public static Bitmap getIndexedPhoto() {
        return indexedPhoto;
    }

    public static void setIndexedPhoto(Bitmap indexedPhoto) {
        MemoryCache.indexedPhoto = indexedPhoto;
    }

    public static Bitmap getIndexedImageColors() {
        return indexedImageColors;
    }

    public static void setIndexedImageColors(Bitmap indexedImageColors) {
        MemoryCache.indexedImageColors = indexedImageColors;
    }

    public static void setOriginalPhoto(byte[] originalPhoto) {
        MemoryCache.originalPhoto = originalPhoto;
    }

    public static byte[] getOriginalPhoto() {
        return originalPhoto;
    }

    public static byte[] getCapturedPhotoAsByteArray() {

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Requires binarizedPhoto to be set, otherwise this call throws; PNG is lossless, so the
        // quality argument 100 has no effect on the output.
        binarizedPhoto.compress(Bitmap.CompressFormat.PNG, 100, stream);

        byte[] bytes = stream.toByteArray();

        LoggingUtil.debug( "/// length", String.valueOf( bytes.length ) );

        return bytes;
    }

    public static void clear() {
        // Only these two entries are reset; both indexed bitmaps survive until overwritten.
        binarizedPhoto = null;
        originalPhoto = null;
    }

}
