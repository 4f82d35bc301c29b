/*
 * Lets appointment code refer to the shared error type under its own name.
 */
package com.ibm.ega.appointment

import com.ibm.ega.android.common.EgaError

typealias AppointmentError = EgaError
