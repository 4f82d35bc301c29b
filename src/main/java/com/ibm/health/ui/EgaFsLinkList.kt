/*
 * A LinearLayout-based link row that inflates its own layout into itself and then applies the
 * ega_title, ega_subtitle and ega_icon_color XML attributes. The title and subtitle properties
 * write straight through to child TextViews and read back from them rather than from their backing
 * fields. iconColor tints the icon with a color filter. Inflation in init has to come before
 * attribute setup, because every setter finds its child view by id.
 */
package com.ibm.health.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.ibm.health.ui.util.setOrHideIfEmpty
import kotlin.jvm.JvmOverloads

class EgaFsLinkList @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        @ColorRes
        private val defaultIconColor = R.color.ega_text_02
    }

    var title: String? = null
        get() {
            // Reads the displayed text, so the getter reflects the view rather than the backing
            // field. In the layout editor it reports an empty string instead.
            return if (!this.isInEditMode) {
                val titleTextView =
                    findViewById<TextView>(R.id.ega_component_fs_link_list_title)
                titleTextView.text.toString()
            } else
                ""

        }
        set(value) {
            field = value
            if (!this.isInEditMode) {
                val titleTextView =
                    findViewById<TextView>(R.id.ega_component_fs_link_list_title)
                titleTextView.text = value
            }
        }

    var subtitle: String? = null
        get() {
            return if (!this.isInEditMode) {
                val subtitleTextView =
                    findViewById<TextView>(R.id.ega_component_fs_link_list_subtitle)
                subtitleTextView.text.toString()
            } else
                ""
        }
        set(value) {
            field = value
            if (!this.isInEditMode) {
                val subtitleTextView =
                    findViewById<TextView>(R.id.ega_component_fs_link_list_subtitle)
                subtitleTextView.setOrHideIfEmpty(
                    value,
                    findViewById<TextView>(R.id.ega_component_fs_link_list_subtitle)
                )
            }
        }

    /**
     * The initializer only stores the default color in the field and does not call the setter. No
     * filter is applied until something assigns iconColor, such as setupAttributes when XML
     * attributes are present.
     */
    var iconColor: Int = ContextCompat.getColor(context, defaultIconColor)
        set(@ColorInt value) {
            field = value

            findViewById<ImageView>(R.id.ega_component_fs_link_list_icon).setColorFilter(value)
        }

    init {
        initInflate()
        setupAttributes(attrs)
    }

    private fun initInflate() {
        inflate(context, R.layout.ega_common_component_fs_link_list, this)
    }

    private fun setupAttributes(attrs: AttributeSet?) {
        // With no AttributeSet nothing is applied, so title, subtitle and icon tint keep whatever
        // the inflated layout defines.
        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.EgaFsLinkList, 0, 0).apply {
                getString(R.styleable.EgaFsLinkList_ega_title)?.run {
                    title = this
                }

                getString(R.styleable.EgaFsLinkList_ega_subtitle)?.run {
                    subtitle = this
                }

                iconColor = getColor(
                    R.styleable.EgaFsLinkList_ega_icon_color,
                    ContextCompat.getColor(context, defaultIconColor)
                )
            }.recycle()
        }
    }
}
