package com.ibm.health.ega.ui.common.util

import android.view.View

/**
 * Clicks go through SafeClickListener rather than straight to onSafeClick.
 */
fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) = setOnClickListener(
    SafeClickListener {
        onSafeClick(it)
    }
)
