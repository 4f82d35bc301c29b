/*
 * Records a single taking of a row's medication, with its date, time of day and status.
 */
package com.ibm.ega.medicationplanxml.legacy.models

import java.util.Date

class Taking : Element<Taking> {
    var creationDate: Date? = null
    var date: Date? = null
    var id: Long? = null
    var row: Row? = null
    var status: Boolean? = null
    var time: MedicationTime? = null

    /**
     * Leaves id and row unset and stamps a fresh creation date instead of copying it.
     */
    override fun copy() = Taking().also {
        it.status = status
        it.date = date
        it.time = time
        it.creationDate = Date()
    }

    override fun accept(visitor: Visitor) = visitor.visit(this)
}
