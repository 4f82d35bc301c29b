/*
 * A loading indicator that inflates a layout holding a Lottie animation and a text label, then
 * configures both from XML attributes. init inflates first, so every later lookup by id finds its
 * view. setupAttributes then sets the label text and its visibility, and tints the animation
 * whether or not attributes were given. The public methods only toggle or query the label's
 * visibility.
 */
package com.ibm.health.ui

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.model.KeyPath
import com.ibm.health.ui.util.setViewColor
import com.ibm.health.ui.util.toVisibility

class EgaLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The getter reads the TextView instead of the backing field, so text changed on the label
     * directly is still what gets reported.
     */
    var text: String = ""
        get() = findViewById<TextView>(R.id.ega_loading_text).text.toString()
        set(value) {
            field = value
            findViewById<TextView>(R.id.ega_loading_text).text = value
        }

    init {
        inflate(context, R.layout.ega_common_loading_view, this)
        setupAttributes(attrs)
    }

    fun showLoadingText() {
        findViewById<TextView>(R.id.ega_loading_text).visibility = true.toVisibility()
    }

    fun hideLoadingText() {
        findViewById<TextView>(R.id.ega_loading_text).visibility = false.toVisibility()
    }

    /**
     * True only when visibility equals the value toVisibility gives for true, which is the same
     * value showLoadingText sets.
     */
    fun isLoadingTextVisible(): Boolean =
        findViewById<TextView>(R.id.ega_loading_text).visibility == true.toVisibility()

    private fun setupAttributes(attrs: AttributeSet?) {
        attrs?.let {
            val attributes = context.obtainStyledAttributes(
                attrs,
                R.styleable.EgaLoadingView,
                0,
                0
            )
            getAndSetLoadingText(attributes)
            getAndSetLoadingViewVisibility(attributes)
            attributes.recycle()
        }
        // Called outside the null check, so the animation is tinted even for a view built in code
        // without attributes.
        setLoadingColor()
    }

    private fun getAndSetLoadingText(attributes: TypedArray) {
        attributes.getString(R.styleable.EgaLoadingView_ega_text)?.let {
            text = it
        }
    }

    /**
     * ega_text_visibility defaults to true, so the label is shown unless the attribute is
     * explicitly set to false.
     */
    private fun getAndSetLoadingViewVisibility(attributes: TypedArray) {
        val isLoadingVisible =
            attributes.getBoolean(R.styleable.EgaLoadingView_ega_text_visibility, true)
        if (isLoadingVisible) showLoadingText() else hideLoadingText()
    }

    private fun setLoadingColor() {
        context?.let {
            val loadingAnimation = findViewById<LottieAnimationView>(
                R.id.ega_loading_animation
            )

            // KeyPath("**") matches every layer of the animation, so the color resource
            // ega_action_01 is passed for all of them.
            loadingAnimation.setViewColor(it, KeyPath("**"), R.color.ega_action_01)
        }
    }
}
