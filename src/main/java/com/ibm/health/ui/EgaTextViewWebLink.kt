package com.ibm.health.ui

import android.content.Context
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.ibm.health.ui.util.TwineUtils
import com.ibm.health.ui.util.stripUnderlines

/**
 * EgaTextViewWebLink is a text view object that can contain hyperlinks inline.
 *
 * It inherits from and works the same way as a normal TextView, except it will
 * automatically pass the [LinkMovementMethod] and will set the link color to the
 * ega_action_01 color, or to the ega_link_color attribute if given.
 *
 * LINKS
 * Links can be defined in any of three ways:
 *   1) In XML, using the ega_title attribute
 *   2) In code set the [title] property to a SpannableString containing hyperlinks, or
 *   3) In code, using any of the helper methods like [setLinkableTelephoneNumber] or [setLink]
 *
 * Also inherits whatever other properties and styles that AppCompatTextView has.
 */
class EgaTextViewWebLink @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(
    context,
    attrs,
    defStyleAttr
) {

    /**
     * The cast throws if the view's text is not a Spanned.
     */
    var title: Spanned
        get() = this.text as Spanned
        set(value) {
            setText(value)
            // Runs after setText so it works on the text the view now holds, not on the value
            // passed in.
            stripUnderlines()
        }

    init {
        
        // Activate links.
        movementMethod = LinkMovementMethod.getInstance()
        // Default link color; the ega_link_color attribute read below replaces it when given.
        setLinkTextColor(ContextCompat.getColor(context, R.color.ega_action_01))

        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.EgaTextViewWebLink,
            0, 0
        ).apply {
            // Null when ega_title is absent, in which case the title is left as it is.
            val value = getString(R.styleable.EgaTextViewWebLink_ega_title)
            if (value != null) {
                title = TwineUtils.toDisplayText(value)
            }
            // Note: Other styles are already defined inherited by TextView
            setLinkTextColor(
                getColor(
                    R.styleable.EgaTextViewWebLink_ega_link_color,
                    ContextCompat.getColor(context, R.color.ega_action_01) // default
                )
            )

            // The TypedArray must not be read after this call, so it comes after the last
            // attribute read.
            recycle()

        }
    }
    
    /**
     * Set the text as a phone number. Because a phone number is not a URL, code is needed to
     * present the number as a hyperlink which when tapped, will launch the phone dialer with
     * a pre-populated number.
     */
    fun setLinkableTelephoneNumber(phoneNumber: String) {
        // Twine with label and link joined by "::", e.g. "0800123" gives "#0800123::tel:0800123#":
        // the number is shown and links to the dialer.
        val twine = "#$phoneNumber::tel:$phoneNumber#"
        title = TwineUtils.getSpanned(twine)
    }

    /**
     * Set the text as url label and url.
     */
    fun setLink(twineString: String, link: String) {
        title = TwineUtils.combineWithLink(twineString, link)
    }
}
