/*
 * Wraps a CodeableConcept as a topic and delegates every interface member to it.
 */
package com.ibm.ega.android.communication.models.items

data class Topic(val codeableConcept: CodeableConcept): CodeableConcept by codeableConcept
