/*
 * A single-line text label styled as a status badge, with a leading icon, a colored background and
 * end ellipsizing. The init block fixes padding, text size and line behavior, then applies an
 * optional type attribute from XML. setType maps one of four type constants to a text color,
 * background and icon, and the two protocol types also supply default text when none is set. Any
 * other value clears the background and icon.
 */
package com.ibm.health.ui

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import androidx.annotation.DrawableRes
import androidx.annotation.IntDef
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.ibm.health.ui.util.readAttributes

class HuiBadge @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int= 0) :
        AppCompatTextView(context, attrs, defStyle) {

    companion object {
        const val PERMISSION_MEMBER_TYPE = 0
        const val WARNING_TYPE = 1
        const val PROTOCOL_SUCCESS_TYPE = 2
        const val PROTOCOL_ERROR_TYPE = 3

        /**
         * Source-only retention: the IntDef lets lint flag setType calls with ints outside the
         * four constants, but nothing is checked at runtime.
         */
        @Retention(value = AnnotationRetention.SOURCE)
        @IntDef(PERMISSION_MEMBER_TYPE, WARNING_TYPE, PROTOCOL_SUCCESS_TYPE,
                PROTOCOL_ERROR_TYPE)
        annotation class HuiBadgeViewType
    }

    init {
        context.resources.apply {
            // The start padding is reused as the gap between the icon and the text.
            val padding = getDimensionPixelSize(R.dimen.ega_badge_padding_start)
            setPadding(padding, 0, getDimensionPixelSize(R.dimen.ega_badge_padding_end), 0)
            compoundDrawablePadding = padding
            // getDimension already returns pixels, so the size is passed with the pixel unit to
            // avoid scaling it a second time.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimension(R.dimen.ega_badge_text_size))
            isSingleLine = true
            ellipsize = TextUtils.TruncateAt.END
        }

        attrs?.readAttributes(R.styleable.HuiBadge, context) {
            // Without a type attribute the default -1 reaches setType and falls to the else
            // branch, leaving the badge with no background and no icon.
            getInt(R.styleable.HuiBadge_type, -1).let(::setType)
        }
    }

    fun setType(@HuiBadgeViewType type: Int) {
        when (type) {
            PERMISSION_MEMBER_TYPE -> {
                setTextColor(ContextCompat.getColor(context, R.color.ega_ui_01))
                setBackgroundResource(R.drawable.ega_label_permission_member_bg)
                setIconRes(R.drawable.ega_ic_permission_member)
            }
            WARNING_TYPE -> {
                setTextColor(ContextCompat.getColor(context, R.color.ega_text_05))
                setBackgroundResource(R.drawable.ega_label_warning_bg)
                setIconRes(R.drawable.ega_ic_warning)
            }
            PROTOCOL_SUCCESS_TYPE -> {

                // Text from XML is set by the superclass constructor before init runs, so it
                // survives here; the default string is only used when the text is null or blank.
                if (text.isNullOrBlank()) {
                    setText(R.string.ega_protocol_item_status_success)
                }

                setTextColor(ContextCompat.getColor(context, R.color.ega_ui_01))
                setBackgroundResource(R.drawable.ega_label_protocol_item_success_bg)
                setIconRes(R.drawable.ega_ic_checkmark)
            }
            PROTOCOL_ERROR_TYPE -> {
                if (text.isNullOrBlank()) {
                    setText(R.string.ega_protocol_item_status_error)
                }

                setTextColor(ContextCompat.getColor(context, R.color.ega_text_05))
                setBackgroundResource(R.drawable.ega_label_warning_bg)
                setIconRes(R.drawable.ega_ic_close)
            }
            else -> {
                // The text color is left as it was, so switching from a typed badge to an unknown
                // type keeps the previous color.
                background = null
                setIconRes(0)
            }
        }
    }

    private fun setIconRes(@DrawableRes iconRes: Int) {
        // Only the start slot is set; passing 0 removes the icon because zero means no drawable.
        setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0)
    }
}
