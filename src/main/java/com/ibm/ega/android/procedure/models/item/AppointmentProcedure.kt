/*
 * Pairs one appointment with one procedure as an immutable value.
 */
package com.ibm.ega.android.procedure.models.item

import com.ibm.ega.appointment.models.item.Appointment

data class AppointmentProcedure(
    val appointment: Appointment,
    val procedure: Procedure
)
