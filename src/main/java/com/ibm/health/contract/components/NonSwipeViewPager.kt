package com.ibm.health.contract.components

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 *
 * A NonSwipeViewPager restricts the user in swiping
 *
 */
class NonSwipeViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    /**
     * Returning false leaves every touch to the child views, so page content stays interactive.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // Never intercept the swipe
        return false
    }

    /**
     * Consuming nothing means pages change only through code, for example setCurrentItem.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Never allow swiping to switch between pages
        return false
    }
}
