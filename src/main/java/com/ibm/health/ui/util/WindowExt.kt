package com.ibm.health.ui.util

import android.graphics.Color
import android.graphics.PixelFormat
import android.view.View
import android.view.Window
import android.view.WindowManager

/**
 * Draws the content behind a transparent status bar.
 *
 * @param isDarkStatusBarIcons true for dark status bar icons on a light screen, false for light
 * icons.
 */
fun Window.setTransparentStatusBar(isDarkStatusBarIcons: Boolean) {
    clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    statusBarColor = Color.TRANSPARENT
    var flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    if (isDarkStatusBarIcons) {
        flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
    decorView.systemUiVisibility = flags
}

/**
 * Renders the window with 8 bits per channel, so gradients show no banding.
 */
fun Window.setRGBA8PixelFormat() {
    setFormat(PixelFormat.RGBA_8888)
}

fun Window.hideStatusBar() {
    addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
}

fun Window.showStatusBar() {
    clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
}

fun Window.toggleStatusBar() {
    if (attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0) {
        showStatusBar()
    } else {
        hideStatusBar()
    }
}

/**
 * Hides the status and navigation bars; a swipe from the edge shows them for a moment.
 */
fun Window.hideSystemUI() {
    decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_FULLSCREEN
}
