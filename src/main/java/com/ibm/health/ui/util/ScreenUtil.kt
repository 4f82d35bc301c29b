package com.ibm.health.ui.util

import android.content.Context
import android.graphics.Point
import android.view.WindowManager

object ScreenUtil {

    /**
     * The display size in pixels, without the system decorations.
     */
    fun getScreenSize(context: Context): Point {
        val size = Point()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getSize(size)
        return size
    }
}
