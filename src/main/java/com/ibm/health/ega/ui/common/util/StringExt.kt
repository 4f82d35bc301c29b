package com.ibm.health.ega.ui.common.util

import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.N
import android.text.Html
import android.text.Html.FROM_HTML_MODE_LEGACY
import android.text.Spanned

/**
 * Remaps our String dynamic font information to HTML tags.
 */
fun String.convertBoldTags(): String {
    // Matching ignores case, so "[B]" converts too. Newlines become <br> because HTML would
    // collapse them.
    return replace("[b]", "<b>", true).replace("[/b]", "</b>", true).replace("\n", "<br>", true)
}

@Suppress("DEPRECATION")
fun String.toSpanned(): Spanned {
    return when {
        // FROM_HTML_MODE_LEGACY on API 24+ keeps the same parsing as the deprecated
        // single-argument call.
        SDK_INT >= N -> Html.fromHtml(
            this,
            FROM_HTML_MODE_LEGACY
        )
        else -> Html.fromHtml(this)
    }
}

/**
 * Remaps our String dynamic font information to HTML tags.
 */
fun String.convertColorTags(): String {
    // The groups are non-greedy, so several colour spans in one string convert separately, e.g.
    // "[c=FF0000]x[/c]" becomes <font color="#FF0000">x</font>.
    return replace("""\[c=(.*?)](.*?)\[/c]""".toRegex()) { matchResult ->
        """<font color="#${matchResult.groupValues[1]}">${matchResult.groupValues[2]}</font>"""
    }
}

/**
 * Will truncate the given [String] on a specifiable [limit] and add the [postFix] to it so it does
 * never break the [limit]. If the length of the [String] is less or equal to the given [limit] it
 * is returned unchanged.
 */
fun String.ellipsize(limit: Int, postFix: String = "...") =
    if (length > limit) substring(
        0,
        limit - postFix.length
    ) + postFix else this

fun String.padWithChar(paddingChar: Char, count: Int): String {
    when {
        length == 0 -> throw IllegalStateException("Cannot pad String, it's null or empty!")
        count == length -> throw IllegalArgumentException("Count parameter must be less than the String length!")
    }
    return buildString {
        for (i in 1..this@padWithChar.length) {
            append(this@padWithChar[i - 1])
            if (i % count == 0) {
                append(paddingChar)
            }
        }
    }
}

/**
 * A comma counts as the decimal separator both on input and in the locale-formatted output, e.g.
 * "1,256" with precision 2 gives 1.26. Unparseable input formats as "null" and so yields null.
 */
fun String.toDoubleWithPrecision(precision: Int): Double? =
    "%.${precision}f".format(replace(",", ".").toDoubleOrNull())
        .replace(",", ".").toDoubleOrNull()

/**
 * Returns given string itself if it not blank, null otherwise.
 */
fun String?.takeIfNotBlank(): String? {
    return if (this.isNullOrBlank()) null else this
}
