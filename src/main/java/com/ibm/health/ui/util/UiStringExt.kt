/*
 * Converts twine markup into HTML and parses it into a Spanned in legacy mode. Bold tags, newlines
 * and [c=hex] color tags become HTML tags before parsing.
 */
package com.ibm.health.ui.util

import android.text.Spanned
import androidx.core.text.HtmlCompat

private val linkRegex = "^(.*)#(.*)::(.*)#(.*)$".toRegex()

internal fun String.twineToSpanned(): Spanned {
    var spanned = convertBoldTags().convertColorTags().toSpanned()
    // A link match rebuilds the string from the raw input, so bold and color tags are not
    // converted then.
    linkRegex.matchEntire(this)?.destructured?.let { (pre, word, link, post) ->
        spanned = "$pre <a href=\"$link\">$word<a/> $post".toSpanned()
    }
    return spanned
}

internal fun String.convertBoldTags(): String {
    return this.replace("[b]", "<b>", ignoreCase = true)
        .replace("[/b]", "</b>", ignoreCase = true).replace("\n", "<br>", ignoreCase = true)
}

internal fun String.toSpanned(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)

// [c=FF0000]text[/c] -> <font color="#FF0000">text</font>
internal fun String.convertColorTags(): String {
    // The lazy groups pair each [c=..] with its nearest following [/c], so "[c=00FF00]a[/c]b[/c]"
    // colors only "a".
    return "\\[c=(.*?)](.*?)\\[/c]".toRegex().replace(this) {
        "<font color=\"#${it.groupValues[1]}\">${it.groupValues[2]}</font>"
    }
}
