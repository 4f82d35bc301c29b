/*
 * One surgery slot: optional time of day plus nullable from and till strings.
 */
package com.ibm.ega.android.practitioner.models.item

data class SurgeryHour(val time: SurgeryHourTime?, val from: String?, val till: String?)
