/*
 * Pairs an appointment with the id of its linked procedure.
 */
package com.ibm.ega.appointment.models.item

data class AppointmentByProcedure(
    val procedureId: String,
    val appointment: Appointment
)
