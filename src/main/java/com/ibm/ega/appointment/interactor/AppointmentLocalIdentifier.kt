/*
 * Holds a reference to the Appointment localIdentifier property, usable as a function from an
 * Appointment to that value.
 */
package com.ibm.ega.appointment.interactor

import com.ibm.ega.appointment.models.item.Appointment

internal val appointmentLocalIdentifier = Appointment::localIdentifier
