/*
 * Describes a concept by codings plus text; isEmpty needs both empty.
 */
package com.ibm.ega.android.communication.models.items

interface CodeableConcept {
    val coding: List<Coding>
    val text: String
    fun isEmpty() = coding.isEmpty() && text == ""
}
