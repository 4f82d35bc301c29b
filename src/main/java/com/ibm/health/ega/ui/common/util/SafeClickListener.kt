/*
 * Ignores clicks that come within the interval after the last accepted click, so a double tap runs
 * the action once.
 */
package com.ibm.health.ega.ui.common.util

import android.os.SystemClock
import android.view.View

class SafeClickListener(
    private var defaultInterval: Int = 1000,
    private val onSafeClick: (View) -> Unit
) : View.OnClickListener {

    private var lastTimeClicked: Long = 0

    override fun onClick(v: View) {
        // With the default 1000 ms, a tap 400 ms after an accepted one returns early.
        if ((SystemClock.elapsedRealtime() - lastTimeClicked) < defaultInterval) {
            return
        }
        // The time is updated only for accepted clicks, so ignored taps do not extend the window.
        lastTimeClicked = SystemClock.elapsedRealtime()
        onSafeClick(v)
    }
}

fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) = setOnClickListener(
    SafeClickListener {
        onSafeClick(it)
    }
)
