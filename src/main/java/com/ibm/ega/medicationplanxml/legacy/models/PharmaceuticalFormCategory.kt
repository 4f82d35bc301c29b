/*
 * Maps free text to a fixed set of dosage-form categories, each with a lowercase German key.
 */
package com.ibm.ega.medicationplanxml.legacy.models

import android.text.TextUtils
import java.util.Locale

enum class PharmaceuticalFormCategory private constructor(private val value: String) {
    INHALATOR("inhalator"), AMPULE("ampulle"), BATH("bad"),
    SALVE("salbe"), DROPS("tropfen"), BAG("beutel"), DRAGEE("dragee"),
    TABLET("tablette"), SOLUTION("loesung"), INJECTION("spritze"),
    GLOBULE("globuli"), GRANULATE("granulat"), POWDER("pulver"),
    CAPSULE("kapsel"), SPRAY("spray"), FOAM("schaum"), JUICE("saft"),
    SUPPOSITORY("zaepfchen"), PLASTER("pflaster"), OTHER("sonstiges");

    companion object {
        /**
         * Lowercases the input with Locale.ROOT, so the result does not depend on the device
         * locale. It then spells out umlauts and ß and matches the result exactly against each
         * key. For example, "Zäpfchen" becomes "zaepfchen", which gives SUPPOSITORY. Empty or
         * unknown input falls back to OTHER.
         */
        operator fun get(constant: String): PharmaceuticalFormCategory {
            var v = constant
            if (!TextUtils.isEmpty(v)) {
                v = v
                        .toLowerCase(Locale.ROOT)
                        .replace("ä", "ae")
                        .replace("ö", "oe")
                        .replace("ü", "ue")
                        .replace("ß", "ss")
            }
            for (c in values()) {
                if (c.value == v) {
                    return c
                }
            }

            return OTHER
        }
    }
}
