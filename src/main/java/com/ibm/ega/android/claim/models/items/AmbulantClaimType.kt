package com.ibm.ega.android.claim.models.items

import com.ibm.ega.android.communication.models.items.CodeableConcept

/**
 * Ambulant claim type
 */
data class AmbulantClaimType(val codeableConcept: CodeableConcept): CodeableConcept by codeableConcept
