package com.ibm.ega.medicationplanxml.legacy.models

import java.util.Date

/**
 * Represents the medical facility. Visitor can modify this class.
 *
 * @property id Id of the element in the database
 * @property medicationplan Corresponding medicationplan
 * @property name Name of the facility
 * @property printDate Print date
 * @property mail E-Mail contact to the facility
 * @property street Street address of the facility
 * @property postalCode Postal code
 * @property city Post location
 * @property phone Phone contact to the facility
 */
class MedicalFacility : Element<MedicalFacility> {

    /** Id from the database  */
    var id: Long? = null
    /** Medicationplan for this medical facility  */
    var medicationplan: Medicationplan? = null
    /** Name  */
    var name: String? = null
    /** Print date  */
    var printDate: String? = null
    /** Mail  */
    var mail: String? = null
    /** Street  */
    var street: String? = null
    /** Postal code  */
    var postalCode: String? = null
    /** City  */
    var city: String? = null
    /** Phone  */
    var phone: String? = null
    /** La nr  */
    var laNr: String? = null
    /** IDF  */
    var idf: String? = null
    /** KIK  */
    var kik: String? = null
    /** Creation date  */
    var creationDate: Date? = null

    /**
     * {@inheritDoc}
     */
    override fun accept(visitor: Visitor) {
        visitor.visit(this)
    }

    /**
     * Returns a copy of this medical facility.
     *
     * @return MedicalFacility with same properties
     */
    override fun copy(): MedicalFacility {
        // The copy leaves id and medicationplan null, so it is detached until assigned. Every text
        // field, including laNr, idf and kik, is carried over.
        val medicalFacility = MedicalFacility()

        medicalFacility.name = this.name
        medicalFacility.printDate = this.printDate
        medicalFacility.mail = this.mail
        medicalFacility.street = this.street
        medicalFacility.postalCode = this.postalCode
        medicalFacility.city = this.city
        medicalFacility.phone = this.phone
        medicalFacility.laNr = this.laNr
        medicalFacility.idf = this.idf
        medicalFacility.kik = this.kik
        // The copy gets the current time as its creation date, while printDate is a string and is
        // copied unchanged.
        medicalFacility.creationDate = Date()

        return medicalFacility
    }
}
