/*
 * Pairs an optional concept with an optional timestamp, both defaulting to null.
 */
package com.ibm.ega.android.communication.models.items

import org.threeten.bp.ZonedDateTime

data class Component(val code: CodeableConcept? = null, val valueDateTime: ZonedDateTime? = null)
