/*
 * Runs the native document detector with fixed settings and either returns the full result or
 * extracts just the corner points. The two paths differ only in the working resize resolution,
 * 50000 versus 200000, and in whether timing is logged. Rotation is 0 in both.
 */
package com.ibm.de.ish.imageprocessingsdk;

import com.ibm.ppsdk.core.Mat;
import com.ibm.ppsdk.core.Point;
import com.ibm.ppsdk.ish.DetectDocumentParameters;
import com.ibm.ppsdk.ish.DetectDocumentResult;
import com.ibm.ppsdk.ish.Ish;

class ImageProcessingHelper {

    static DetectDocumentResult detectDocumentForResult(Mat image){
        DetectDocumentParameters detectDocumentParameters = new DetectDocumentParameters();
        detectDocumentParameters.set_resize_resolution(50000);
        detectDocumentParameters.set_rotate(0);
        detectDocumentParameters.set_logTimes(false);
        return Ish.detectDocument(image, detectDocumentParameters);
    }

    static Point[] detectDocumentCorners(Mat image){
        DetectDocumentParameters detectDocumentParameters = new DetectDocumentParameters();
        detectDocumentParameters.set_resize_resolution(200000);
        detectDocumentParameters.set_rotate(0);
        detectDocumentParameters.set_logTimes(true);

        DetectDocumentResult result = Ish.detectDocument(image, detectDocumentParameters);

        // A null or empty corner set yields null rather than an empty array, and recognizeFrame
        // passes that null straight to its caller.
        if(result.get_corners() != null && !result.get_corners().empty()){
            return result.get_corners().toArray();
        } else {
            return null;
        }
    }
}
