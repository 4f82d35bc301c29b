package com.ibm.health.ega.ui.appointment.entryflow

/**
 * Represents in which stage the current appointment process is
 */
enum class AppointmentState {
    /** Represents the stage in which the user is selecting all the information regarding a new appointment */
    CREATE,
    /** Represents the stage in which the user is editing the information of an already created appointment */
    UPDATE
}
