/*
 * Renders twine markup strings as Spanned HTML. A string matching pre#word::target#post becomes
 * text with an anchor on word, and any other string is converted as it stands.
 */
package com.ibm.health.ui.util

import android.text.Spanned

class TwineUtils {

    companion object {
        private val linkRegex = "^(.*)#(.*)::(.*)#(.*)$".toRegex()
        private val twineLinkRegex = "^(.*)#(.*)::(?:\\$0)?#(.*)$".toRegex()

        fun getSpanned(twineString: String): Spanned {
            var spanned = twineString.convertBoldTags().convertColorTags().toSpanned()
            // When the link form matches, the anchor string is built from the raw input, so bold
            // and color tags are converted only when there is no link.
            linkRegex.matchEntire(twineString)?.destructured?.let { (pre, word, link, post) ->
                spanned = "$pre <a href=\"$link\">$word<a/> $post".toSpanned()
            }
            return spanned
        }

        fun toDisplayText(twineString: String): Spanned {
            var spanned = twineString.toSpanned()
            // The pattern allows an empty target or a literal "$0" after "::". For example, "See
            // #here::#now" gives an anchor on "here" followed by "now".
            twineLinkRegex.matchEntire(twineString)?.destructured?.let { (pre, word, link) ->
                spanned = "$pre <a href= >$word <a/> $link".toSpanned()
            }
            return spanned
        }

        fun combineWithLink(twineString: String, link: String): Spanned {
            var spanned = twineString.toSpanned()
            // This matches like toDisplayText, but the anchor points at the given link.
            twineLinkRegex.matchEntire(twineString)?.destructured?.let { (pre, word, link2) ->
                spanned = "$pre <a href=\"$link\">$word<a/> $link2".toSpanned()
            }
            return spanned
        }
    }
}
