package com.ibm.health.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ibm.health.ui.animations.ResizeAnimation
import kotlin.math.roundToLong

/**
 * EGA loading notification component is a view that will show loading state.
 * This view will show a rotating icon, a text and a progress bar that can be updated accordingly.
 */
class EgaLoadingNotification @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * One shared duration: each rotation turn and each progress resize lasts 600 ms.
         */
        const val DEFAULT_ANIMATION_DURATION = 600
        const val DEFAULT_TO_ROTATION_DEGREES = 360f
        const val DEFAULT_FROM_ROTATION_DEGREES = 0f
        const val DEFAULT_ROTATION_VALUE = 0.5f
    }

    var text: String
        get() = findViewById<TextView>(R.id.ega_component_loading_notification_text).text.toString()
        set(value) {
            findViewById<TextView>(R.id.ega_component_loading_notification_text).text = value
        }

    init {
        inflate(context, R.layout.ega_common_component_loading_notification, this)
        // Text comes from the EgaTlNotification styleable; a missing value becomes an empty
        // string.
        context.theme.obtainStyledAttributes(attrs, R.styleable.EgaTlNotification, 0, 0).apply {
            text = getString(R.styleable.EgaTlNotification_ega_text) ?: ""
        }.recycle()

        // Spinning starts at construction and, with INFINITE repeats, never stops on its own.
        startRotation()
    }

    /**
     * Resize an item based on the value sent.
     *
     * This resize the item based on the parent size.
     * For example: when using the value of 0.5 as a parameter, the item is resized
     * to half of the parent's width.
     *
     * @param progress tl loading item percentage.
     * It is necessary to have a proportion between 0 and 1 (extremes included).
     */
    fun showProgress(progress: Double) {
        val view = findViewById<LinearLayout>(R.id.ega_component_loading_notification_progress)
        // Requires a View parent; a null parent makes this cast throw.
        val parentView = this.parent as View
        // Width scales with the parent's current width, e.g. a 400 px parent and progress 0.25
        // give 100 px. Before layout the parent width is 0, so the bar targets 0.
        val finalWidth = (parentView.width * progress).roundToLong()
        val resizeAnimation = ResizeAnimation(view, finalWidth)
        resizeAnimation.interpolator = AccelerateInterpolator()
        resizeAnimation.duration = DEFAULT_ANIMATION_DURATION.toLong()
        findViewById<LinearLayout>(
            R.id.ega_component_loading_notification_progress
        ).animation = resizeAnimation
        findViewById<LinearLayout>(
            R.id.ega_component_loading_notification_progress
        ).startAnimation(resizeAnimation)
    }

    private fun startRotation() {
        // A pivot of 0.5 relative to self turns the icon about its own centre.
        val rotation = RotateAnimation(
            DEFAULT_FROM_ROTATION_DEGREES,
            DEFAULT_TO_ROTATION_DEGREES,
            Animation.RELATIVE_TO_SELF,
            DEFAULT_ROTATION_VALUE,
            Animation.RELATIVE_TO_SELF,
            DEFAULT_ROTATION_VALUE
        )

        rotation.interpolator = LinearInterpolator()
        rotation.duration = DEFAULT_ANIMATION_DURATION.toLong()
        rotation.repeatCount = Animation.INFINITE
        findViewById<ImageView>(R.id.ega_component_loading_notification_imageView)
            .startAnimation(rotation)
    }
}
