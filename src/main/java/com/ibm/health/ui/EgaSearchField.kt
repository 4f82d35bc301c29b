/*
 * Wraps a text field with a clear button, exposes its text and hint as properties and forwards
 * every edit to an optional callback. Construction inflates the layout, applies the XML text and
 * hint, then attaches the clear, editor-action and text listeners. focus shows the keyboard and
 * then scrolls the field into view. loseFocus and the Done key both clear focus and hide the
 * keyboard.
 */
package com.ibm.health.ui

import android.content.Context
import android.graphics.Rect
import android.text.Editable
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.ibm.health.ui.listeners.SimpleTextWatcher
import com.ibm.health.ui.util.hideKeyboard
import com.ibm.health.ui.util.showKeyboard

class EgaSearchField @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        const val KEYBOARD_ANIMATION_DELAY = 100L
        /**
         * Extra pixels added to the field's height in the visible-rectangle request, leaving room
         * below the field.
         */
        const val VIRTUAL_EDIT_TEXT_HEIGHT = 20
    }

    /**
     * Backed only by the EditText. Setting it fires the text watcher, so the change callback also
     * runs for programmatic changes, including the clear button.
     */
    var text: String
        get() = findViewById<EditText>(R.id.ega_search_field_value).text.toString()
        set(value) {
            findViewById<EditText>(R.id.ega_search_field_value).setText(value)
        }

    var hint: String
        get() = findViewById<EditText>(R.id.ega_search_field_value).hint.toString()
        set(value) {
            findViewById<EditText>(R.id.ega_search_field_value).hint = value
        }
    private var onTextChangeAction: ((text: String) -> Unit)? = null

    init {
        View.inflate(context, R.layout.ega_common_component_search_field, this)

        // Text set here is applied before the watcher is attached and before any callback can be
        // registered, so XML text never reaches onTextChangeAction.
        context.theme.obtainStyledAttributes(attrs, R.styleable.EgaSearchField, 0, 0).apply {

            getString(R.styleable.EgaSearchField_ega_text)?.let {
                text = it
            }

            getString(R.styleable.EgaSearchField_ega_hint)?.let {
                hint = it
            }

        }.recycle()

        findViewById<ImageView>(R.id.ega_search_field_clear).setOnClickListener {
            text = ""
        }
        initFieldValueEditTextListener()
    }

    fun focus() {
        focusWithKeyboard()

    }

    fun loseFocus() {
        findViewById<EditText>(R.id.ega_search_field_value).clearFocus()
        hideKeyboard()
    }

    fun setOnTextChangedAction(action: (String) -> Unit) {
        onTextChangeAction = action
    }

    private fun focusWithKeyboard() {
        findViewById<EditText>(R.id.ega_search_field_value).requestFocus()
        context.showKeyboard(findViewById(R.id.ega_search_field_value))

        // Delayed so the scroll request runs after the keyboard has started to appear. The
        // rectangle is in the field's own coordinates and extends VIRTUAL_EDIT_TEXT_HEIGHT past
        // its bottom.
        findViewById<EditText>(R.id.ega_search_field_value).postDelayed({
            val rect = Rect(
                0, 0,
                findViewById<EditText>(R.id.ega_search_field_value).width,
                findViewById<EditText>(R.id.ega_search_field_value).height + VIRTUAL_EDIT_TEXT_HEIGHT
            )
            findViewById<EditText>(R.id.ega_search_field_value).requestRectangleOnScreen(rect)
        }, KEYBOARD_ANIMATION_DELAY)

    }

    private fun initFieldValueEditTextListener() {
        findViewById<EditText>(R.id.ega_search_field_value).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                this.loseFocus()
                true
            } else {
                false
            }
        }
        findViewById<EditText>(R.id.ega_search_field_value).addTextChangedListener(object : SimpleTextWatcher {
            override fun afterTextChanged(editable: Editable) {
                onTextChangeAction?.invoke(editable.toString())
            }
        })
    }

    private fun hideKeyboard() {
        context.hideKeyboard(findViewById<EditText>(R.id.ega_search_field_value).windowToken)
    }
}
