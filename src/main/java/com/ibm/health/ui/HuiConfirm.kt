/*
 * Builds a confirm view from a layout holding a text and an icon, then applies any text and icon
 * set in XML through the public setters. The getters find each child by id on every call, so the
 * setters work only after the layout is inflated.
 */
package com.ibm.health.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ibm.health.ui.util.readAttributes

class HuiConfirm @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // Inflation must come before the attributes are read, because the setters look up these
        // children.
        inflate(context, R.layout.ega_common_component_confirm, this)

        attrs?.readAttributes(
            R.styleable.HuiConfirm,
            context
        ) {
            // Attributes left unset return null and are skipped, keeping the layout's defaults.
            getString(R.styleable.HuiConfirm_ega_text)?.let { setText(it) }
            getDrawable(R.styleable.HuiConfirm_ega_icon)?.let { setIcon(it) }
        }
    }

    internal fun getTextView(): TextView =
        findViewById(R.id.ega_confirm_text)

    internal fun getIconImageView(): ImageView =
        findViewById(R.id.ega_confirm_icon)

    fun setText(text: String) {
        getTextView().text = text
    }

    fun setIcon(drawable: Drawable?) {
        getIconImageView().setImageDrawable(drawable)
    }
}
