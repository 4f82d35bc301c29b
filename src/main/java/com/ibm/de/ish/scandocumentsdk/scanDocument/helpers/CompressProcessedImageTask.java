/*
 * Encodes the processed scan held in MemoryCache as a PNG in memory and decodes those bytes back
 * into a Bitmap on a background thread, returning it as the task result. The configured palette
 * size picks the source: above 2, the indexed photo with its color table; 2 or less, the binarized
 * photo. The pre and post hooks only call the superclass.
 */
package com.ibm.de.ish.scandocumentsdk.scanDocument.helpers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.ibm.de.ish.imageprocessingsdk.ImageProcessing;
import com.ibm.de.ish.scandocumentsdk.ScanDocumentSDKConfig;
import com.ibm.de.ish.scandocumentsdk.scanDocument.MemoryCache;

public class CompressProcessedImageTask extends AsyncTask<Void, Void, Bitmap> {
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        byte[] bytes;
        if(ScanDocumentSDKConfig.getPngPalleteSize()>2){
            bytes=ImageProcessing.writeIndexedPNGIntoMemory(MemoryCache.getIndexedPhoto(),MemoryCache.getIndexedImageColors());
        }else{
            bytes=ImageProcessing.writeBinaryPNGIntoMemory(MemoryCache.getBinarizedPhoto());
        }
        return BitmapFactory.decodeByteArray(bytes,0,bytes.length);

    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
    }
}
