/*
 * Inflates a single tag row and tints the text's leading drawable with the action colour; setText
 * fills the label afterwards.
 */
package com.ibm.health.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.ibm.health.ui.util.setColorFilter

class EgaMedicalCaseTag @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0

) : ConstraintLayout(context, attrs, defStyleAttr){

    init {
        View.inflate(context, R.layout.ega_common_medical_case_tag, this)

        // Relative drawables come in start, top, end, bottom order, so the first slot is the start
        // drawable; it may be null, and then the tint is skipped.
        val tvDrawables = findViewById<TextView>(R.id.ega_medical_case_tag_tv).compoundDrawablesRelative
        tvDrawables.firstOrNull()?.let {
            it.setColorFilter(context, R.color.ega_action_01)
        }

    }

    fun setText(text: String) {
        findViewById<TextView>(R.id.ega_medical_case_tag_tv).text = text
    }

}
