/*
 * Screen contract for the service type list: it receives the entries to show and is told which
 * entry's screen to open next.
 */
package com.ibm.health.ega.ui.home.servicetypes

import com.ibm.health.contract.EmbeddedServiceEntry

interface ServiceTypesView {
    fun displayItems(list: List<EmbeddedServiceEntry>)
    fun navigateToDocument()
    fun navigateToMedication()
    fun navigateToImmunization()
    fun navigateToMedicalCase()
    fun navigateToAppointment()
    fun navigateToCheckup()
    fun navigateToDataRequest()
    fun navigateToDataRequestPool()
}
