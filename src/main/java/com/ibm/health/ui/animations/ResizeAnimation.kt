/*
 * Changes only a view's layout width, interpolated between the width the view has when the
 * animation initializes and the target.
 */
package com.ibm.health.ui.animations

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

/**
 * Animates the width of [view] from its width at start to [targetWidth] pixels.
 */
class ResizeAnimation(private val view: View, private val targetWidth: Long) : Animation() {

    private var startWidth = 0

    override fun initialize(width: Int, height: Int, parentWidth: Int, parentHeight: Int) {
        super.initialize(width, height, parentWidth, parentHeight)
        startWidth = view.width
    }

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        // For example, with a start of 100 and a target of 300, halfway gives 200. The width is
        // written into the layout params, and requestLayout applies it each frame.
        view.layoutParams.width = (startWidth + (targetWidth - startWidth) * interpolatedTime).toInt()
        view.requestLayout()
    }

    override fun willChangeBounds(): Boolean = true
}
