package com.ibm.ega.photo.sdk.photo

import android.graphics.Point

object PointsUtil {
    /**
     * Converts OCV points to standard points.
     */
    fun convertOCVPointsToPoints(pointsArray: Array<com.ibm.ppsdk.core.Point>): List<Point> {
        return pointsArray.map { convertOCVPointToPoint(it) }
    }

    /**
     * Converts standard points to OCV points
     */
    fun convertPointsToOCVPoints(points: List<Point>): Array<com.ibm.ppsdk.core.Point> {
        return points.map { convertPointsToOCVPoints(it) }.toTypedArray()
    }

    /**
     * Converts an OCV point to a standard point.
     */
    private fun convertOCVPointToPoint(pt: com.ibm.ppsdk.core.Point): Point {
        return Point(pt.x.toInt(), pt.y.toInt())
    }

    /**
     * Converts a standard point to an OCV point.
     */
    private fun convertPointsToOCVPoints(pt: Point): com.ibm.ppsdk.core.Point {
        return com.ibm.ppsdk.core.Point(pt.x.toDouble(), pt.y.toDouble())
    }
}
