/*
 * Declares one visit overload per model type, and the accept methods of the elements pass each
 * element to the matching overload.
 */
package com.ibm.ega.medicationplanxml.legacy.models

interface Visitor {

    fun visit(taking: Taking)
    fun visit(excipient: Excipient)

    fun visit(ingredient: Ingredient)

    fun visit(row: Row)

    fun visit(patient: Patient)

    fun visit(medicationplan: Medicationplan)

    fun visit(facility: MedicalFacility)

    fun visit(status: HealthStatus)

    fun visit(log: Log)

}
