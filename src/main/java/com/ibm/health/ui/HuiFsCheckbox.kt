/*
 * A ConstraintLayout that wraps a CheckBox and an EgaTextViewWebLink inflated from
 * ega_common_component_fs_checkbox. The text and checked properties read and write the child views
 * directly. At construction it reads ega_text, ega_isChecked and ega_coloredState; then it either
 * uses a fixed colored drawable with a text margin or builds a tinted two-state drawable in the
 * action color. deny shakes the view and repaints the checkbox and text in the support color, and
 * resetColor restores the action color and black text.
 */
package com.ibm.health.ui

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.graphics.drawable.VectorDrawable
import android.text.Spanned
import android.util.AttributeSet
import android.util.StateSet
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.CheckBox
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ibm.health.ui.util.setMargins
import com.ibm.health.ui.util.toPx
import com.ibm.health.ui.util.toSpanned
import android.content.Context

class HuiFsCheckbox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val STROKE_WIDTH_DP = 1
    }

    var text: Spanned
        get() = findViewById<EgaTextViewWebLink>(R.id.ega_fs_checkbox_text).title
        set(value) {
            findViewById<EgaTextViewWebLink>(R.id.ega_fs_checkbox_text).title = value
        }

    var checked: Boolean
        get() {
            val checkbox = findViewById<CheckBox>(R.id.ega_fs_checkbox)
            return checkbox.isChecked
        }
        set(value) {
            val checkbox = findViewById<CheckBox>(R.id.ega_fs_checkbox)
            checkbox.isChecked = value
        }

    /**
     * Only read during init; changing it afterwards does not swap the drawables.
     */
    var coloredState = false

    init {
        inflate(context, R.layout.ega_common_component_fs_checkbox, this)

        // The text is converted with toSpanned before assignment, and the typed array is recycled
        // once all three values are read.
        val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.HuiFsCheckbox, 0, 0)
        attributes.getString(R.styleable.HuiFsCheckbox_ega_text)?.let {
            text = it.toSpanned()
        }
        checked = attributes.getBoolean(R.styleable.HuiFsCheckbox_ega_isChecked, false)
        coloredState = attributes.getBoolean(R.styleable.HuiFsCheckbox_ega_coloredState, false)
        attributes.recycle()

        if (coloredState) {
            setColoredCheckState()
        } else {
            setCheckboxColor(R.color.ega_action_01)
        }
    }

    /**
     * The listener is attached to the inner CheckBox only, so taps on the text view do not trigger
     * it.
     */
    fun setCheckBoxListener(listener: (View) -> Unit) {
        val checkbox = findViewById<CheckBox>(R.id.ega_fs_checkbox)
        checkbox.setOnClickListener {
            listener.invoke(it)
        }
    }

    /**
     * The checked state is added before the wildcard because a StateListDrawable uses the first
     * entry that matches, and the wildcard matches every state. Calling this replaces any drawable
     * set by setColoredCheckState.
     */
    fun setCheckboxColor(@ColorRes colorRes: Int) {
        @ColorInt val color = ContextCompat.getColor(context, colorRes)
        val checked = getCheckedDrawable(color)
        val unchecked = getUncheckedDrawable(color)
        val states = StateListDrawable()
        states.addState(intArrayOf(android.R.attr.state_checked), checked)
        states.addState(StateSet.WILD_CARD, unchecked)
        val checkbox = findViewById<CheckBox>(R.id.ega_fs_checkbox)
        checkbox.setButtonDrawable(states)
    }

    fun setColoredCheckState() {
        val checkbox = findViewById<CheckBox>(R.id.ega_fs_checkbox)
        checkbox.setButtonDrawable(R.drawable.ega_hui_fs_checkbox_bg)
        val checkboxText = findViewById<EgaTextViewWebLink>(R.id.ega_fs_checkbox_text)
        checkboxText.setMargins(R.dimen.ega_hui_fs_checkbox_colored_state_margin_start)
    }

    /**
     * mutate gives this layer drawable its own state, so setting the stroke and tint does not
     * change other users of the same drawable resource. The casts assume the resource has these
     * layer ids with these drawable types.
     */
    private fun getCheckedDrawable(@ColorInt color: Int): LayerDrawable {
        val layerDrawable = ContextCompat.getDrawable(context, R.drawable.ega_common_fs_checkbox_checked)?.mutate() as LayerDrawable
        val backgroundCircle = layerDrawable.findDrawableByLayerId(R.id.ega_fs_checkbox_circle) as GradientDrawable
        // STROKE_WIDTH_DP is converted to pixels with toPx before being used as the stroke width
        // of the circle.
        backgroundCircle.setStroke(toPx(STROKE_WIDTH_DP, resources), color)
        val center = layerDrawable.findDrawableByLayerId(R.id.ega_fs_checkbox_inner_icon) as VectorDrawable
        center.setTint(color)
        return layerDrawable
    }

    /**
     * Same as the checked drawable except that only the circle's stroke is colored, since there is
     * no inner icon layer.
     */
    private fun getUncheckedDrawable(@ColorInt color: Int): LayerDrawable {
        val layerDrawable = ContextCompat.getDrawable(context, R.drawable.ega_common_fs_checkbox_unchecked)?.mutate() as LayerDrawable
        val backgroundCircle = layerDrawable.findDrawableByLayerId(R.id.ega_fs_checkbox_circle) as GradientDrawable
        backgroundCircle.setStroke(toPx(STROKE_WIDTH_DP, resources), color)
        return layerDrawable
    }

    fun deny() {
        shake()
        turnRed()
    }

    private fun shake() {
        startAnimation(AnimationUtils.loadAnimation(context, R.anim.ega_shake))
    }

    private fun turnRed() {
        setCheckboxColor(R.color.ega_support_01)
        findViewById<EgaTextViewWebLink>(R.id.ega_fs_checkbox_text).setTextColor(ContextCompat.getColor(context, R.color.ega_support_01))
    }

    /**
     * Always reapplies the action-colored state drawable and black text, even on a checkbox that
     * was set up with coloredState.
     */
    fun resetColor() {
        setCheckboxColor(R.color.ega_action_01)
        findViewById<EgaTextViewWebLink>(R.id.ega_fs_checkbox_text).setTextColor(ContextCompat.getColor(context, android.R.color.black))
    }
}
