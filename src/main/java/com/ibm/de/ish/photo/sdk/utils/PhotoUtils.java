/*
 * Loads a photo's thumbnail by reading the encrypted file at its thumbnail path, decrypting it
 * with the SDK security API, and decoding it into a Bitmap set on the photo.
 */
package com.ibm.de.ish.photo.sdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ibm.de.ish.photo.sdk.model.Photo;

import ish.de.ibm.com.bluepostboxsdk.BluePostBoxSDK;

public class PhotoUtils {

    public static void readThumbnailFromFile(Photo photo) {
        // photo must be non-null, and nothing is read for a null or empty path.
        if (StrUtils.isNullOrEmpty(photo.getThumbnailPath()))
            return;

        byte[] encryptedThumbnail = FileUtils.getContentFromFile(photo.getThumbnailPath());
        byte[] thumbnailByteArray = BluePostBoxSDK.getInstance().securityAPI.byteDecrypt(encryptedThumbnail);

        // A null decryption result leaves the current thumbnail as it is. Bytes that BitmapFactory
        // cannot decode give a null Bitmap, which is then set.
        if (thumbnailByteArray == null)
            return;

        Bitmap thumbNail = BitmapFactory.decodeByteArray(thumbnailByteArray, 0, thumbnailByteArray.length);

        photo.setThumbnail(thumbNail);

    }

}
