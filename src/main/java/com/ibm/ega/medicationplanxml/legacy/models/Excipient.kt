package com.ibm.ega.medicationplanxml.legacy.models

import java.util.Date

/**
 * Represents a medical excipient. Visitor can modify this class.
 */
class Excipient : Element<Excipient> {

    /** Id from the database  */
    var id: Long? = null
    /** Parent entity  */
    var row: Row? = null
    /** Name  */
    var name: String? = null
    /** Strength  */
    var strength: String? = null
    /** Creation date  */
    var creationDate: Date? = null

    /**
     * {@inheritDoc}
     */
    override fun accept(visitor: Visitor) {
        visitor.visit(this)
    }

    /**
     * Returns a copy of this excipient.
     *
     * @return Excipient with same properties
     */
    override fun copy(): Excipient {
        // The copy leaves id and row null, so it is not attached to any row until assigned. Its
        // creationDate is the time of copying.
        val excipient = Excipient()
        excipient.name = this.name
        excipient.strength = this.strength
        excipient.creationDate = Date()

        return excipient
    }
}
