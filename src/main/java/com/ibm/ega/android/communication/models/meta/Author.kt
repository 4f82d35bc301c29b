/*
 * Maps raw author strings on resources to a sealed Author hierarchy. The companion extension
 * String?.author() sorts a key into Hospital, Insurance, the EGA or User singletons, or Unknown.
 * The internal isTK/isCentral/isHEK/isViactiv checks compare the stored string against four of the
 * insurance keys, and CertificateService relies on them to pick a public key. Every subclass is
 * Serializable through the base class.
 */
package com.ibm.ega.android.communication.models.meta

import java.io.Serializable

/**
 * Author of a resource.
 */
sealed class Author(open val author: String? = null):Serializable {
    /**
     * Plain, case-sensitive string equality on the stored value, so the check ignores which
     * subclass holds it; a null author makes all four checks false.
     */
    internal fun isTK() = author == KEY_EXTERNAL_TK
    internal fun isCentral() = author == KEY_EXTERNAL_CENTRAL
    internal fun isHEK() = author == KEY_EXTERNAL_HEK
    internal fun isViactiv() = author == KEY_EXTERNAL_VIACTIV
    /**
     * The property is nullable, but author() only builds Insurance and Hospital with one of the
     * listed non-null keys.
     */
    data class Insurance(override val author: String?) : Author(author)

    data class Hospital(override val author: String?) : Author(author)

    //EGA
    object EGA : Author("EGA")

    //User
    object User : Author("USER")

    //Unknown
    data class Unknown(override val author: String? = null) : Author(author)

    /**
     * Possible values
     */
    companion object {
        /**
         * Matches the exact, case-sensitive string; for example "EXTERNAL_TK" gives
         * Insurance("EXTERNAL_TK"), "EGA" gives the EGA object, while "external_tk" or null fall
         * through to Unknown(this), which keeps the original value.
         */
        fun String?.author(): Author {
            return when (this) {
                //hospital
                KEY_EXTERNAL_AGAPLESION,
                KEY_EXTERNAL_KLINIKUM_BS,
                KEY_EXTERNAL_GENO,
                KEY_EXTERNAL_UKSH,
                KEY_EXTERNAL_HELIOS,
                KEY_EXTERNAL_UNIMED,
                KEY_EXTERNAL_ASKLEPIOS,
                KEY_EXTERNAL_MZG,
                KEY_EXTERNAL_RKH,
                KEY_EXTERNAL_RZV,
                KEY_EXTERNAL_UKA,
                KEY_EXTERNAL_UKD,
                KEY_EXTERNAL_UKE,
                KEY_EXTERNAL_UKH,
                KEY_EXTERNAL_UKT,
                KEY_EXTERNAL_UMG,
                KEY_EXTERNAL_UMR,
                KEY_EXTERNAL_VIVANTES -> Hospital(this)
                //insurance
                KEY_EXTERNAL_VIACTIV,
                KEY_EXTERNAL_CENTRAL,
                KEY_EXTERNAL_BARMER,
                KEY_EXTERNAL_SAMPLE,
                KEY_EXTERNAL_SIGNAL,
                KEY_EXTERNAL_DKV,
                KEY_EXTERNAL_HEK,
                KEY_EXTERNAL_KBS,
                KEY_EXTERNAL_TK -> Insurance(this)
                //EGA
                KEY_EGA -> EGA
                //User
                KEY_USER -> User
                else -> Unknown(this)
            }
        }

        /*
        Hospitals
         */
        private const val KEY_EXTERNAL_AGAPLESION = "EXTERNAL_AGAPLESION"
        /**
         * The key constants are private, so author() is the only way to turn them into an Author.
         * A hospital key added here must also be listed in the hospital branch above, or it
         * classifies as Unknown.
         */
        private const val KEY_EXTERNAL_KLINIKUM_BS = "EXTERNAL_KLINIKUM_BS"
        private const val KEY_EXTERNAL_GENO = "EXTERNAL_GENO"
        private const val KEY_EXTERNAL_UKSH = "EXTERNAL_UKSH"
        private const val KEY_EXTERNAL_HELIOS = "EXTERNAL_HELIOS"
        private const val KEY_EXTERNAL_UNIMED = "EXTERNAL_UNIMED"
        private const val KEY_EXTERNAL_ASKLEPIOS = "EXTERNAL_ASKLEPIOS"
        private const val KEY_EXTERNAL_MZG = "EXTERNAL_MZG"
        private const val KEY_EXTERNAL_RKH = "EXTERNAL_RKH"
        private const val KEY_EXTERNAL_RZV = "EXTERNAL_RZV"
        private const val KEY_EXTERNAL_UKA = "EXTERNAL_UKA"
        private const val KEY_EXTERNAL_UKD = "EXTERNAL_UKD"
        private const val KEY_EXTERNAL_UKE = "EXTERNAL_UKE"
        private const val KEY_EXTERNAL_UKH = "EXTERNAL_UKH"
        private const val KEY_EXTERNAL_UKT = "EXTERNAL_UKT"
        private const val KEY_EXTERNAL_UMG = "EXTERNAL_UMG"
        private const val KEY_EXTERNAL_UMR = "EXTERNAL_UMR"
        private const val KEY_EXTERNAL_VIVANTES = "EXTERNAL_VIVANTES"

        /*
        Insurances
         */
        private const val KEY_EXTERNAL_VIACTIV = "EXTERNAL_VIACTIV"
        /**
         * The VIACTIV, CENTRAL, HEK and TK keys are also read by the is-checks, so changing one
         * changes both classification and the key lookup in CertificateService.
         */
        private const val KEY_EXTERNAL_CENTRAL = "EXTERNAL_CENTRAL"
        private const val KEY_EXTERNAL_BARMER = "EXTERNAL_BARMER"
        private const val KEY_EXTERNAL_SAMPLE = "EXTERNAL_SAMPLE"
        private const val KEY_EXTERNAL_SIGNAL = "EXTERNAL_SIGNAL"
        private const val KEY_EXTERNAL_DKV = "EXTERNAL_DKV"
        private const val KEY_EXTERNAL_HEK = "EXTERNAL_HEK"
        private const val KEY_EXTERNAL_KBS = "EXTERNAL_KBS"
        private const val KEY_EXTERNAL_TK = "EXTERNAL_TK"

        /*
        EGA
         */
        private const val KEY_EGA = "EGA"

        /**
         * Author key of the user.
         */
        const val KEY_USER = "USER"

    }
}
