/*
 * Inflates a layout with a message text and a dismiss button into this ConstraintLayout, and
 * reaches both views by looking them up by id. The text property reads and writes the inflated
 * TextView directly, so the inflation in init must come before any use of it. The dismiss button
 * reacts to taps only through setOnDismissClickedListener.
 */
package com.ibm.health.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * EgaTlNotification is a custom view that implements the "Tl Notification" component:
 * a text with a dismiss button.
 */
class EgaTlNotification @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context,
    attrs,
    defStyleAttr) {
    
    var text:String
        get() = this.findViewById<TextView>(R.id.ega_component_tl_notification_text).text.toString()
        set(value) {this.findViewById<TextView>(R.id.ega_component_tl_notification_text).text = value}
    
    

    init {
        inflate(context, R.layout.ega_common_component_tl_notification, this)

        var attrText:String? = null

        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.EgaTlNotification,
            0, 0
        ).apply {

            // Load attributes from XML
            attrText = getString(R.styleable.EgaTlNotification_ega_text)

            recycle()
        }
        // A missing ega_text attribute leaves attrText null, so the view starts with an empty
        // string.
        text = attrText ?: ""
    }
    
    fun setOnDismissClickedListener(listener: (() -> Unit)?) {
        // Passing null removes any earlier listener, so the button stops reacting to taps.
        if (listener != null) {
            (this.findViewById<ImageButton>(R.id.ega_component_tl_notification_button)
                .setOnClickListener { listener.invoke() })
        }
        else {
            (this.findViewById<ImageButton>(R.id.ega_component_tl_notification_button)
                .setOnClickListener(null))
        }
    }
}
