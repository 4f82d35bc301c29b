/*
 * Defines a closed family of IllegalStateException subtypes for failures when linking procedures
 * to appointments. Each subtype carries either a fixed message or one built from an id or an error
 * text.
 */
package com.ibm.ega.appointment.models.error

sealed class AppointmentProcedureException(msg: String) : IllegalStateException(msg) {
    class NoReferenceInProcedureException(id: String) :
        AppointmentProcedureException("No reference in procedure $id found.")
    class NoProcedureReferenceInAppointmentException(id: String) :
        AppointmentProcedureException("No procedure reference in $id found.")

    class ProcedureNotFoundException(id: String) :
        AppointmentProcedureException("Procedure for $id not found.")
    class AppointmentNotFoundException(id: String) :
        AppointmentProcedureException("Appointment for $id not found.")

    /**
     * An object takes no argument, so one shared instance with a fixed message is thrown each
     * time, and its stack trace is the one captured when the object is first created.
     */
    object ProcedureNotNewException :
        AppointmentProcedureException("Procedure has to be new to be added to an appointment.")

    /**
     * The given msg is embedded in the final text, so the exception's message is the wrapped form
     * rather than msg itself.
     */
    class ProcedureUploadException(msg: String) :
        AppointmentProcedureException("Procedure upload failed with error $msg")

    class AppointmentUploadException(msg: String) :
        AppointmentProcedureException("Appointment upload failed with error $msg")

    object ProcedureNewException :
        AppointmentProcedureException("Procedure has to be not new to be updated.")

    object AppointmentNewException :
        AppointmentProcedureException("Appointment has to be not new to be updated.")
}
