/*
 * Inflates a card layout with an icon, a title, a subtitle and a count text into this
 * LinearLayout, and fills it from optional XML attributes through the same setters callers use.
 * The child views are looked up by id on every access and are internal, so code in the same module
 * can reach them directly. The count text shows only for a positive count, and the click action
 * applies to the whole card.
 */
package com.ibm.health.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ibm.health.ui.util.readAttributes

/**
 * HuiActionCard is a custom HUI view that presents a card with an icon,
 *       title, subtitle and badge number.
 *
 * Inherits from LinearLayout.
 */
class HuiActionCard @JvmOverloads constructor(context: Context,
                                              attrs: AttributeSet? = null,
                                              defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.ega_common_component_action_card, this)

        // Null attrs skip this block, and so does each missing attribute, which leaves the
        // inflated layout's defaults in place.
        attrs?.readAttributes(R.styleable.EgaActionCard, context) { typedArray ->
            typedArray.getString(R.styleable.EgaActionCard_ega_title)?.let {
                setTitle(it)
            }
            typedArray.getString(R.styleable.EgaActionCard_ega_subtitle)?.let {
                setSubtitle(it)
            }
            typedArray.getDrawable(R.styleable.EgaActionCard_ega_icon)?.let {
                setIcon(it)
            }
        }
    }

    internal val titleTextView: TextView
        get() = findViewById(R.id.ega_action_card_title)

    internal val subtitleTextView: TextView
        get() = findViewById(R.id.ega_action_card_subtitle)

    internal val iconImageView: ImageView
        get() = findViewById(R.id.ega_action_card_icon)

    internal val badgeCountTextView: TextView
        get() = findViewById(R.id.ega_action_card_message_count_text)

    fun setTitle(title: String) {
        titleTextView.text = title
    }

    fun setSubtitle(subtitle: String) {
        subtitleTextView.text = subtitle
    }

    fun setIcon(drawable: Drawable?) {
        iconImageView.setImageDrawable(drawable)
    }

    fun setBadgeCount(count: Int) {
        // For a count of 5 the text shows "5". Zero or any negative count hides the view and
        // leaves its old text unchanged.
        if (count > 0) {
            badgeCountTextView.visibility = View.VISIBLE
            badgeCountTextView.text = count.toString()
        } else badgeCountTextView.visibility = View.GONE
    }

    fun setClickAction(action: (View) -> Unit) {
        setOnClickListener { action(it) }
    }

}
