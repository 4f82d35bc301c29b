/*
 * Builds a block by inflating a layout with an icon, a title, a subtitle, an extra subtitle line
 * and a wrapping badge container, then applying fixed padding and a background from resources.
 * Optional XML attributes go through the same public setters that callers use, and each child view
 * is fetched by id whenever it is needed instead of being cached. After each addBadgeViews call,
 * the container and the title are shown or hidden together, depending on whether any badge exists.
 */
package com.ibm.health.ui

import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.flexbox.FlexboxLayout
import com.ibm.health.ui.util.readAttributes
import android.content.Context

/**
 * HuiAccessBlock is a custom HUI view that presents an icon, title, subtitle and badge views.
 *
 * Built using ConstraintLayout.
 */
class HuiAccessBlock @JvmOverloads constructor(context: Context,
                                               attrs: AttributeSet? = null,
                                               defStyleAttr: Int = 0): ConstraintLayout(context,
                                                                                         attrs,
                                                                                         defStyleAttr) {
    
    init {
        ConstraintLayout.inflate(context, R.layout.ega_common_component_access_block, this)
        resources.apply {
            val paddingStart = getDimensionPixelSize(R.dimen.ega_hui_access_block_padding_start)
            val paddingTop = getDimensionPixelSize(R.dimen.ega_hui_access_block_padding_top)
            val paddingEnd = getDimensionPixelSize(R.dimen.ega_hui_access_block_padding_end)
            val paddingBottom = getDimensionPixelSize(R.dimen.ega_hui_access_block_padding_bottom)
            // This runs after the superclass constructor has applied the XML attributes, so these
            // resource paddings replace any padding set in the layout. The background assignment
            // below replaces an XML background in the same way.
            setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom)
        }
        background = ContextCompat.getDrawable(context, R.drawable.ega_common_access_block_bg)

        // With no attributes this block is skipped and the inflated layout's defaults stay. Each
        // absent attribute is also skipped, so only the given values reach the setters.
        attrs?.readAttributes(R.styleable.HuiAccessBlock, context) { typedArray ->
            typedArray.getString(R.styleable.HuiAccessBlock_ega_title)?.let {
                setTitle(it)
            }
            typedArray.getString(R.styleable.HuiAccessBlock_ega_subtitle)?.let {
                setSubtitle(it)
            }
            typedArray.getString(R.styleable.HuiAccessBlock_ega_subtitle_information)?.let {
                setSubtitleInfo(it)
            }
            typedArray.getDrawable(R.styleable.HuiAccessBlock_ega_icon)?.let {
                setIcon(it)
            }
        }
    }

    /**
     * These getters have no backing field and call findViewById on each access. That is why the
     * init block above can use them through the setters before they are declared.
     */
    private val titleTextView: TextView
        get() = findViewById(R.id.ega_access_block_title)

    private val subtitleTextView: TextView
        get() = findViewById(R.id.ega_access_block_subtitle)

    private val subtitleInfoTextView: TextView
        get() = findViewById(R.id.ega_access_block_subtitle_info)

    private val iconImageView: ImageView
        get() = findViewById(R.id.ega_access_block_icon)

    private val badgeContainer: FlexboxLayout
        get() = findViewById(R.id.ega_access_block_container)


    /**
     * Public API
     */

    fun setTitle(title: String) {
        titleTextView.text = title
    }

    fun setSubtitle(subtitle: String) {
        subtitleTextView.text = subtitle
    }

    fun setSubtitleInfo(subtitleInfo: String) {
        subtitleInfoTextView.text = subtitleInfo
    }

    fun setIcon(drawable: Drawable?) {
        iconImageView.setImageDrawable(drawable)
    }

    fun setIcon(@DrawableRes drawableRes: Int) {
        iconImageView.setImageResource(drawableRes)
    }

    private fun addBadgeView(badgeText: String, @HuiBadge.Companion.HuiBadgeViewType type: Int) {
        val badgeView = HuiBadge(context).apply {
            setType(type)
            text = badgeText
        }
        val marginPx = resources.getDimensionPixelSize(R.dimen.ega_grid_one)
        val height = resources.getDimensionPixelSize(R.dimen.ega_badge_height)
        val params = FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, height)
        // Each badge gets a top and end margin of ega_grid_one and a fixed ega_badge_height, while
        // its width wraps the text.
        params.setMargins(0, marginPx,  marginPx, 0)
        badgeContainer.addView(badgeView, params)
    }

    fun addBadgeViews(badges: List<String>, @HuiBadge.Companion.HuiBadgeViewType type: Int) {
        // Blank entries are dropped, so ["A", " ", "B"] adds two badges. Badges from earlier calls
        // stay, because nothing is removed here.
        badges.forEach {text ->
            if (text.isNotBlank()) {
                addBadgeView(text, type)
            }
        }
        updateContainerVisibility()

    }

    fun clearBadgeViews() {
        // Visibility is not recomputed here, so the container and the title keep their current
        // visibility until addBadgeViews runs again.
        badgeContainer.removeAllViews()
    }

    fun setIconClickAction(action: (View) -> Unit) {
        iconImageView.setOnClickListener { action(it) }
    }

    private fun updateContainerVisibility() {
        // An empty list, or one with only blank strings, and no earlier badges leaves zero
        // children, which hides both the container and the title.
        if (badgeContainer.childCount == 0) {
            badgeContainer.visibility = View.GONE
            findViewById<TextView>(R.id.ega_access_block_title).visibility = View.GONE
        } else {
            badgeContainer.visibility = View.VISIBLE
            findViewById<TextView>(R.id.ega_access_block_title).visibility = View.VISIBLE
        }
    }
    
}
