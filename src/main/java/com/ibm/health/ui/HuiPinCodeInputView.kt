package com.ibm.health.ui

import android.content.Context
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.text.Editable
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ibm.health.ui.listeners.SimpleTextWatcher
import com.ibm.health.ui.util.setOrHideIfEmpty
import com.ibm.health.ui.util.toVisibility

/**
 * The custom view component which represents pin code input field with title, show hide display state button and optional info button.
 */
class HuiPinCodeInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Callback that will be called on input update. It returns boolean flag where "true" parameter means
     * the entered pin code is valid and "false" parameter means that it is not.
     */
    var onInputUpdate: ((Boolean) -> Unit)? = null

    /**
     * These getters call findViewById on every access and return null before the layout is
     * inflated.
     */
    private val securityImageButton
        get() = findViewById<ImageButton>(R.id.pin_code_show_hide_button)

    private val infoImageButton
        get() = findViewById<ImageButton>(R.id.pin_code_info_button)

    private val pinCodeEditText
        get() = findViewById<EditText>(R.id.pin_code_input_field)

    /**
     * Text input of pin code input field.
     */
    var pinCodeText
        get() = pinCodeEditText.text.toString()
        set(value) = pinCodeEditText.setText(value)

    private var errorText
        get() = findViewById<TextView>(R.id.pin_code_error_text).text.toString()
        set(value) {
            findViewById<TextView>(R.id.pin_code_error_text).setOrHideIfEmpty(value)
        }

    private var isErrorState = false
    private var isSecurityState = true

    /**
     * The layout must be inflated before the attributes are applied, because setupAttributes looks
     * up child views that only exist after initInflate.
     */
    init {
        initInflate()
        setupAttributes(attrs)
    }

    private fun initInflate() {
        inflate(context, R.layout.ega_hui_pin_code_view, this)
        securityImageButton.setOnClickListener {
            changeInputType()
        }
        pinCodeEditText.addTextChangedListener(object : SimpleTextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                super.beforeTextChanged(s, start, count, after)
            }

            // A null sequence is checked as an empty string, which always reports invalid.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                onInputUpdate?.invoke(isValid(s?.toString() ?: ""))
            }

            // Any edit clears a shown error, including text set through pinCodeText, so set the
            // text before calling enableErrorState if the error should stay visible.
            override fun afterTextChanged(s: Editable) {
                if (isErrorState) {
                    disableErrorState()
                }
            }
        })
    }

    private fun changeInputType() {
        // While isSecurityState is true the text is masked and the button shows the icon that
        // reveals it.
        if (isSecurityState) {
            pinCodeEditText.transformationMethod = HideReturnsTransformationMethod.getInstance()
            // Moves the cursor to the end after the transformation method is swapped.
            pinCodeEditText.setSelection(pinCodeEditText.text.length)
            securityImageButton.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ega_ic_eye_hide
                )
            )
            isSecurityState = false

        } else {
            pinCodeEditText.transformationMethod = PasswordTransformationMethod.getInstance()
            pinCodeEditText.setSelection(pinCodeEditText.text.length)
            securityImageButton.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ega_ic_eye_show
                )
            )
            isSecurityState = true
        }
    }

    private fun setupAttributes(attrs: AttributeSet?) {
        // With no attrs, neither default visibility constant is applied, and both buttons keep the
        // visibility given in the layout.
        if (attrs != null) {
            val array = context.obtainStyledAttributes(
                attrs, R.styleable.HuiPinCodeInputView, 0, 0
            )
            array.getString(R.styleable.HuiPinCodeInputView_ega_title)?.let {
                findViewById<TextView>(R.id.pin_code_title_text).text = it
            }
            array.getString(R.styleable.HuiPinCodeInputView_ega_text)?.let {
                // This runs during construction while onInputUpdate is still null, so the initial
                // text never reaches the callback.
                pinCodeText = it
            }
            infoImageButton.visibility = array.getBoolean(
                R.styleable.HuiPinCodeInputView_ega_info_button_visibility,
                DEFAULT_INFO_IMAGE_BUTTON_VISIBILITY
            ).toVisibility()

            securityImageButton.visibility = array.getBoolean(
                R.styleable.HuiPinCodeInputView_ega_security_button_visibility,
                DEFAULT_SECURITY_IMAGE_BUTTON_VISIBILITY
            ).toVisibility()
            // The TypedArray is recycled once all values are read and must not be used afterwards.
            array.recycle()
        }
    }

    /**
     * Set action for information button.
     * @param action  invoke additional action when pin code info button is clicked
     */
    fun setInfoButtonAction(action: (View) -> Unit) {
        // Replaces any action set earlier, so only the most recent one runs.
        infoImageButton.setOnClickListener {
            action.invoke(it)
        }
    }

    /**
     * Shows the given error message and marks the pin code input field as erroneous.
     */
    fun enableErrorState(@StringRes error: Int = R.string.ega_wrong_pin_code_message) {
        errorText = context.getString(error)
        pinCodeEditText.setBackgroundResource(R.drawable.ega_hui_input_field_error_bg)
        isErrorState = true
    }

    /**
     * Hides the error message and restores the default pin code input field background.
     */
    fun disableErrorState() {
        errorText = ""
        pinCodeEditText.setBackgroundResource(R.drawable.ega_hui_input_field_bg)
        isErrorState = false
    }

    /**
     * Checks pin code validity according to its length.
     * @return true if pin code is at least six characters long.
     */
    fun isPinValid(): Boolean = isValid(pinCodeText)

    /**
     * Checks input pin code validity according to its length.
     * @param pinCode entered string value of pin code.
     * @return true if pin code is at least six characters long.
     */
    private fun isValid(pinCode: String) = pinCode.length > MIN_NUMBER_COUNT

    companion object {
        const val DEFAULT_SECURITY_IMAGE_BUTTON_VISIBILITY = true
        const val DEFAULT_INFO_IMAGE_BUTTON_VISIBILITY = false
        const val MIN_NUMBER_COUNT = 5
    }
}
