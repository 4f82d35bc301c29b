package com.ibm.ega.photo.sdk.photo

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point

interface PhotoProcessing {
    /**
     * Call this first before using loadModel() method.
     * @param context application context
     */
    fun setAppContext(context: Context)

    /**
     * Rotates an image.
     * @param bitmap the image to be rotated
     * @param angle the angle for rotation
     */
    fun rotateImage(bitmap: Bitmap, angle: Float): Bitmap

    /**
     * Detects document edges.
     * @param bitmap the image to find edges
     * @return the list of points representing document corners
     */
    fun detectDocumentEdges(bitmap: Bitmap): List<Point>

    /**
     * Keystones the image using the given edges.
     * @param bitmap to keystone
     * @param edges points
     */
    fun processImage(bitmap: Bitmap, edges: List<Point>): Bitmap


    /**
     * loadModel() throws until setAppContext() has been called, and detectDocumentEdges() throws
     * until loadModel() has succeeded.
     */
    fun loadModel()
    fun unloadModel()
}
