/*
 * Draws a floating action button made of one icon view and one text view inside a LinearLayout,
 * and shows only one of the two at a time. The init block reads the ega_fab_icon, ega_fab_text and
 * ega_fab_background XML attributes to set the first look. After that, each assignment to state
 * makes updateFabLook set clickability, elevation, visibility, content and background for that
 * FabState. Content changes go through setIcon and setText, which each hide the other view, and
 * setBackground swaps the whole background drawable.
 */
package com.ibm.health.ui.fab

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieDrawable
import com.ibm.health.ui.R
import com.ibm.health.ui.util.AnimationUtil
import com.ibm.health.ui.util.toPx

class EgaFloatingActionButton @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttributeSet: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttributeSet) {

    /**
     * Elevation in pixels for the raised states: ELEVATION times screen density, so 100 at density
     * 2.0 gives 200f.
     */
    private val dpElevation = ELEVATION * context.resources.displayMetrics.density

    init {
        inflate(context, R.layout.ega_floating_action_button, this)
        // Reads the custom attributes with no default style. The TypedArray must be recycled once
        // every value is read, which happens at the end of this block.
        val attr = context.theme.obtainStyledAttributes(
            attributeSet,
            R.styleable.EgaFloatingActionButton,
            0,
            0
        )
        // Falls back to the plus icon when no ega_fab_icon attribute is set.
        setIcon(
            attr.getResourceId(
                R.styleable.EgaFloatingActionButton_ega_fab_icon,
                R.drawable.ega_common_ic_plus
            )
        )
        // Text is applied only when the attribute is present. Because setText runs after setIcon,
        // a text attribute hides the icon.
        attr.getString(
            R.styleable.EgaFloatingActionButton_ega_fab_text
        )?.let {
            setText(it)
        }
        setBackground(
            attr.getResourceId(
                R.styleable.EgaFloatingActionButton_ega_fab_background,
                R.drawable.ega_bottomsheet_fab_background
            )
        )
        attr.recycle()
    }

    /**
     * Starts as Cancel without running the setter, so the look from init stays until state is
     * first assigned. Each assignment, even of the same state, reapplies the whole look.
     */
    var state: FabState = FabState.Cancel
        set(value) {
            field = value
            updateFabLook(field)
        }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    private fun updateFabLook(state: FabState) {
        // Each visible branch sets every property it relies on, because the view keeps whatever
        // the previous state left. Hidden only sets visibility to GONE, so the other properties
        // keep the prior state's values.
        if (state is FabState.Cancel) {
            this.isClickable = true
            this.isEnabled = true
            this.elevation = NO_ELEVATION
            this.visibility = View.VISIBLE
            setIcon(R.drawable.ega_common_ic_cancel)
            setBackground(R.drawable.ega_bottomsheet_fab_background_cancel)
        } else if (state is FabState.Next) {
            this.isClickable = true
            this.isEnabled = true
            this.elevation = dpElevation
            this.visibility = View.VISIBLE
            setIcon(R.drawable.ega_common_ic_check)
            setBackground(R.drawable.ega_bottomsheet_fab_background)
        } else if (state is FabState.Loading) {
            this.isClickable = false
            this.isEnabled = false
            this.elevation = dpElevation
            this.visibility = View.VISIBLE
            // A new LottieDrawable is built on each switch into Loading and configured with the
            // loading animation resource.
            val loadingAnimation = LottieDrawable()
            AnimationUtil.configureLottieDrawable(
                context,
                loadingAnimation,
                resId = R.raw.ega_loading_animation
            )
            // Fixes the icon to ICON_SIZE. This size stays on the icon through later states until
            // PhotoCapture resets it to wrap content.
            setIconSizeFixed()
            setIcon(loadingAnimation)
            setBackground(R.drawable.ega_bottomsheet_fab_background)
        } else if (state is FabState.Add) {
            this.isClickable = true
            this.isEnabled = true
            this.elevation = dpElevation
            this.visibility = View.VISIBLE
            setIcon(R.drawable.ega_common_ic_plus)
            setBackground(R.drawable.ega_bottomsheet_fab_background)
        } else if (state is FabState.Hidden) {
            this.visibility = View.GONE
        } else if (state is FabState.PhotoCapture) {
            this.isClickable = true
            this.isEnabled = true
            this.elevation = NO_ELEVATION
            this.visibility = View.VISIBLE
            setIconSizeToWrapContent()
            val icon = ContextCompat.getDrawable(context, R.drawable.ega_capture_photo)
            // Tints the capture icon white. The ?. skips tinting if getDrawable returns null.
            icon?.setTint(ContextCompat.getColor(context, R.color.ega_white))
            setIcon(icon)
            setBackground(R.drawable.ega_bottomsheet_fab_background)
        } else if (state is FabState.Text) {
            this.isClickable = true
            this.isEnabled = true
            this.elevation = NO_ELEVATION
            this.visibility = View.VISIBLE
            // Text states show only the text view. The icon set by an earlier state stays in the
            // ImageView, hidden.
            setText(state.textToDisplay)
            setBackground(R.drawable.ega_bottomsheet_fab_background)
        } else if (state is FabState.TextDisabled) {
            this.isClickable = true
            this.isEnabled = true
            this.elevation = NO_ELEVATION
            this.visibility = View.VISIBLE
            setText(state.textToDisplay)
            // Differs from Text only in the unchecked background. Clickability and enabled stay
            // true.
            setBackground(R.drawable.ega_bottomsheet_fab_background_unchecked)
        } else if (state is FabState.DownArrow) {
            this.isClickable = true
            this.isEnabled = true
            this.elevation = NO_ELEVATION
            this.visibility = View.VISIBLE
            setDownArrow()
        }
    }

