/*
 * Models a medication plan: header values, plus the patient, the facility, the health status and
 * the rows. It joins the Element visitor traversal and can give a header-only copy.
 */
package com.ibm.ega.medicationplanxml.legacy.models

import java.math.BigInteger
import java.util.Date

class Medicationplan : Element<Medicationplan> {
    var id: Long? = null
    var validDate: Date? = null
    var expireDate: Date? = null
    var version: Long? = null
    var currentPage: Int? = null
    var pageCount: Int? = null
    var locale: String? = null
    var guid: BigInteger? = null
    var patchNumber: Int? = null
    var rows: Collection<Row>? = null
    var patient: Patient? = null
    var medicalFacility: MedicalFacility? = null
    var healthStatus: HealthStatus? = null

    /**
     * Visits the children first and the plan itself last. Absent children are skipped, so a
     * visitor meets the plan after everything it holds.
     */
    override fun accept(visitor: Visitor) {
        patient?.accept(visitor)
        healthStatus?.accept(visitor)
        medicalFacility?.accept(visitor)

        rows?.forEach { it.accept(visitor) }

        visitor.visit(this)
    }

    /**
     * Copies only the header values. id, rows, patient, medicalFacility and healthStatus stay null
     * in the copy. The copy refers to the same Date and BigInteger objects as the original.
     */
    override fun copy(): Medicationplan {
        return Medicationplan().also {
            it.validDate = this.validDate
            it.expireDate = this.expireDate
            it.version = this.version
            it.currentPage = this.currentPage
            it.pageCount = this.pageCount
            it.locale = this.locale
            it.guid = this.guid
            it.patchNumber = this.patchNumber
        }
    }
}
