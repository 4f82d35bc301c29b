package com.ibm.ega.medicationplanxml.usecase

import com.ibm.ega.android.medication.models.medication.item.Composition
import io.reactivex.Single

/**
 * Each string is one page; the Single emits the Composition built from them.
 */
interface EgaMedicationPlanXMLUseCase {

    /**
     * Use this method to parse and store a medication plan receipe encoded in a XML format.
     *
     * @param xmlPages The xml pages.
     *
     */
    fun parse(xmlPages: List<String>): Single<Composition>


}
