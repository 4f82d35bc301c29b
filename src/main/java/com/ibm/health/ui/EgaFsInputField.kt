/*
 * A labelled single-field text input widget that inflates its own layout and switches which child
 * views are shown between a hint-only look and a title-plus-value look. The current look is chosen
 * by setState, which the property setters, focus changes and click handlers all call, so that the
 * child views' visibility and the clear button's click handler always follow the latest mode. When
 * isEditable is false, an overlay action area is shown, the cursor is hidden, and an empty value
 * hides the whole widget. Text, clear and focus events are passed on to optional caller callbacks.
 */
package com.ibm.health.ui

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Rect
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ibm.health.ui.listeners.DecimalTextWatcher
import com.ibm.health.ui.listeners.SimpleTextWatcher
import com.ibm.health.ui.util.hideKeyboard
import com.ibm.health.ui.util.showKeyboard
import com.ibm.health.ui.util.toVisibility
import kotlin.jvm.JvmOverloads

/**
 * Custom EgaFsInputField widget built on the ConstraintLayout.
 */
class EgaFsInputField @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * FILLED and UNFILLED pick between showing the title with the value or only the hint; ENABLED
     * turns display-only mode on and DISABLED turns it off.
     */
    enum class State {
        FILLED,
        UNFILLED,
        ENABLED,
        DISABLED,
    }

    companion object {
        /**
         * Milliseconds to wait before scrolling the focused field into view.
         */
        const val KEYBOARD_ANIMATION_DELAY = 100L
        /**
         * Extra pixels added below the field's bounds when asking parents to scroll it on screen.
         */
        const val VIRTUAL_EDIT_TEXT_HEIGHT = 20
        const val DEFAULT_MAX_LENGTH = 100
        const val DEFAULT_MAX_LINE_NUMBER = 1
    }

    private val fieldValueEditText: EditText
    /**
     * Each callback is null until its setter is called; a null callback is skipped.
     */
    private var onTextChangeAction: ((text: String) -> Unit)? = null
    private var onClearAction: (() -> Unit)? = null
    private var onFocusChangeAction: ((hasFocus: Boolean) -> Unit)? = null

    var hint: String = ""
        get() {
            // Reads the hint view directly, so the backing field set below is never returned.
            return findViewById<TextView>(R.id.ega_fs_input_field_hint).text.toString()
        }
        set(value: String) {
            field = value
            findViewById<TextView>(R.id.ega_fs_input_field_hint).text = value
        }

    var title: String = ""
        get() {
            return findViewById<TextView>(R.id.ega_fs_input_field_title).text.toString()
        }
        set(value: String) {
            field = value
            findViewById<TextView>(R.id.ega_fs_input_field_title).text = value
        }

    /**
     * The getter reads the live EditText text, not the backing field.
     */
    var fieldValue: String = ""
        get() {
            return fieldValueEditText.text.toString()
        }
        set(value: String) {
            field = value
            fieldValueEditText.setText(value)
            // The widget is made visible first; it is hidden again only when the value is empty
            // and the field is not editable.
            visibility = VISIBLE
            if (value.isEmpty()) {
                if (!isEditable) {
                    visibility = GONE
                }
            } else {
                // An empty value on an editable field leaves the current mode unchanged.
                setState(State.FILLED)
            }
        }

    var isEditable: Boolean = true
        set(value: Boolean) {
            field = value
            // false switches on display-only mode (ENABLED); true switches it off (DISABLED),
            // which then re-picks FILLED or UNFILLED.
            if (!value) {
                setState(State.ENABLED)
            } else {
                setState(State.DISABLED)
            }
        }

    var maxLength: Int = DEFAULT_MAX_LENGTH
        set(value: Int) {
            field = value
            // Replaces every input filter on the EditText with a single length filter. Because the
            // setter only runs from setupAttributes, an instance created without attrs gets no
            // length filter here.
            val filterArray: Array<InputFilter> = arrayOf(InputFilter.LengthFilter(value))
            fieldValueEditText.filters = filterArray
        }

    var maxLineNumber: Int = DEFAULT_MAX_LINE_NUMBER
        set(value: Int) {
            field = value
            fieldValueEditText.maxLines = value
        }

    init {
        initInflate()
        // The layout must be inflated before this lookup, and the EditText must be assigned before
        // setupAttributes, because the property setters use it.
        fieldValueEditText = findViewById(R.id.ega_fs_input_field_value)
        // Gives each instance's inner EditText its own id. Otherwise several widgets built from
        // the same layout would save and restore view state under one shared key.
        fieldValueEditText.id = generateViewId()
        this.setupAttributes(attrs)
        setState(if (fieldValue.isNotEmpty()) State.FILLED else State.UNFILLED)
        initConstraintLayoutListener()
        initFieldValueEditTextListener()
        // Until the next setState call, this listener is the one on the clear icon; any later
        // setState replaces it.
        initFieldClearListener()
        initFieldActionAreaListener()
    }

    fun setOnTextChangedAction(action: (text: String) -> Unit) {
        onTextChangeAction = action
    }

    fun setOnClearAction(action: () -> Unit) {
        onClearAction = action
    }

    fun setOnFocusChangedAction(action: (hasFocus: Boolean) -> Unit) {
        onFocusChangeAction = action
    }

    fun setDecimalNumber() {
        fieldValueEditText.inputType = InputType.TYPE_CLASS_NUMBER
        fieldValueEditText.keyListener = DigitsKeyListener.getInstance("0123456789,.")
        // Each call adds another DecimalTextWatcher, so repeated calls stack watchers.
        fieldValueEditText.addTextChangedListener(DecimalTextWatcher())
    }

    fun setPhoneNumberInputOnly() {
        fieldValueEditText.inputType = InputType.TYPE_CLASS_PHONE
    }

    fun setInputType(inputType: Int) {
        fieldValueEditText.inputType = inputType
    }

    private fun initInflate() {
        inflate(context, R.layout.ega_common_component_fs_input_field, this)
    }

    private fun setupAttributes(attrs: AttributeSet?) {
        if (attrs != null) {
            val typedArray: TypedArray = context.obtainStyledAttributes(
                attrs, R.styleable.EgaFsInputField, 0, 0
            )
            val hint: String? = typedArray.getString(R.styleable.EgaFsInputField_ega_hint)
            val title: String? = typedArray.getString(R.styleable.EgaFsInputField_ega_title)
            val fieldValue: String? = typedArray.getString(R.styleable.EgaFsInputField_ega_value)
            // Defaults of 100 and 1 match DEFAULT_MAX_LENGTH and DEFAULT_MAX_LINE_NUMBER.
            val maxLength: Int = typedArray.getInt(R.styleable.EgaFsInputField_ega_max_length, 100)
            val maxLineNumber: Int =
                typedArray.getInt(R.styleable.EgaFsInputField_ega_max_line_number, 1)
            val isEditable: Boolean =
                typedArray.getBoolean(R.styleable.EgaFsInputField_ega_is_editable, true)
            val inputType: Int =
                typedArray.getInt(R.styleable.EgaFsInputField_ega_input_type, InputType.TYPE_CLASS_TEXT)

            hint?.let { this.hint = it }
            title?.let { this.title = it }
            // The value is applied while isEditable still has its default of true, so an empty
            // value here does not hide the widget.
            fieldValue?.let { this.fieldValue = it }
            this.maxLength = maxLength
            this.maxLineNumber = maxLineNumber
            this.isEditable = isEditable
            // Applied last, so this input type overrides any earlier setting.
            fieldValueEditText.inputType = inputType

            // The TypedArray is recycled only after every attribute has been read.
            typedArray.recycle()
        }
    }

    private fun initFieldActionAreaListener() {
        findViewById<View>(R.id.ega_fs_input_field_action_area).setOnClickListener {
            // The area is visible only in display-only mode. There the widget's own click handler
            // does nothing, so the click reaches only a listener a caller may have set on the
            // widget.
            performClick()
        }
    }

    private fun initFieldClearListener() {
        findViewById<ImageView>(R.id.ega_fs_input_field_clear).setOnClickListener {
            fieldValue = ""
            loseFocus()
        }
    }

    private fun initConstraintLayoutListener() {
        // A caller calling setOnClickListener on this widget replaces this handler, and tapping
        // will then no longer focus the field.
        setOnClickListener {
            if (isEditable) {
                setState(State.FILLED)
                focusWithKeyboard()
            }
        }
    }

    private fun initFieldValueEditTextListener() {
        fieldValueEditText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                // Only an empty field falls back to the hint look on blur; a non-empty field stays
                // FILLED.
                if (fieldValue.isEmpty()) {
                    setState(State.UNFILLED)
                }
                hideKeyboard()
            }
            onFocusChangeAction?.invoke(hasFocus)
        }

        fieldValueEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                loseFocus()
            }
            // Returning false lets the IME's default handling of the action still run.
            false
        }

        fieldValueEditText.addTextChangedListener(object : SimpleTextWatcher {
            override fun afterTextChanged(s: Editable) {
                findViewById<ImageView>(R.id.ega_fs_input_field_clear)
                    .visibility = (s.isNotEmpty()).toVisibility()
                onTextChangeAction?.invoke(s.toString())
            }
        })
    }

    private fun setState(mode: State) {
        when (mode) {
            State.FILLED -> filledMode()
            State.UNFILLED -> unfilledMode()
            State.ENABLED -> enableDisplayOnlyMode()
            State.DISABLED -> disableDisplayOnlyMode()
        }
    }

    private fun setClearFieldOnClickListenerWithFunction(function: () -> Unit) {
        findViewById<ImageView>(R.id.ega_fs_input_field_clear).setOnClickListener { function() }
    }

    private fun unfilledMode() {
        findViewById<TextView>(R.id.ega_fs_input_field_hint).visibility = View.VISIBLE
        findViewById<TextView>(R.id.ega_fs_input_field_title).visibility = View.INVISIBLE
        fieldValueEditText.visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.ega_fs_input_field_clear).visibility = View.INVISIBLE
        // In the hint look, tapping the clear icon acts like tapping the widget, which focuses an
        // editable field.
        setClearFieldOnClickListenerWithFunction { performClick() }
    }

    private fun filledMode() {
        findViewById<TextView>(R.id.ega_fs_input_field_hint).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.ega_fs_input_field_title).visibility = View.VISIBLE
        fieldValueEditText.visibility = View.VISIBLE
        // Non-editable fields never show the clear icon; editable ones show it only when there is
        // text.
        findViewById<ImageView>(R.id.ega_fs_input_field_clear).visibility = if (isEditable) {
            (fieldValue.isNotEmpty()).toVisibility()
        } else {
            View.INVISIBLE
        }
        setClearFieldOnClickListenerWithFunction {
            // Clearing an editable field leaves the mode unchanged. showHintIfNotFocused then
            // switches to the hint look only if the field is not focused, and the callback runs
            // last.
            fieldValue = ""
            showHintIfNotFocused()
            onClearAction?.invoke()
        }
    }

    private fun enableDisplayOnlyMode() {
        findViewById<View>(R.id.ega_fs_input_field_action_area).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.ega_fs_input_field_clear).visibility = View.GONE
        fieldValueEditText.isCursorVisible = false
    }

    private fun disableDisplayOnlyMode() {
        findViewById<View>(R.id.ega_fs_input_field_action_area).visibility = View.GONE
        // Leaving display-only mode re-applies FILLED or UNFILLED, which sets the clear icon's
        // visibility and handler again.
        setState(if (fieldValue.isNotEmpty()) State.FILLED else State.UNFILLED)
        fieldValueEditText.isCursorVisible = true
    }

    private fun focusWithKeyboard() {
        fieldValueEditText.requestFocus()
        context.showKeyboard(fieldValueEditText)

        // Scroll the field into view once the keyboard has had time to appear
        fieldValueEditText.postDelayed({
            // For example, a 48-pixel-high field asks for the rectangle from 0 to 68, so 20 pixels
            // below it are also brought on screen.
            val rect = Rect(0, 0, fieldValueEditText.width, fieldValueEditText.height + VIRTUAL_EDIT_TEXT_HEIGHT)
            fieldValueEditText.requestRectangleOnScreen(rect)
        }, KEYBOARD_ANIMATION_DELAY)
    }

    private fun loseFocus() {
        fieldValueEditText.clearFocus()
        fieldValueEditText.isEnabled = false
        // The field is switched off and straight back on, so it ends up enabled.
        fieldValueEditText.isEnabled = true
        hideKeyboard()
    }

    private fun hideKeyboard() {
        context.hideKeyboard(fieldValueEditText.windowToken)
    }

    private fun showHintIfNotFocused() {
        // A focused field keeps the title-and-value look even when empty, until it loses focus.
        if (!fieldValueEditText.hasFocus()) {
            setState(State.UNFILLED)
        }
    }
}
