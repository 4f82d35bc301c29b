package com.ibm.health.ui

import android.content.Context
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.ibm.health.ui.util.TwineUtils
import com.ibm.health.ui.util.stripUnderlines

/**
 * Large (often formatted) text on its own on the screen with a title.
 * Used to highlight information.
 */
class EgaDvHighlight @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private fun setTextClickable() {
        findViewById<TextView>(R.id.ega_component_dv_highlight_text).apply {
            movementMethod = LinkMovementMethod.getInstance()
        }
        findViewById<TextView>(R.id.ega_component_dv_highlight_text).apply {
            setLinkTextColor(ContextCompat.getColor(context, R.color.ega_action_01))
        }
    }

    /**
     * The title of the text view.
     */
    var title: String?
        get() = findViewById<TextView>(R.id.ega_component_dv_highlight_title).text.toString()
        set(value) {
            findViewById<TextView>(R.id.ega_component_dv_highlight_title).apply {
                this.text = value
            }
        }

    /**
     * The text of the text view as a spanned; underlines are stripped when it is set.
     * Spans may take advantage of 'setSpan'.
     */
    var text: Spanned?
        get() = findViewById<TextView>(R.id.ega_component_dv_highlight_text).text as Spanned
        set(value) {
            val textView = findViewById<TextView>(R.id.ega_component_dv_highlight_text)
            textView.text = value
            // Runs after every set, because new text brings new underline spans.
            textView.stripUnderlines()
        }

    init {
        inflate(context, R.layout.ega_common_component_dv_highlight, this)
        // This must run before any text is set. With a movement method, TextView stores every text
        // as Spannable, which the cast in the text getter relies on; links also become tappable.
        setTextClickable()
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.EgaDvHighlight, 0, 0)
        // A missing title attribute gives an empty title.
        title = typedArray.getString(R.styleable.EgaDvHighlight_ega_title) ?: ""
        text = typedArray.getString(R.styleable.EgaDvHighlight_ega_text)?.let {
            // TwineUtils parses the raw attribute string into spans. A missing attribute sets null
            // text.
            TwineUtils.getSpanned(it)
        }
        typedArray.recycle()
    }
}
