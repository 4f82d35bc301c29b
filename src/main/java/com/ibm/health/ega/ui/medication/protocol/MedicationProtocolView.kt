package com.ibm.health.ega.ui.medication.protocol

import com.ibm.health.ega.ui.medication.usecase.ProtocolSection

/**
 * [MedicationProtocolView] defines the functionality required for the protocol entries screen.
 */
internal interface MedicationProtocolView {
    /**
     * Called with an empty list when there is nothing to show.
     */
    fun displayProtocolEntries(protocolSections: List<ProtocolSection>)
    /**
     * The protocol fragment ignores this.
     */
    fun setProgress(progress: Boolean)
}
