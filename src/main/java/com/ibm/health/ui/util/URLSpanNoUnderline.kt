/*
 * A URLSpan that keeps the link styling from super and then turns the underline off.
 */
package com.ibm.health.ui.util

import android.text.TextPaint
import android.text.style.URLSpan

internal class URLSpanNoUnderline(url: String) : URLSpan(url) {
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }
}
