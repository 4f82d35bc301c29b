/*
 * Keyword describing a dosage form by code, description, icon and name.
 */
package com.ibm.ega.medicationplanxml.legacy.models

class PharmaceuticalForm : Keyword {
    var code: String? = null
    var description: String? = null
    var icon: String? = null
    var name: String? = null
}
