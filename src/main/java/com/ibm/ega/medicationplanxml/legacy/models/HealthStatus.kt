package com.ibm.ega.medicationplanxml.legacy.models

import java.util.Date

/**
 * Represents the patient health status. Visitor can modify this class.
 *
 * @property id Id of the element in the database
 * @property medicationplan Corresponding medicationplan
 * @property pregnant Patient is pregnant or not
 * @property breastfeed Patient is breastfeeding or not
 * @property allergy Possible allergy
 * @property weight Weight of the patient
 * @property height Height of the patient
 * @property creatinine Creatinine of the patient
 * @property text Additional text information for this health status
 * @property creationDate Creation date
 */
class HealthStatus : Element<HealthStatus> {

    /** Id from the database  */
    var id: Long? = null
    /** Medicationplan for this health status  */
    var medicationplan: Medicationplan? = null
    /** Allergy  */
    var allergy: String? = null
    /** Pregnant  */
    var pregnant: Boolean? = null
    /** Breastfeed?  */
    var breastfeed: Boolean? = null
    /** Weight  */
    var weight: Float? = null
    /** Height  */
    var height: Int? = null
    /** Creatinine  */
    var creatinine: Float? = null
    /** Additional text  */
    var text: String? = null
    /** Creation date  */
    var creationDate: Date? = null

    /**
     * {@inheritDoc}
     */
    override fun accept(visitor: Visitor) {
        // This calls the visit overload chosen for HealthStatus at compile time.
        visitor.visit(this)
    }

    /**
     * Returns a copy of this health status.
     *
     * @return HealthStatus with same properties
     */
    override fun copy(): HealthStatus {
        // The copy leaves id and medicationplan null, so it has no database id and belongs to no
        // plan until one is assigned. All other fields are carried over.
        val healthStatus = HealthStatus()

        healthStatus.pregnant = this.pregnant
        healthStatus.breastfeed = this.breastfeed
        healthStatus.allergy = this.allergy
        healthStatus.weight = this.weight
        healthStatus.height = this.height
        healthStatus.creatinine = this.creatinine
        healthStatus.text = this.text
        // The copy is stamped with the time of copying, not the original's creation date.
        healthStatus.creationDate = Date()

        return healthStatus
    }

}
