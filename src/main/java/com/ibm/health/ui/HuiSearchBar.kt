/*
 * A single-line text field styled as a search bar. The init block sets colors, a default search
 * icon, the background, uniform padding, a length cap and plain text input without suggestions,
 * and then lets an ega_icon attribute replace the icon. Every edit is passed as the whole current
 * text to the action stored by setOnTextChangedAction.
 */
package com.ibm.health.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.util.TypedValue
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.ibm.health.ui.listeners.SimpleTextWatcher
import com.ibm.health.ui.util.readAttributes

/**
 * Search bar that can have an icon and custom text.
 * By default the search bar background drawable is applied as the background.
 * By default icon is used as compound drawable.
 * ### Example:
 * ```xml
 * <com.ibm.health.ui.HuiSearchBar
 * android:id="@+id/search_bar"
 * android:layout_width="match_parent"
 * android:layout_height="match_parent" />
 * ```
 * ### Attributes which are normally settable via "app:" namespace:
 *
 * @attr ega_icon drawable used as icon and shown at the left of the search bar
 * @see setIcon
 */
class HuiSearchBar @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null
) : AppCompatEditText(context, attr) {

    /**
     * Stays null until setOnTextChangedAction is called, so edits made before then reach no
     * action.
     */
    private var onTextChangeAction: ((String) -> Unit)? = null

    var maxLength: Int = 0
        set(value) {
            field = value
            // Replaces the whole filter array, so any InputFilter set earlier is dropped; with the
            // default of 60, input stops at 60 characters.
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(field))
        }

    init {
        setTextColor(ContextCompat.getColor(context, R.color.ega_hui_text_1))
        setHintTextColor(ContextCompat.getColor(context, R.color.ega_hui_text_2))
        // The default icon is set before attributes are read, so a declared ega_icon overrides it.
        setIcon(R.drawable.ega_hui_ic_search)
        background = ContextCompat.getDrawable(context, R.drawable.ega_hui_search_bar_bg)
        val padding = resources
            .getDimensionPixelSize(R.dimen.ega_hui_search_bar_padding)
        setPadding(padding, padding, padding, padding)
        // The same pixel value pads all four sides and separates the icon from the text.
        compoundDrawablePadding = padding
        maxLength = DEFAULT_MAX_LENGTH
        setSingleLine()
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        initFieldValueEditTextListener()
        // getDimension already returns pixels, so the unit is COMPLEX_UNIT_PX to keep the size
        // from being scaled a second time.
        setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.resources.getDimension(R.dimen.ega_material_text_body1)
        )
        attr?.apply {
            readAttributes(R.styleable.HuiSearchBar, context) {
                getDrawable(R.styleable.HuiSearchBar_ega_icon)?.let { setIcon(it) }
            }
        }
    }

    fun setOnTextChangedAction(action: (String) -> Unit) {
        onTextChangeAction = action
    }

    /**
     * Puts the drawable at the left and clears the top, right and bottom compound drawables; null
     * removes the icon.
     */
    fun setIcon(drawable: Drawable?) = setCompoundDrawablesWithIntrinsicBounds(
        drawable,
        null,
        null,
        null
    )

    fun setIcon(@DrawableRes iconRes: Int) = setIcon(
        ContextCompat.getDrawable(
            context,
            iconRes
        )
    )

    private fun initFieldValueEditTextListener() = addTextChangedListener(object : SimpleTextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            super.beforeTextChanged(s, start, count, after)
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            super.onTextChanged(s, start, before, count)
        }

        override fun afterTextChanged(s: Editable) {
            // Passes the full text after each change, not just the changed span.
            onTextChangeAction?.invoke(s.toString())
        }
    })

    companion object {
        private const val DEFAULT_MAX_LENGTH = 60
    }
}
