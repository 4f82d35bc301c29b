/*
 * A dropdown-style field that shows only a hint while empty, and a title plus value once filled,
 * swapping its trailing icon between a forward arrow and a clear button. Setting fieldValue drives
 * that switch through filledMode and unfilledMode. Those methods also rebind the icon's click
 * handler, so the icon either forwards to performClick or empties the value and then calls the
 * action given to setOnClearAction. The text properties are read back from the child views rather
 * than from their backing fields.
 */
package com.ibm.health.ui

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.InputFilter
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ibm.health.ui.util.hideKeyboard
import kotlinx.android.synthetic.main.ega_common_component_fs_picker_field.view.*

/**
 * A custom FS picker field, for displaying the necessary info in single-select dropdown menu
 */
class EgaFsPickerField @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    companion object {
        /**
         * Used both as the initial maxLength and as the fallback when the ega_max_length attribute
         * is absent.
         */
        private const val DEFAULT_MAX_LENGTH = 100
    }

    // On-clear action
    private var onClearAction: (() -> Unit)? = null

    // The getter reads the hint view, so the stored field is only written and never read back.
    var hint: String = ""
        get() = ega_fs_picker_field_hint.text.toString()
        set(value) {
            field = value
            ega_fs_picker_field_hint.text = value
        }

    var title: String = ""
        get() = ega_fs_picker_field_title.text.toString()
        set(value) {
            field = value
            ega_fs_picker_field_title.text = value
        }

    // An empty string switches to the hint-only layout with the arrow icon; any other text, such
    // as "A", shows the title and value and turns the icon into a clear button.
    var fieldValue: String = ""
        get() = ega_fs_picker_field_value.text.toString()
        set(value) {
            field = value
            ega_fs_picker_field_value.setText(value)
            if (value.isNotEmpty()) {
                filledMode()
            } else {
                unfilledMode()
            }
        }

    // Only toggles the visibility of the action area and the icon; the setter is not run at
    // construction, where enableDisplayOnlyMode shows both instead.
    var isEditable: Boolean = true
        set(value) {
            field = value
            if (value) {
                enableEditMode()
            } else {
                disableEditMode()
            }
        }

    // Replaces the value view's whole filter array with a single LengthFilter, so any other
    // InputFilter set earlier on that view is dropped.
    var maxLength: Int = DEFAULT_MAX_LENGTH
        set(value) {
            field = value
            val filterArray = arrayOf<InputFilter>(InputFilter.LengthFilter(value))
            ega_fs_picker_field_value.filters = filterArray
        }

    init {
        // Inflation must come first because every property setter below writes to the inflated
        // child views.
        inflate(context, R.layout.ega_common_component_fs_picker_field, this)
        // Starts from the empty layout so the icon already has its arrow and click handler even
        // when no ega_value attribute is given.
        unfilledMode()
        context.theme.obtainStyledAttributes(attrs, R.styleable.EgaFsPickerField, 0, 0).apply {
            hint = getString(R.styleable.EgaFsPickerField_ega_hint) ?: ""
            title = getString(R.styleable.EgaFsPickerField_ega_title) ?: ""
            fieldValue = getString(R.styleable.EgaFsPickerField_ega_value) ?: ""
            maxLength = getInt(R.styleable.EgaFsPickerField_ega_max_length, DEFAULT_MAX_LENGTH)
            // The typed array must be recycled after the last attribute is read.
            recycle()
        }
        // When focus is lost, an empty value falls back to the hint layout and the soft keyboard
        // is dismissed.
        ega_fs_picker_field_value.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                if (fieldValue.isEmpty()) {
                    unfilledMode()
                }
                hideKeyboard()
            }
        }
        // Clicks on the action area go to the component's own click listener, so callers register
        // one listener on the whole field.
        ega_fs_picker_field_action_area.setOnClickListener {
            performClick()
        }
        enableDisplayOnlyMode()
        // Tints the trailing icon with ega_text_02; SRC_ATOP keeps the icon's shape and replaces
        // its color.
        ega_fs_picker_field_clear.setColorFilter(
            PorterDuffColorFilter(
                ContextCompat.getColor(context, R.color.ega_text_02), PorterDuff.Mode.SRC_ATOP
            )
        )
    }

    private fun enableDisplayOnlyMode() {
        ega_fs_picker_field_action_area.visibility = View.VISIBLE
        ega_fs_picker_field_clear.visibility = View.VISIBLE
    }

    private fun disableEditMode() {
        ega_fs_picker_field_action_area.visibility = View.GONE
        ega_fs_picker_field_clear.visibility = View.GONE
    }

    private fun enableEditMode() {
        ega_fs_picker_field_action_area.visibility = View.VISIBLE
        ega_fs_picker_field_clear.visibility = View.VISIBLE
    }

    private fun unfilledMode() {
        ega_fs_picker_field_hint.visibility = View.VISIBLE
        ega_fs_picker_field_title.visibility = View.INVISIBLE
        ega_fs_picker_field_value.visibility = View.INVISIBLE
        ega_fs_picker_field_clear.setImageDrawable(context.getDrawable(R.drawable.ega_common_ic_field_arrow_right))
        ega_fs_picker_field_clear.setOnClickListener {
            performClick()
        }
    }

    private fun filledMode() {
        ega_fs_picker_field_hint.visibility = View.INVISIBLE
        ega_fs_picker_field_title.visibility = View.VISIBLE
        ega_fs_picker_field_value.visibility = View.VISIBLE
        ega_fs_picker_field_clear.setImageDrawable(context.getDrawable(R.drawable.ega_common_ic_cancel))
        ega_fs_picker_field_clear.setOnClickListener {
            // Assigning an empty value runs unfilledMode, which restores the arrow icon and
            // rebinds this click to performClick before the callback is invoked.
            fieldValue = ""
            onClearAction?.invoke()
        }
    }

    /**
     * Hides keyboard out from [ega_fs_picker_field_value].
     */
    private fun hideKeyboard() {
        context.hideKeyboard(ega_fs_picker_field_value.windowToken)
    }

    fun setOnClearAction(action: () -> Unit) {
        onClearAction = action
    }
}
