/*
 * Holds XML element and attribute names as compile-time string constants, grouped by the kind of
 * element they belong to. The tag names are matched against element names. Each attribute group
 * lists the names used on one element.
 */
package com.ibm.ega.medicationplanxml.legacy.parser

/**
 * Constants, required for the processing of the data-matrix payload
 */
internal object SerializationApiImplConstants {
    // Supported tags
    const val TAG_O = "O"
    const val TAG_M = "M"
    const val TAG_MP = "MP"
    const val TAG_P = "P"
    const val TAG_A = "A"
    const val TAG_S = "S"
    const val TAG_W = "W"
    const val TAG_R = "R"
    const val TAG_X = "X"

    // MedicationPlan attributes
    const val ATTR_MP_V = "v"
    /**
     * The name "p" recurs in several groups. This causes no clash because attribute names are
     * looked up only on the current element, as the converter's readers do with getAttributeValue.
     */
    const val ATTR_MP_P = "p"
    const val ATTR_MP_Z = "z"
    const val ATTR_MP_A = "a"
    /**
     * XML names are case-sensitive, so this uppercase "U" is a different attribute from a
     * lowercase "u".
     */
    const val ATTR_MP_U = "U"
    const val ATTR_MP_L = "l"

    // General information attributes
    const val ATTR_O_B = "b"
    const val ATTR_O_P = "p"
    const val ATTR_O_C = "c"
    const val ATTR_O_AI = "ai"
    const val ATTR_O_X = "x"
    const val ATTR_O_W = "w"
    const val ATTR_O_H = "h"
    const val ATTR_X_T = "t"

    // Patients attributes
    const val ATTR_P_V = "v"
    /**
     * Names longer than one letter, such as "egk", are matched as whole strings, never by prefix.
     */
    const val ATTR_P_EGK = "egk"
    const val ATTR_P_G = "g"
    const val ATTR_P_T = "t"
    const val ATTR_P_F = "f"
    const val ATTR_P_S = "s"
    const val ATTR_P_Z = "z"
    const val ATTR_P_B = "b"

    // Medication attributes
    const val ATTR_M_I = "i"
    const val ATTR_M_R = "r"
    const val ATTR_M_T = "t"
    const val ATTR_M_V = "v"
    const val ATTR_M_DU = "du"
    const val ATTR_M_FD = "fd"
    const val ATTR_M_DUD = "dud"
    const val ATTR_M_X = "x"
    const val ATTR_M_A = "a"
    const val ATTR_M_D = "d"
    const val ATTR_M_F = "f"
    const val ATTR_M_H = "h"
    const val ATTR_M_M = "m"
    const val ATTR_M_P = "p"

    // AuthorInformation attributes
    const val ATTR_A_LANR = "lanr"
    const val ATTR_A_KIK = "kik"
    const val ATTR_A_N = "n"
    const val ATTR_A_E = "e"
    const val ATTR_A_P = "p"
    const val ATTR_A_IDF = "idf"
    const val ATTR_A_S = "s"
    const val ATTR_A_C = "c"
    const val ATTR_A_T = "t"
    const val ATTR_A_Z = "z"

    // Simple attributes
    const val ATTR_S_C = "c"
    /**
     * "t" is shared by several groups, and each use is read only on its own element.
     */
    const val ATTR_S_T = "t"

    // Waste information attributes
    const val ATTR_W_W = "w"
    const val ATTR_W_S = "s"

    // Reference attributes
    const val ATTR_R_T = "t"
    const val ATTR_R_X = "x"
}
