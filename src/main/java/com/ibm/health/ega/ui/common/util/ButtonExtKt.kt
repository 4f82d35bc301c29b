/*
 * Restyles a button as primary or secondary by setting both its text appearance and its background
 * drawable, so either call fully overrides the other.
 */
package com.ibm.health.ega.ui.common.util

import android.widget.Button

import androidx.core.widget.TextViewCompat

import com.ibm.health.ega.ui.R

fun Button.setPrimary() {
        TextViewCompat.setTextAppearance(this, R.style.EgaButton_Primary)
        setBackgroundResource(R.drawable.ega_common_button_primary_background)
}

fun Button.setSecondary() {
    TextViewCompat.setTextAppearance(this, R.style.EgaButton_Secondary)
    setBackgroundResource(R.drawable.ega_common_button_secondary_background)
}
