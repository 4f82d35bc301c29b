/*
 * Holds one nullable admitSource CodeableConcept that has no default value.
 */
package com.ibm.ega.encounter.models.encounter.item

import com.ibm.ega.android.communication.models.items.CodeableConcept

data class Hospitalization(
    val admitSource: CodeableConcept?
)
