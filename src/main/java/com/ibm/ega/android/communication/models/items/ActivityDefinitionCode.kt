/*
 * Wraps a CodeableConcept, delegating its interface to it, and adds Serializable.
 */
package com.ibm.ega.android.communication.models.items

import java.io.Serializable

data class ActivityDefinitionCode(private val codeableConcept: CodeableConcept) : CodeableConcept by codeableConcept, Serializable
