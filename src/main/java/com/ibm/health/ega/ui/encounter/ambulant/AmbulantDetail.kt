package com.ibm.health.ega.ui.encounter.ambulant

import com.ibm.ega.android.claim.models.items.AmbulantClaim
import com.ibm.ega.encounter.models.encounter.item.Encounter

/**
 * Pairs an [Encounter] with an [AmbulantClaim].
 */
data class AmbulantDetail(val encounter: Encounter, val claim: AmbulantClaim)