    /**
     * Public entry point for a resource id. It loads the drawable and defers to the Drawable
     * overload.
     */
    fun setIcon(@DrawableRes iconResourceId: Int) {
        setIcon(ContextCompat.getDrawable(context, iconResourceId))
    }

    /**
     * Shows the icon and hides the text, so after this call only the icon is visible.
     */
    private fun setIcon(drawable: Drawable?) {
        findViewById<ImageView>(R.id.ega_fab_icon).setImageDrawable(drawable)
        findViewById<ImageView>(R.id.ega_fab_icon).visibility = View.VISIBLE
        findViewById<TextView>(R.id.ega_fab_text).visibility = View.GONE
    }

    private fun setBackground(@DrawableRes backgroundResourceId: Int) {
        background = ContextCompat.getDrawable(context, backgroundResourceId)
    }

    /**
     * Resolves the string resource and defers to the String overload, which hides the icon.
     */
    fun setText(@StringRes textResourceId: Int) {
        setText(context.getString(textResourceId))
    }

    private fun setText(text: String) {
        findViewById<TextView>(R.id.ega_fab_text).text = text
        findViewById<ImageView>(R.id.ega_fab_icon).visibility = View.GONE
        findViewById<TextView>(R.id.ega_fab_text).visibility = View.VISIBLE
    }

    private fun setDownArrow() {
        setIcon(R.drawable.ega_authentication_rg_arrow_down)
        findViewById<TextView>(R.id.ega_fab_text).visibility = View.GONE
        // Makes whatever background the previous state left fully transparent, so only the arrow
        // shows.
        background.alpha = 0
    }

    private fun setIconSizeFixed() {
        // Converts ICON_SIZE with toPx and writes the result into the icon's existing layout
        // params as both height and width.
        val pixelValue = toPx(ICON_SIZE, resources)
        findViewById<ImageView>(R.id.ega_fab_icon).layoutParams.height = pixelValue
        findViewById<ImageView>(R.id.ega_fab_icon).layoutParams.width = pixelValue
    }

    private fun setIconSizeToWrapContent() {
        // Replaces the icon's layout params with new LinearLayout params sized to wrap content,
        // which undoes setIconSizeFixed.
        findViewById<ImageView>(R.id.ega_fab_icon).layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
    }

    companion object {
        /**
         * Multiplied by display density to give dpElevation. NO_ELEVATION is used for the flat
         * Cancel, PhotoCapture, text and DownArrow looks.
         */
        private const val ELEVATION: Int = 100
        private const val NO_ELEVATION = 0f
        private const val ICON_SIZE: Int = 32
    }
}
