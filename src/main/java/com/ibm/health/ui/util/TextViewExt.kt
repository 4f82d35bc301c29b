/*
 * Extensions that restyle a TextView and its text: links keep their URL but lose the underline,
 * the start drawable gets a tint, and empty text hides a chosen view.
 */
package com.ibm.health.ui.util

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.SpannableString
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

internal fun TextView.stripUnderlines() {
    // The copy into a SpannableString makes the spans editable. Each URLSpan is then swapped for a
    // URLSpanNoUnderline over the same range, and the copy is assigned back.
    val text = SpannableString(this.text)
    val spans = text.getSpans(0, text.length, URLSpan::class.java)
    for (span in spans) {
        val start = text.getSpanStart(span)
        val end = text.getSpanEnd(span)
        text.removeSpan(span)
        val urlSpanNoUnderline = URLSpanNoUnderline(span.url)
        text.setSpan(urlSpanNoUnderline, start, end, 0)
    }
    this.text = text
}

internal fun TextView.drawableColor(@ColorRes color: Int) {
    // Only the start drawable is tinted. With no start drawable set, the safe call skips the
    // assignment.
    compoundDrawablesRelative.firstOrNull()?.colorFilter =
        PorterDuffColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_ATOP)
}

// Hides the given view, or this TextView when none is given, if the text is empty.
internal fun TextView.setOrHideIfEmpty(string: String?, view: View? = null) {
    this.text = string
    val visibility = if (string.isNullOrEmpty()) View.GONE else View.VISIBLE
    if (view != null) view.visibility = visibility else this.visibility = visibility
}
