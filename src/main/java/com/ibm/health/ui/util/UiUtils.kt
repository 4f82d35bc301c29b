/*
 * Holds small display helpers. They convert between dp and pixels using display density, read the
 * status bar height, map a Boolean to a visibility and open the app's system settings page.
 */
package com.ibm.health.ui.util

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.provider.Settings
import android.util.TypedValue
import android.view.View

/**
 * toInt truncates, so 3 dp at density 2.625 gives 7.875 and thus 7 px.
 */
fun toPx(dp: Int, resources: Resources): Int =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        resources.displayMetrics
    ).toInt()

fun ContextWrapper.statusBarHeightInPx(): Int {
    // getIdentifier returns 0 when no such framework dimen exists, and getDimensionPixelSize then
    // throws.
    val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
    return resources.getDimensionPixelSize(resourceId)
}

fun Boolean.toVisibility(invisible: Int = View.GONE) =
    if (this) View.VISIBLE else invisible

val Int.dp: Int
    get() = (this / Resources.getSystem().displayMetrics.density).toInt()

val Int.px: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

fun openAppSettings(context: Context) {
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
        data = Uri.fromParts("package", (context.applicationContext).packageName, null)
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }
    context.startActivity(intent)
}
