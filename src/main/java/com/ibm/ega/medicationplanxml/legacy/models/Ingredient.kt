package com.ibm.ega.medicationplanxml.legacy.models

import java.util.Date

/**
 * Represents the information of the medication. Visitor can modify this class.
 *
 */
class Ingredient : Element<Ingredient> {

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
     * Returns a copy of this information.
     *
     * @return Information with same properties
     */
    override fun copy(): Ingredient {
        // The copy leaves id and row null, so it is not attached to any row until assigned. Its
        // creationDate is the time of copying.
        val ingredient = Ingredient()
        ingredient.name = this.name
        ingredient.strength = this.strength
        ingredient.creationDate = Date()

        return ingredient
    }
}
