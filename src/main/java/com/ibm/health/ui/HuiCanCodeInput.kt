/*
 * A six-box code entry in which each box is meant to hold one character. A watcher on each field
 * trims extra input to the newly typed character, moves focus to the next box, and after the last
 * box clears focus and hides the keyboard. After every change the boxes are joined and reported
 * through onInputUpdate together with a validity flag. Validity only compares the joined length
 * with the number of boxes, so it holds once every box has a character.
 */
package com.ibm.health.ui

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

class HuiCanCodeInput @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Called on every text change in any box, including the nested change caused by the trimming
     * setText below.
     */
    var onInputUpdate: ((input: String, isValid: Boolean) -> Unit)? = null
    var onInfoButtonClick: (() -> Unit)? = null

    private val infoButton get() = findViewById<ImageView>(R.id.code_info)
    internal val inputFields get() = arrayOf<EditText>(
        findViewById(R.id.code_input_1),
        findViewById(R.id.code_input_2),
        findViewById(R.id.code_input_3),
        findViewById(R.id.code_input_4),
        findViewById(R.id.code_input_5),
        findViewById(R.id.code_input_6)
    )

    /**
     * The boxes are joined in order with empty ones adding nothing; for example "1", "2", "", "4",
     * "5", "6" gives "12456", length 5, which isValid rejects.
     */
    private val CAN: String
        get() = inputFields.joinToString("") { input ->
            input.text.toString()
        }

    val isValid: Boolean
        get() = isValid(CAN)

    init {
        inflate(context, R.layout.ega_hui_can_code_input, this)

        infoButton.setOnClickListener {
            onInfoButtonClick?.invoke()
        }

        inputFields.forEachIndexed { index, editText ->
            editText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val text = s.toString()

                    // Keep a single character per field and move focus to the next one
                    if (text.length > 1) {
                        // The character at start is the one just typed: a box holding "4" that
                        // gets "7" appended reads "47" with start 1, so it becomes "7". That
                        // setText fires this watcher again with one character, which moves focus
                        // and reports, and then the outer call reports again.
                        editText.setText(text[start].toString())
                    } else if (text.isNotEmpty()) {
                        if (index + 1 < inputFields.size) {
                            inputFields[index + 1].requestFocus()
                        } else {
                            inputFields.last().clearFocus()
                            val imm = ContextCompat.getSystemService(context, InputMethodManager::class.java)
                            // Any view in the same window can supply the token; the focus_stealer
                            // view is used for it.
                            imm?.hideSoftInputFromWindow(
                                findViewById<View>(R.id.focus_stealer).windowToken,
                                0
                            )
                        }
                    }

                    // Read after any trimming, so the reported code holds at most one character
                    // per box.
                    val input = CAN
                    onInputUpdate?.invoke(input, isValid(input))
                }
            })
        }
    }

    fun isValid(can: String): Boolean {
        // Only characters are counted, not checked for digits; six filled boxes give length 6,
        // which equals the six fields and passes.
        return can.length == inputFields.size
    }
}
