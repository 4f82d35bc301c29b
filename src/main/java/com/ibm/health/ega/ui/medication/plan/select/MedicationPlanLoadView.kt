package com.ibm.health.ega.ui.medication.plan.select

/**
 * Screen driven by MedicationPlanLoadPresenter: each load or consent check brackets its work with
 * setProgress, then ends in one callback below.
 */
interface MedicationPlanLoadView {
    /**
     * Triggers the loading indicator.
     *
     * @param inProgress Indicator whether an operation is in progress.
     */
    fun setProgress(inProgress: Boolean)

    /**
     * Callback when no EPA medication plan was found or loading it failed.
     */
    fun onNoEpaMedicationPlanFound()

    /**
     * Callback for loaded EPA medication plan.
     *
     * @param medicationPlanXmlData The EPA medication plan in XML format.
     */
    fun onMedicationPlanLoaded(medicationPlanXmlData : String)

    /**
     * Shows the page for medication plan consent.
     */
    fun showMedicationConsentFragment()

    /**
     * Shows the page for scanning medication plan.
     */
    fun showScanMedicationPlanFragment()
}
