/*
 * A paragraph component with an optional title and rich text, whose two properties update and show
 * or hide their views whenever they are assigned. The init block inflates the layout and makes
 * links in the text clickable before reading any XML attributes. The attributes may set the title,
 * the text (converted to a Spanned through TwineUtils), centred gravity and a maximum line count.
 * Because the attributes are applied through the same properties, XML and code share a single
 * update path.
 */
package com.ibm.health.ui

import android.content.Context
import android.content.res.TypedArray
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ibm.health.ui.util.TwineUtils
import com.ibm.health.ui.util.stripUnderlines
import kotlinx.android.synthetic.main.ega_common_component_fs_paragraph.view.*
import kotlin.properties.Delegates

class EgaFsParagraph @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * With Int.MAX_VALUE as the default, the text has no effective line cap when the attribute
         * is absent.
         */
        private const val DEFAULT_TEXT_LINE_LIMIT = Int.MAX_VALUE
    }

    var title: String? by Delegates.observable<String?>(null) { _, _, newTitle ->
        ega_component_fs_paragraph_title.text = newTitle
        // A null or blank title hides the title view completely rather than leaving an empty gap.
        ega_component_fs_paragraph_title.visibility = if (newTitle.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    var text: Spanned? by Delegates.observable<Spanned?>(null) { _, _, newText ->
        ega_component_fs_paragraph_text.text = newText
        ega_component_fs_paragraph_text.stripUnderlines()
        // The text view is hidden when the new text is null or blank.
        ega_component_fs_paragraph_text.visibility = if (newText.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    init {
        inflate(context, R.layout.ega_common_component_fs_paragraph, this)
        // Link spans in the text only respond to taps once LinkMovementMethod is installed.
        ega_component_fs_paragraph_text.movementMethod = LinkMovementMethod.getInstance()
        ega_component_fs_paragraph_text.setLinkTextColor(ContextCompat.getColor(context, R.color.ega_action_01))
        // Attributes are read after inflation, since assigning title and text runs observers that
        // reference the inflated views.
        setupAttributes(attrs)
    }

    private fun setupAttributes(attrs: AttributeSet?) {
        // attrs is null when the view is created from code, and in that case every default is
        // kept.
        attrs?.let {
            val attributes = context.obtainStyledAttributes(attrs, R.styleable.EgaFsParagraph, 0, 0)
            // An absent attribute leaves the title at null, so the observer never runs and the
            // view keeps its inflated state.
            attributes.getString(R.styleable.EgaFsParagraph_ega_title)?.let {
                title = it
            }

            attributes.getString(R.styleable.EgaFsParagraph_ega_text)?.let {
                // The raw string is converted into a Spanned, and assigning it triggers the text
                // observer.
                text = TwineUtils.getSpanned(it)
            }

            setTextAlignment(attributes)

            val maxLines = attributes.getInteger(R.styleable.EgaFsParagraph_ega_text_lines_limit, DEFAULT_TEXT_LINE_LIMIT)
            // For example, a limit of 3 caps the text at three lines, while the default applies no
            // limit.
            ega_component_fs_paragraph_text.maxLines = maxLines

            attributes.recycle()
        }
    }

    private fun setTextAlignment(attributes: TypedArray) {
        val textCentered = attributes.getBoolean(R.styleable.EgaFsParagraph_ega_center_text, false)
        // Centring is opt-in with a default of false, so otherwise the gravity set by the layout
        // stays in place.
        if (textCentered) centerText()
    }

    private fun centerText() {
        ega_component_fs_paragraph_text.gravity = Gravity.CENTER
    }

}
