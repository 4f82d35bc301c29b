/*
 * Gives DataPool values a display string resource for data-request screens.
 */
package com.ibm.health.ega.ui.datarequest.util

import androidx.annotation.StringRes
import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.health.ega.ui.R

/**
 * Only five pools have labels. Every other DataPool value falls to else and returns null, so the
 * result is a nullable Int and callers must handle a missing label.
 */
@StringRes
internal fun DataPool.resourceId() = when (this) {
    DataPool.Disability -> R.string.ega_datarequest_disability
    DataPool.DentalClaim -> R.string.ega_datarequest_dental_claim
    DataPool.AmbulantClaim -> R.string.ega_datarequest_ambulant_claim
    DataPool.HospitalClaim -> R.string.ega_datarequest_hospital_claim
    DataPool.MedicationDispense -> R.string.ega_datarequest_medication_dispense
    else -> null
}
