/*
 * Two constants, FROM and TILL, with the same names as SurgeryHour's two string fields.
 */
package com.ibm.ega.android.practitioner.models.item

enum class SurgeryHourType {FROM, TILL}
