/*
 * View contract for the ambulant costs screen, shaped by the shared costs view.
 */
package com.ibm.health.ega.ui.encounter.ambulant.costs

import com.ibm.health.ega.ui.encounter.BaseEncounterCostsDetailView

interface EncounterAmbulantCostsView : BaseEncounterCostsDetailView
