/*
 * Turns twine strings of the form first#anchor::href#last into Spanned text with a link, and
 * parses strings that don't match the whole pattern as plain HTML. Because '.' does not match a
 * line break, any string containing a newline takes the plain HTML path.
 */
package com.ibm.health.ega.ui.common.util

import android.text.Spanned

class TwineUtils {
    companion object {
        private val linkRegex = """^(.*)#(.*)::(.*)#(.*)$""".toRegex()

        private val twineLinkRegex = """^(.*)#(.*)::(?:\$0)?#(.*)$""".toRegex()

        fun getSpanned(twineString: String): Spanned {
            // The [b] and [c=...] conversion only survives when no link matches, since a match
            // rebuilds the result from the raw groups; "See #terms::page#now" gives first "See ",
            // anchor "terms", href "page" and last "now".
            var result = twineString.convertBoldTags().convertColorTags().toSpanned()
            // extract the parts of the pattern out of the complete sentence and reassemble them with HTML
            // to make the anchor actually renderable
            linkRegex.matchEntire(twineString)?.let { match ->
                val firstPart = match.groupValues[1]
                val anchorText = match.groupValues[2]
                val href = match.groupValues[3]
                val lastPart = match.groupValues[4]
                result =
                    "$firstPart <a href=\"$href\">$anchorText<a/> $lastPart".toSpanned()
            }
            return result
        }

        fun toDisplayText(twineString: String): Spanned {
            var result = twineString.toSpanned()
            // The part between :: and # must be empty or the literal $0, so the href written here
            // stays empty.
            twineLinkRegex.matchEntire(twineString)?.let { match ->
                val firstPart = match.groupValues[1]
                val anchorText = match.groupValues[2]
                val lastPart = match.groupValues[3]
                result = "$firstPart <a href= >$anchorText <a/> $lastPart".toSpanned()
            }
            return result
        }

        fun combineWithLink(twineString: String, link: String): Spanned {
            var result = twineString.toSpanned()
            twineLinkRegex.matchEntire(twineString)?.let { match ->
                val firstPart = match.groupValues[1]
                val anchorText = match.groupValues[2]
                val lastPart = match.groupValues[3]
                result = "$firstPart <a href=\"$link\">$anchorText<a/> $lastPart".toSpanned()
            }
            return result
        }
    }
}
