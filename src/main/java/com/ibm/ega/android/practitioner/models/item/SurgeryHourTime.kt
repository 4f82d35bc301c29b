/*
 * Two constants, MORNING and AFTERNOON, that a SurgeryHour stores in its time field.
 */
package com.ibm.ega.android.practitioner.models.item

enum class SurgeryHourTime {MORNING, AFTERNOON}
