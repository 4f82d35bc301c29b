/*
 * A compound view that inflates a layout with a title text and an icon image into itself, then
 * fills both from optional XML attributes. The child views are looked up by id on every access
 * rather than kept in fields, so the inflate in init has to run before any getter, setter or
 * attribute read touches them. A single click action can be attached to both the icon and the
 * title.
 */
package com.ibm.health.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout

class HuiAttachmentAddButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private val titleTextView get() = findViewById<TextView>(R.id.ega_component_attachment_add_button_title)

    private val iconImageView get() = findViewById<ImageView>(R.id.ega_component_attachment_add_button_icon)

    var title: String
        get() = titleTextView.text.toString()
        set(value) {
            titleTextView.text = value
        }

    init {
        initInflate()
        // Runs after inflation because both the title setter and setIcon look up child views that
        // only exist once the layout is inflated.
        setupAttributes(attrs)
    }

    private fun setupAttributes(attrs: AttributeSet?) {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.HuiAttachmentAddButton, 0, 0)

            // An attribute missing from XML yields null, so the assignment is skipped and the
            // layout's own default text or image stays.
            typedArray.getString(R.styleable.HuiAttachmentAddButton_ega_title)?.let { title = it }
            typedArray.getDrawable(R.styleable.HuiAttachmentAddButton_ega_icon)?.let { setIcon(it) }

            // The TypedArray is returned to the pool here, so it must not be read after this call.
            typedArray.recycle()
        }
    }

    fun setIcon(icon: Drawable?) {
        iconImageView.setImageDrawable(icon)
    }

    fun setIcon(@DrawableRes drawableResId: Int) {
        iconImageView.setImageResource(drawableResId)
    }

    fun setIconClickAction(action: (View) -> Unit) {
        iconImageView.setOnClickListener { view -> action.invoke(view) }
        // Both views get the same action, so a tap on the text works like a tap on the icon;
        // calling again replaces both listeners.
        titleTextView.setOnClickListener { view -> action.invoke(view) }
    }

    private fun initInflate() {
        inflate(context, R.layout.ega_hui_attachment_add_button, this)
    }
}
