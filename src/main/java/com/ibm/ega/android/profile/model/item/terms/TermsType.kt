/*
 * Models the fixed set of terms documents as singleton subtypes. fromString and toString convert
 * each one to and from its string form, and each also maps to an endpoint path segment.
 */
package com.ibm.ega.android.profile.model.item.terms

sealed class TermsType {
    internal object DataProtection : TermsType()
    internal object Agb : TermsType()
    internal object VendorInformation : TermsType()
    internal object Faq : TermsType()

    companion object {
        private const val DATA_PROTECTION_STRING_REP = "DATA_PROTECTION"
        private const val AGB_STRING_REP = "AGB"
        private const val VENDOR_INFORMATION = "VENDOR_INFORMATION"
        private const val FAQ = "FAQ"

        @Throws(IllegalArgumentException::class)
        fun fromString(string: String) : TermsType {
            // Matching is exact and case-sensitive, so "agb" or an empty string throws instead of
            // falling back to a default.
            return when(string) {
                DATA_PROTECTION_STRING_REP -> DataProtection
                AGB_STRING_REP -> Agb
                VENDOR_INFORMATION -> VendorInformation
                FAQ -> Faq
                else -> throw IllegalArgumentException("unexpected string $string")
            }
        }
    }

    /**
     * Computed once per singleton while it is constructed. Because the class is sealed, the when
     * is exhaustive and needs no else branch.
     */
    val endpoint: String = when (this) {
        is DataProtection -> "datenschutz"
        is Agb -> "agb"
        is VendorInformation -> "imprint"
        is Faq -> "faq"
    }

    internal val fileName = ".json"
    internal val pageName = ".html"

    override fun toString(): String {
        return when (this) {
            DataProtection -> DATA_PROTECTION_STRING_REP
            Agb -> AGB_STRING_REP
            VendorInformation -> VENDOR_INFORMATION
            Faq -> FAQ
        }
    }
}
