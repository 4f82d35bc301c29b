/*
 * Gives the dental costs screen the shared encounter costs view contract.
 */
package com.ibm.health.ega.ui.encounter.dental.costs

import com.ibm.health.ega.ui.encounter.BaseEncounterCostsDetailView

internal interface EncounterDentalCostsView : BaseEncounterCostsDetailView
