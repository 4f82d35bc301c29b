/*
 * Inflates the attachment add-button layout into this LinearLayout and exposes the text of its
 * title TextView as the title property, which the ega_title XML attribute can also set. Inflation
 * must come before the attributes are applied, because the title setter looks up the TextView
 * among the inflated views.
 */
package com.ibm.health.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

class EgaAttachmentAddButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var title: String
        get() {
            val textView: TextView = this.findViewById(R.id.ega_component_attachment_add_button_title)
            return textView.text.toString()
        }
        set(value) {
            val textView: TextView = this.findViewById(R.id.ega_component_attachment_add_button_title)
            textView.text = value
        }

    init {
        initInflate()
        setupAttributes(attrs)
    }

    private fun initInflate() {
        inflate(context, R.layout.ega_common_component_attachment_add_button, this)
    }

    private fun setupAttributes(attrs: AttributeSet?) {
        attrs?.also { attrSet ->
            val typedArray = context.obtainStyledAttributes(attrSet, R.styleable.EgaAttachmentAddButton, 0, 0)
            typedArray.getString(R.styleable.EgaAttachmentAddButton_ega_title)?.also { t ->
                title = t
            }
            // Returns the typed array once the title has been read.
            typedArray.recycle()
        }
    }
}
