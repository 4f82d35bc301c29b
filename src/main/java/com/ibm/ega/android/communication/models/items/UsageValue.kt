/*
 * Wraps a CodeableConcept as a usage value and forwards all interface members to it.
 */
package com.ibm.ega.android.communication.models.items

data class UsageValue(val codeableConcept: CodeableConcept): CodeableConcept by codeableConcept
